/*
 * Shows the confirmation page opened after a report is accepted. It has a fixed title, a success
 * heading drawn in bold, and a back icon whose only action is to finish the page.
 */
package com.eldatec.rykueryeqrg.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.resources.R;

public class ReportSuccessActivity extends BaseActivity {
    @BindView(R.id.title_name)
    TextView mTitleName;
    @BindView(R.id.success_title)
    TextView mSuccessTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report_success);
        ButterKnife.bind(this);
        initView();
    }

    private void initView(){
        mTitleName.setText("举报成功");

        // Bold is set on the heading's Paint at runtime, so the font set in the layout is kept.
        mSuccessTitle.getPaint().setFakeBoldText(true);
    }

    /**
     * Only the back icon is bound, so the switch has a single case.
     */
    @OnClick({R.id.icon_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.icon_back:
                finish();
                break;
        }
    }
}
