/*
 * Binds ShareActivity's views by id and routes clicks on the share button and the back icon to its
 * OnClick method. unbind clears the fields and detaches both listeners. Each lookup throws if the
 * id is missing from the layout, and the typed lookups also throw when the view has a different
 * class.
 */
package com.eldatec.rykueryeqrg.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.resources.R;

public class ShareActivity_ViewBinding implements Unbinder {
  private ShareActivity target;

  private View shareButtonView;

  private View iconBackView;

  @UiThread
  public ShareActivity_ViewBinding(ShareActivity target) {
    // Lookups start at the decor view, so setContentView must have run before ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShareActivity_ViewBinding(final ShareActivity target, View source) {
    this.target = target;

    View view;
    target.mEwmIcon = Utils.findRequiredViewAsType(source, R.id.ewm_icon, "field 'mEwmIcon'", ImageView.class);
    target.mUserPhoto = Utils.findRequiredViewAsType(source, R.id.user_photo, "field 'mUserPhoto'", ImageView.class);
    target.mUid = Utils.findRequiredViewAsType(source, R.id.uid, "field 'mUid'", TextView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title_name, "field 'mTitle'", TextView.class);
    // This one is bound as a plain View, so any view class is accepted for this id.
    target.mShareImage = Utils.findRequiredView(source, R.id.share_image, "field 'mShareImage'");
    view = Utils.findRequiredView(source, R.id.show_share_bottom, "method 'OnClick'");
    shareButtonView = view;
    // Taps repeated before the main thread has handled the first are ignored, so a fast double tap
    // sends only one share request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.icon_back, "method 'OnClick'");
    iconBackView = view;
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
    ShareActivity target = this.target;
    // Bindings that have been cleared cannot be unbound again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEwmIcon = null;
    target.mUserPhoto = null;
    target.mUid = null;
    target.mTitle = null;
    target.mShareImage = null;

    // Removing the listeners drops the anonymous classes' references to the activity.
    shareButtonView.setOnClickListener(null);
    shareButtonView = null;
    iconBackView.setOnClickListener(null);
    iconBackView = null;
  }
}
