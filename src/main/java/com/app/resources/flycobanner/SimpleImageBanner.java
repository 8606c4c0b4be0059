/*
 * Banner whose pages each show one Banner item's image, loaded with Glide and centre-cropped, with
 * error_img shown if loading fails.
 */
package com.app.resources.flycobanner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.app.resources.R;
import com.app.resources.flycobanner.widget.banner.base.BaseBanner;
import com.bumptech.glide.Glide;
import com.eldatec.rykueryeqrg.vo.Banner;

/**
 * 首页广告轮播：每页一张广告图。
 */
public class SimpleImageBanner extends BaseBanner<Banner, SimpleImageBanner> {

    public SimpleImageBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public View onCreateItemView(int position) {
        ImageView image = new ImageView(getContext());
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        Glide.with(getContext()).load(list.get(position).getImgUrl()).error(R.drawable.error_img).into(image);
        return image;
    }
}
