/*
 * Connects ReportActivity's annotated fields to views in its layout and sends clicks on the
 * complete button and the back icon to its onClick. The one-argument constructor searches the
 * activity window's decor view. Each lookup throws if the view is missing or of another type. The
 * clickable views are kept in fields so that unbind can detach their listeners. unbind clears the
 * fields and may run only once.
 */
package com.eldatec.rykueryeqrg.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.resources.R;

public class ReportActivity_ViewBinding implements Unbinder {
  private ReportActivity target;

  /**
   * The complete button, kept so unbind can remove its listener.
   */
  private View view2131755311;

  /**
   * The back icon, kept for the same reason.
   */
  private View view2131755250;

  @UiThread
  public ReportActivity_ViewBinding(ReportActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReportActivity_ViewBinding(final ReportActivity target, View source) {
    this.target = target;

    View view;
    target.mTitleName = Utils.findRequiredViewAsType(source, R.id.title_name, "field 'mTitleName'", TextView.class);
    target.mContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'mContent'", EditText.class);
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecycler'", RecyclerView.class);
    // The complete button is both a bound field and a click target, so it is found once and then
    // cast into mSubmit.
    view = Utils.findRequiredView(source, R.id.btn_complete, "field 'mSubmit' and method 'onClick'");
    target.mSubmit = Utils.castView(view, R.id.btn_complete, "field 'mSubmit'", TextView.class);
    view2131755311 = view;
    // DebouncingOnClickListener drops rapid repeat clicks. It then calls onClick, which tells the
    // two views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mView = Utils.findRequiredViewAsType(source, R.id.main_view, "field 'mView'", ViewGroup.class);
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
    ReportActivity target = this.target;
    // target is nulled on the first call, so a second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleName = null;
    target.mContent = null;
    target.mRecycler = null;
    target.mSubmit = null;
    target.mView = null;

    view2131755311.setOnClickListener(null);
    view2131755311 = null;
    view2131755250.setOnClickListener(null);
    view2131755250 = null;
  }
}
