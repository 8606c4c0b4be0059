/*
 * Connects ReportSuccessActivity's title and heading fields to their views and sends back-icon
 * clicks to its onClick. The one-argument constructor searches the activity window's decor view. A
 * missing view or a view of the wrong type throws during the lookup. unbind nulls both fields,
 * detaches the back listener and may run only once.
 */
package com.eldatec.rykueryeqrg.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.resources.R;

public class ReportSuccessActivity_ViewBinding implements Unbinder {
  private ReportSuccessActivity target;

  /**
   * The back icon, kept so unbind can remove its click listener.
   */
  private View view2131755250;

  @UiThread
  public ReportSuccessActivity_ViewBinding(ReportSuccessActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReportSuccessActivity_ViewBinding(final ReportSuccessActivity target, View source) {
    this.target = target;

    View view;
    target.mTitleName = Utils.findRequiredViewAsType(source, R.id.title_name, "field 'mTitleName'", TextView.class);
    target.mSuccessTitle = Utils.findRequiredViewAsType(source, R.id.success_title, "field 'mSuccessTitle'", TextView.class);
    // The back icon is a click target only, not a field, so it is found without a cast.
    view = Utils.findRequiredView(source, R.id.icon_back, "method 'onClick'");
    view2131755250 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ReportSuccessActivity target = this.target;
    // A second unbind throws, because target is already null after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleName = null;
    target.mSuccessTitle = null;

    view2131755250.setOnClickListener(null);
    view2131755250 = null;
  }
}
