/*
 * Connects BillRecodeActivity's annotated fields to views found under a root view, and routes
 * clicks on the recharge and back buttons to its onClick. The constructor must run after the
 * content view is set, because every lookup is required. unbind undoes all of it and may run only
 * once.
 */
package com.eldatec.rykueryeqrg.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.resources.R;
import com.eldatec.rykueryeqrg.layout.MyPtrClassicFrameLayout;

public class BillRecodeActivity_ViewBinding implements Unbinder {
  private BillRecodeActivity target;

  private View viewBtnRecharge;

  private View viewIconBack;

  @UiThread
  public BillRecodeActivity_ViewBinding(BillRecodeActivity target) {
    // With no root given, lookups start at the window's decor view, which holds the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BillRecodeActivity_ViewBinding(final BillRecodeActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or the view has another type. The message
    // names the field.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.titleName = Utils.findRequiredViewAsType(source, R.id.title_name, "field 'titleName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_recharge, "field 'btnRecharge' and method 'onClick'");
    target.btnRecharge = Utils.castView(view, R.id.btn_recharge, "field 'btnRecharge'", TextView.class);
    viewBtnRecharge = view;
    // Clicks pass through a debouncing listener, which drops rapid repeat clicks before they reach
    // onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mPtrFrame = Utils.findRequiredViewAsType(source, R.id.ptr_fragment, "field 'mPtrFrame'", MyPtrClassicFrameLayout.class);
    target.mView = Utils.findRequiredViewAsType(source, R.id.main_view, "field 'mView'", ViewGroup.class);
    target.mNodata = Utils.findRequiredView(source, R.id.no_data_view, "field 'mNodata'");
    // Back has no field, so its view is kept only so that unbind can detach the listener.
    view = Utils.findRequiredView(source, R.id.icon_back, "method 'onClick'");
    viewIconBack = view;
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
    BillRecodeActivity target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.titleName = null;
    target.btnRecharge = null;
    target.mPtrFrame = null;
    target.mView = null;
    target.mNodata = null;

    // Detaching the listeners drops the views' references to the activity.
    viewBtnRecharge.setOnClickListener(null);
    viewBtnRecharge = null;
    viewIconBack.setOnClickListener(null);
    viewIconBack = null;
  }
}
