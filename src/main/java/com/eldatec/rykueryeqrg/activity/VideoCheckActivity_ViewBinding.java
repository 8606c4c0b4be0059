/*
 * Connects a VideoCheckActivity to its layout. The two-argument constructor finds each required
 * view under a root view, assigns the activity's fields, and routes clicks on right_title,
 * btn_check_video, use_video_view and icon_back to the activity's onClick. The one-argument
 * constructor uses the window's decor view as that root. unbind nulls the fields and detaches the
 * listeners, and it may run only once.
 */
package com.eldatec.rykueryeqrg.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.resources.R;

public class VideoCheckActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind. The next unbind checks this and throws.
   */
  private VideoCheckActivity target;

  /**
   * These four fields keep the clicked views so unbind can remove their listeners. icon_back has
   * no activity field of its own.
   */
  private View viewRightTitle;

  private View viewBtnCheckVideo;

  private View viewUseVideoView;

  private View viewIconBack;

  @UiThread
  public VideoCheckActivity_ViewBinding(VideoCheckActivity target) {
    // The decor view covers the whole window, so the layout must be set before this constructor
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoCheckActivity_ViewBinding(final VideoCheckActivity target, View source) {
    this.target = target;

    View view;
    target.titleName = Utils.findRequiredViewAsType(source, R.id.title_name, "field 'titleName'", TextView.class);
    // Found and cast in two steps because this view is both a field and a click source. A missing
    // id or a wrong type throws with the quoted description.
    view = Utils.findRequiredView(source, R.id.right_title, "field 'mRightTitle' and method 'onClick'");
    target.mRightTitle = Utils.castView(view, R.id.right_title, "field 'mRightTitle'", TextView.class);
    viewRightTitle = view;
    // The debouncing listener ignores a second click that arrives before the first is handled.
    // This keeps a double tap from opening the chooser twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mCheckVideo = Utils.findRequiredViewAsType(source, R.id.check_video, "field 'mCheckVideo'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_check_video, "field 'mBtnCheckVideo' and method 'onClick'");
    target.mBtnCheckVideo = Utils.castView(view, R.id.btn_check_video, "field 'mBtnCheckVideo'", TextView.class);
    viewBtnCheckVideo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mView = Utils.findRequiredViewAsType(source, R.id.main_view, "field 'mView'", ViewGroup.class);
    view = Utils.findRequiredView(source, R.id.use_video_view, "field 'mUseVideoView' and method 'onClick'");
    target.mUseVideoView = Utils.castView(view, R.id.use_video_view, "field 'mUseVideoView'", FrameLayout.class);
    viewUseVideoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mUseVideo = Utils.findRequiredViewAsType(source, R.id.use_photo, "field 'mUseVideo'", ImageView.class);
    // Bound only for its click, so the view is stored solely in viewIconBack.
    view = Utils.findRequiredView(source, R.id.icon_back, "method 'onClick'");
    viewIconBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoCheckActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so a repeated call fails the check above instead of nulling
    // fields twice.
    this.target = null;

    target.titleName = null;
    target.mRightTitle = null;
    target.mCheckVideo = null;
    target.mBtnCheckVideo = null;
    target.mView = null;
    target.mUseVideoView = null;
    target.mUseVideo = null;

    // Removing the listeners drops the references from these views to the activity that the
    // listeners captured.
    viewRightTitle.setOnClickListener(null);
    viewRightTitle = null;
    viewBtnCheckVideo.setOnClickListener(null);
    viewBtnCheckVideo = null;
    viewUseVideoView.setOnClickListener(null);
    viewUseVideoView = null;
    viewIconBack.setOnClickListener(null);
    viewIconBack = null;
  }
}
