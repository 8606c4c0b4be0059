/*
 * Finds RechargeActivity's six views by id in a root view and routes clicks on back, balance, wx,
 * zfb and pay to RechargeActivity.OnClick through debouncing listeners. Each clickable view is
 * kept in a field only so that unbind can detach its listener. unbind clears every bound field and
 * listener, and throws if it is called a second time.
 */
package com.eldatec.rykueryeqrg.activity;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.resources.R;

public class RechargeActivity_ViewBinding implements Unbinder {
  private RechargeActivity target;

  private View backView;

  private View balanceView;

  private View wxView;

  private View zfbView;

  private View payButtonView;

  @UiThread
  public RechargeActivity_ViewBinding(RechargeActivity target) {
    // The decor view spans the whole window, so ids anywhere in the activity's layout are found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RechargeActivity_ViewBinding(final RechargeActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing or the view has another type, and the
    // description names the field in that message.
    target.titleName = Utils.findRequiredViewAsType(source, R.id.title_name, "field 'titleName'", TextView.class);
    target.mBalance = Utils.findRequiredViewAsType(source, R.id.balance, "field 'mBalance'", TextView.class);
    target.mGridView = Utils.findRequiredViewAsType(source, R.id.grid_view, "field 'mGridView'", GridView.class);
    // mView is looked up as a plain ViewGroup, which is the type the activity declares and passes
    // to its layout helper.
    target.mView = Utils.findRequiredViewAsType(source, R.id.main_view, "field 'mView'", ViewGroup.class);
    target.mCbWx = Utils.findRequiredViewAsType(source, R.id.cb_wx, "field 'mCbWx'", RadioButton.class);
    target.mCbAlipy = Utils.findRequiredViewAsType(source, R.id.cb_zfb, "field 'mCbAlipy'", RadioButton.class);
    // This view and the others bound only for clicks below are not assigned to any field of the
    // activity.
    view = Utils.findRequiredView(source, R.id.icon_back, "method 'OnClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.balance_view, "method 'OnClick'");
    balanceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.wx_view, "method 'OnClick'");
    wxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.zfb_view, "method 'OnClick'");
    zfbView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_pay, "method 'OnClick'");
    payButtonView = view;
    // Debouncing keeps a quick double tap on pay from reaching OnClick twice and sending two
    // prepay requests.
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
    RechargeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is nulled before cleanup, so a later unbind fails the check above.
    this.target = null;

    target.titleName = null;
    target.mBalance = null;
    target.mGridView = null;
    target.mView = null;
    target.mCbWx = null;
    target.mCbAlipy = null;

    // Detaching the listeners removes the views' references to the activity through their click
    // callbacks.
    backView.setOnClickListener(null);
    backView = null;
    balanceView.setOnClickListener(null);
    balanceView = null;
    wxView.setOnClickListener(null);
    wxView = null;
    zfbView.setOnClickListener(null);
    zfbView = null;
    payButtonView.setOnClickListener(null);
    payButtonView = null;
  }
}
