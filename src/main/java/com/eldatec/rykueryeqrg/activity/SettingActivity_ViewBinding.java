/*
 * Connects SettingActivity's five display fields to their views and sends clicks on six views to
 * its single OnClick method, which tells them apart by id. The one-argument constructor searches
 * the activity window's decor view. Each lookup throws when the view is missing or of the wrong
 * type. Each clickable view is kept in its own field so unbind can detach its listener. unbind
 * nulls the display fields and views and may run only once.
 */
package com.eldatec.rykueryeqrg.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.resources.R;

public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  /**
   * The back icon, kept so unbind can remove its listener.
   */
  private View view2131755250;

  /**
   * The cache row, kept for unbind.
   */
  private View view2131755319;

  /**
   * The message switch row, kept for unbind.
   */
  private View view2131755313;

  /**
   * The video switch row, kept for unbind.
   */
  private View view2131755315;

  /**
   * The logout row, kept for unbind.
   */
  private View view2131755324;

  /**
   * The password row, kept for unbind.
   */
  private View view2131755322;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    target.titleName = Utils.findRequiredViewAsType(source, R.id.title_name, "field 'titleName'", TextView.class);
    target.mCacheSize = Utils.findRequiredViewAsType(source, R.id.cache, "field 'mCacheSize'", TextView.class);
    target.messageSwitch = Utils.findRequiredViewAsType(source, R.id.message_switch, "field 'messageSwitch'", ImageView.class);
    target.mVideoSwitch = Utils.findRequiredViewAsType(source, R.id.video_switch, "field 'mVideoSwitch'", ImageView.class);
    target.mView = Utils.findRequiredViewAsType(source, R.id.main_view, "field 'mView'", ViewGroup.class);
    // The six clickable views are click targets only, not fields, so each one is found without a
    // cast and given its own debouncing listener that calls OnClick.
    view = Utils.findRequiredView(source, R.id.icon_back, "method 'OnClick'");
    view2131755250 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cache_view, "method 'OnClick'");
    view2131755319 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.message_view, "method 'OnClick'");
    view2131755313 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.video_view, "method 'OnClick'");
    view2131755315 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.exit_view, "method 'OnClick'");
    view2131755324 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.update_pwd, "method 'OnClick'");
    view2131755322 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingActivity target = this.target;
    // target is nulled on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleName = null;
    target.mCacheSize = null;
    target.messageSwitch = null;
    target.mVideoSwitch = null;
    target.mView = null;

    // Each kept view loses its listener, so a later click cannot reach the activity after unbind.
    view2131755250.setOnClickListener(null);
    view2131755250 = null;
    view2131755319.setOnClickListener(null);
    view2131755319 = null;
    view2131755313.setOnClickListener(null);
    view2131755313 = null;
    view2131755315.setOnClickListener(null);
    view2131755315 = null;
    view2131755324.setOnClickListener(null);
    view2131755324 = null;
    view2131755322.setOnClickListener(null);
    view2131755322 = null;
  }
}
