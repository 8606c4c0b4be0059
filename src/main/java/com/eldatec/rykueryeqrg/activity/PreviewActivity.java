/*
 * Shows a full-screen, swipeable and zoomable preview of a list of image locations passed in by
 * the launching Intent. When the "look" extra is true, it also lets the user delete the current
 * image. initData must run before initViews, because the title text and the adapter count read the
 * position and photoList that initData fills from the Intent. A delete moves an entry from
 * photoList into removeList and drops the same index from selectList. If anything was removed, a
 * back press or a tap on an image returns all three lists with result code 2; deleting the last
 * image returns them at once.
 */
package com.eldatec.rykueryeqrg.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.Glide;
import com.app.resources.R;
import com.eldatec.rykueryeqrg.helper.AppUtils;
import com.eldatec.rykueryeqrg.pictureselect.widget.PreviewViewPager;

import uk.co.senab.photoview.PhotoViewAttacher;

import java.util.ArrayList;

/**
 * Using ViewPager to preview pictures
 */
public class PreviewActivity extends BaseFragmentActivity {
    @BindView(R.id.preview_pager)
    PreviewViewPager mViewPager;
    @BindView(R.id.title_name)
    TextView mTitle;
    @BindView(R.id.clear_img)
    ImageView mDeleteImage;
    /**
     * Index of the page shown first, read from the "position" extra and 0 when that extra is
     * absent.
     */
    private int position = 0;
    /**
     * Images still in the preview; the adapter's count and each page's image come from this list,
     * so removing an entry shrinks the pager.
     */
    private ArrayList<String> photoList = new ArrayList<String>();
    private PreviewAdapter pagerAdapter;
    /**
     * Entries deleted in this session, in deletion order; only when it is non-empty do back and
     * tap set a result.
     */
    private ArrayList<String> removeList = new ArrayList<String>();
    /**
     * Trimmed at the same index as photoList on each delete; it can be null when the "selectList"
     * extra is absent, hence the null checks.
     */
    private ArrayList<com.yalantis.ucrop.b.LocalMedia> selectList = new ArrayList<com.yalantis.ucrop.b.LocalMedia>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview);
        AppUtils.setStatusBar(this);
        // Binding must come before initData, which sets the visibility of mDeleteImage.
        ButterKnife.bind(this);
        initData();
        initViews();
    }

    @OnClick({R.id.clear_img, R.id.preview_pager})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.clear_img:
                // Example: with 3 images and page 1 showing, the second entry moves to removeList
                // and photoList drops to 2 entries.
                int index = mViewPager.getCurrentItem();
                String url = photoList.get(index);
                removeList.add(url);
                photoList.remove(index);
                if (selectList != null) {
                    selectList.remove(index);
                }

                // The adapter returns POSITION_NONE, so this call rebuilds every page.
                pagerAdapter.notifyDataSetChanged();
                // The title is one-based: current item 0 with 2 images left reads "1/2".
                mTitle.setText(mViewPager.getCurrentItem() + 1 + "/" + photoList.size());
                // With nothing left to preview, the result is returned at once rather than waiting
                // for back or a tap.
                if (photoList.size() == 0) {
                    Intent intent = new Intent();
                    intent.putExtra("removeList", removeList);
                    intent.putExtra("photoList", photoList);
                    intent.putExtra("selectList", selectList);
                    // Code 2 is the same result code that back and tap use, so the caller handles
                    // all three exits alike.
                    setResult(2, intent);
                    finish();
                }
                break;
        }
    }

    private void initViews() {
        // One-based counter, e.g. position 0 with 5 images shows "1/5".
        mTitle.setText(position + 1 + "/" + photoList.size());
        pagerAdapter = new PreviewAdapter();
        mViewPager.setAdapter(pagerAdapter);
        // Called after setAdapter so that the requested start page exists.
        mViewPager.setCurrentItem(position);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int index) {
                mTitle.setText(index + 1 + "/" + photoList.size());
            }

            @Override
            public void onPageScrolled(int index, float offset, int offsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

    }

    private void initData() {
        position = getIntent().getIntExtra("position", 0);
        photoList = (ArrayList<String>) getIntent().getSerializableExtra("list");
        selectList = (ArrayList<com.yalantis.ucrop.b.LocalMedia>) getIntent().getSerializableExtra("selectList");
        // The delete button is visible only when "look" is true, so deletions can happen only in
        // that mode.
        boolean isLook = getIntent().getBooleanExtra("look", false);
        if (isLook) {
            mDeleteImage.setVisibility(View.VISIBLE);
        } else {
            mDeleteImage.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        // With no deletions no result is set, so the caller receives the default canceled result.
        if (removeList.size() != 0) {
            Intent intent = new Intent();
            intent.putExtra("removeList", removeList);
            intent.putExtra("photoList", photoList);
            if (selectList != null) {
                intent.putExtra("selectList", selectList);
            }
            setResult(2, intent);
        }
        super.onBackPressed();
        // Replaces the exit animation: no enter animation, and toast_out for this activity
        // leaving.
        overridePendingTransition(0, R.anim.toast_out);
    }


    /**
     * Shared by every page: a single tap closes the preview and reports deletions the same way
     * onBackPressed does.
     */
    PhotoViewAttacher.OnViewTapListener tapListener = new PhotoViewAttacher.OnViewTapListener() {
        @Override
        public void onViewTap(View view, float x, float y) {
            if (removeList.size() != 0) {
                Intent intent = new Intent();
                intent.putExtra("removeList", removeList);
                intent.putExtra("photoList", photoList);
                if (selectList != null) {
                    intent.putExtra("selectList", selectList);
                }
                setResult(2, intent);
            }
            finish();
            overridePendingTransition(0, R.anim.toast_out);
        }
    };

    /**
     * Pages are plain inflated views, and isViewFromObject compares the returned view itself, so
     * each view also serves as its page's key.
     */
    public class PreviewAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return photoList.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int index) {
            return createPageView(container, index);
        }

        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        public View createPageView(ViewGroup container, final int position) {
            View view = getLayoutInflater().inflate(R.layout.picture_fragment_image_preview, container, false);
            final ImageView imageView = view.findViewById(R.id.preview_image);
            // The attacher adds zoom and pan to the ImageView; it is updated once the bitmap
            // arrives so that it recomputes its scale.
            final PhotoViewAttacher attacher = new PhotoViewAttacher(imageView);
            // Glide decodes the image as a bitmap sized toward 480x800, caches the transformed
            // result on disk, and fills the ImageView asynchronously.
            Glide.with(container.getContext())
                    .load(photoList.get(position)).asBitmap()
                    .diskCacheStrategy(DiskCacheStrategy.RESULT).into(new SimpleTarget<Bitmap>(480, 800) {

                @Override
                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                    imageView.setImageBitmap(resource);
                    attacher.update();
                }
            });

            attacher.setOnViewTapListener(tapListener);
            // The page adds itself to the container, as PagerAdapter requires of instantiateItem,
            // and returns itself as the key.
            container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return view;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }


}
