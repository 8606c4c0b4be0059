/*
 * Shows the three guide images in an auto-scrolling banner with small rounded indicators. The jump
 * action records "first_open" as true in Prefs, opens the login screen and finishes, so Back does
 * not return to the guide.
 */
package com.eldatec.rykueryeqrg.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.resources.R;
import com.eldatec.rykueryeqrg.flycobanner.SimpleGuideBanner;
import com.eldatec.rykueryeqrg.flycobanner.indicator.style.IndicatorStyle;
import com.eldatec.rykueryeqrg.helper.Prefs;

import java.util.ArrayList;

public class GuideActivity extends BaseActivity {

    @BindView(R.id.sgb)
    SimpleGuideBanner banner;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        ButterKnife.bind(this);
        initBanner();
    }

    private void initBanner() {
        // The indicator is a 6×6 dot with a 12 gap and the selected dot in blue. The banner starts
        // scrolling once the image source is set.
        banner.setIndicatorWidth(6f).setIndicatorHeight(6f).setIndicatorSelectColor(Color.BLUE).setIndicatorGap(12f)
                .setIndicatorCornerRadius(3.5f).setIndicatorStyle(IndicatorStyle.class)
                .setIndicatorMargin(0f, 10f, 0f, 10f)
                .setJumpVisible(false)
                .setSource(createGuideImages())
                .startScroll();
        banner.setOnJumpClickL(new SimpleGuideBanner.OnJumpClickListener() {
            @Override
            public void onJumpClick() {
                Prefs.put(GuideActivity.this, "first_open", true);
                Intent intent = new Intent(GuideActivity.this, LoginActivity.class);
                startActivity(intent);
                finish();
            }
        });
    }

    /**
     * 创建引导页图片素材
     *
     * @return List<Integer>
     */
    public static ArrayList<Integer> createGuideImages() {
        // The list order is the order the pages are shown in setSource.
        ArrayList<Integer> list = new ArrayList<>();
        list.add(R.drawable.guide1);
        list.add(R.drawable.guide2);
        list.add(R.drawable.guide3);
        return list;
    }

}
