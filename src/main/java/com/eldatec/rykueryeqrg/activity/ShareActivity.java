/*
 * Invitation screen. initView shows the user's UID and photo from Prefs, and tapping the share
 * button asks the server for a share link through ApiService.getShare. onSuccess hands the
 * returned URL to a ShareHelper built on this activity. Share results that come back through
 * onActivityResult are passed on to the Umeng SDK. A code 1000 reply logs the user out the same
 * way the other screens do, and the "overtime" event closes this one.
 */
package com.eldatec.rykueryeqrg.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.app.resources.R;
import com.eldatec.rykueryeqrg.helper.ApiService;
import com.eldatec.rykueryeqrg.helper.AppState;
import com.eldatec.rykueryeqrg.helper.ApiRequest;
import com.eldatec.rykueryeqrg.helper.ShareHelper;
import com.eldatec.rykueryeqrg.helper.Prefs;
import com.eldatec.rykueryeqrg.helper.AppUtils;
import com.eldatec.rykueryeqrg.vo.MessageEvent;
import com.eldatec.rykueryeqrg.vo.ShareData;
import com.umeng.socialize.UMShareAPI;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ShareActivity extends BaseActivity implements ApiRequest.ResultCallback {


    @BindView(R.id.uid)
    TextView mUid;
    @BindView(R.id.ewm_icon)
    ImageView mEwmIcon;
    @BindView(R.id.user_photo)
    ImageView mUserPhoto;
    @BindView(R.id.title_name)
    TextView mTitle;
    @BindView(R.id.share_image)
    View mShareImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        mTitle.setText("邀请好友");
        AppState.currentPage = "ShareActivity";
        String uid = Prefs.getString(this, "userId", "");
        String photoUrl = Prefs.getString(this, "photoUrl", "");
        // With no stored userId, this shows "UID:" with nothing after it.
        mUid.setText("UID:" + uid);
        AppUtils.loadImage(this, photoUrl, mUserPhoto);
    }

    @OnClick({R.id.icon_back, R.id.show_share_bottom})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.icon_back:
                finish();
                break;
            case R.id.show_share_bottom:
                // The id is read again at click time rather than kept from initView.
                String userId = Prefs.getString(this, "userId", "");
                ApiService.getShare(this, this, userId);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // After the default handling, the Umeng SDK receives results of the share screens it
        // opened only through the forwarded call below.
        super.onActivityResult(requestCode, resultCode, data);
        // 将分享结果交给友盟处理
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onSuccess(String action, String response) {

        // Replies to any other action are ignored.
        if (action.equals(ApiService.shareUrl)) {
            Gson gson = new Gson();
            ShareData data = gson.fromJson(response, ShareData.class);

            if (data.isSucceed()) {
                // A successful reply without data does nothing at all, not even a toast.
                if (data.getData() != null) {

                    String shareUrl = data.getData().getShareUrl();
                    // A new helper is created for each reply and bound to this activity.
                    ShareHelper shareHelper = new ShareHelper(ShareActivity.this);
                    shareHelper.shareLink(shareUrl);

                }

            } else {
                Toast.makeText(this, data.getMessage(), Toast.LENGTH_SHORT).show();
                // Code 1000 is treated as an expired session. Login is opened before the
                // "overtime" broadcast closes this screen and the local login data is cleared.
                if (data.getCode() == 1000) {
                    //删除本地登录信息
                    startActivity(new Intent(ShareActivity.this, LoginActivity.class));
                    EventBus.getDefault().post(new MessageEvent("overtime"));
                    AppUtils.logout(ShareActivity.this);
                }
            }
        }
    }

    @Override
    public void onError(String action, String response) {

    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserEvent(MessageEvent event) {

        // Matches the name that initView writes to AppState.currentPage.
        if (event.getMessage().equals("ShareActivity")) {
            AppUtils.openRecharge(this);
        } else if(event.getMessage().equals("overtime")){
            this.finish();
        }
    }
}
