/*
 * Finds PreviewActivity's title, pager and delete views in a root view and routes clicks on the
 * pager and the delete image to PreviewActivity.OnClick. The one-argument constructor uses the
 * window's decor view as that root. unbind reverses every step and may run only once.
 */
package com.eldatec.rykueryeqrg.activity;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.resources.R;
import com.eldatec.rykueryeqrg.pictureselect.widget.PreviewViewPager;

public class PreviewActivity_ViewBinding implements Unbinder {
  private PreviewActivity target;

  private View previewPagerView;

  private View deleteImageView;

  @UiThread
  public PreviewActivity_ViewBinding(final PreviewActivity target) {
    // The decor view spans the whole window, so any id in the activity's layout is found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PreviewActivity_ViewBinding(final PreviewActivity target, View source) {
    this.target = target;

    View view;
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title_name, "field 'mTitle'", TextView.class);
    // findRequiredView throws with this description if the id is missing, so a layout without
    // preview_pager stops binding here.
    view = Utils.findRequiredView(source, R.id.preview_pager, "field 'mViewPager' and method 'OnClick'");
    target.mViewPager = Utils.castView(view, R.id.preview_pager, "field 'mViewPager'", PreviewViewPager.class);
    previewPagerView = view;
    // The debouncing listener suppresses rapid repeated clicks, so a quick double tap on delete
    // does not remove two images.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.clear_img, "field 'mDeleteImage' and method 'OnClick'");
    target.mDeleteImage = Utils.castView(view, R.id.clear_img, "field 'mDeleteImage'", ImageView.class);
    deleteImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PreviewActivity target = this.target;
    // A second call throws rather than silently clearing fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mViewPager = null;
    target.mDeleteImage = null;

    // Removing the listeners stops the views from holding the activity through their click
    // callbacks.
    previewPagerView.setOnClickListener(null);
    previewPagerView = null;
    deleteImageView.setOnClickListener(null);
    deleteImageView = null;
  }
}
