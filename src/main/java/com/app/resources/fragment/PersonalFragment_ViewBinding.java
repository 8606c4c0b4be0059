/*
 * Connects PersonalFragment to its inflated layout for ButterKnife. The constructor looks up each
 * annotated view by id, stores it in the fragment's fields, and attaches click listeners that
 * forward to PersonalFragment.onClick. Clickable views are also kept in this object's own fields
 * so unbind can remove their listeners. The source view must hold every id. unbind may run once,
 * and a second call throws.
 */
package com.app.resources.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.resources.R;

public class PersonalFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind. Null means the bindings are already released.
   */
  private PersonalFragment target;

  /**
   * Each of these fields holds one clickable view so unbind can detach its listener. videoConnView
   * is the same view as the fragment's mSetPriceView.
   */
  private View videoConnView;

  private View userView;

  private View vieoView;

  private View balanceView;

  private View invateView;

  private View videoRecodeView;

  private View visitorView;

  private View systemView;

  private View settingView;

  private View rechargeView;

  private View billView;

  @UiThread
  public PersonalFragment_ViewBinding(final PersonalFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws, naming the field, if the id is missing or the view is not of
    // the given class. A layout that drops one of these ids therefore fails at bind time rather
    // than later on first use.
    target.mUserId = Utils.findRequiredViewAsType(source, R.id.user_id, "field 'mUserId'", TextView.class);
    target.mUserTime = Utils.findRequiredViewAsType(source, R.id.user_time, "field 'mUserTime'", TextView.class);
    target.mSuccess = Utils.findRequiredViewAsType(source, R.id.success, "field 'mSuccess'", TextView.class);
    target.mBalance = Utils.findRequiredViewAsType(source, R.id.balance, "field 'mBalance'", TextView.class);
    target.mVideoPrice = Utils.findRequiredViewAsType(source, R.id.video_price, "field 'mVideoPrice'", TextView.class);
    target.mUserName = Utils.findRequiredViewAsType(source, R.id.use_name, "field 'mUserName'", TextView.class);
    target.mPhoto = Utils.findRequiredViewAsType(source, R.id.user_image, "field 'mPhoto'", ImageView.class);
    target.mPhotoCheckView = Utils.findRequiredView(source, R.id.check_state_view, "field 'mPhotoCheckView'");
    target.mPhotoCheckTitle = Utils.findRequiredViewAsType(source, R.id.check_state, "field 'mPhotoCheckTitle'", TextView.class);
    target.mVideoCheckTitle = Utils.findRequiredViewAsType(source, R.id.video_check_title, "field 'mVideoCheckTitle'", TextView.class);
    // This view is both a field and a click target, so it is assigned to mSetPriceView and also
    // kept for unbind.
    view = Utils.findRequiredView(source, R.id.video_conn_view, "field 'mSetPriceView' and method 'onClick'");
    target.mSetPriceView = view;
    videoConnView = view;
    // DebouncingOnClickListener drops a click that arrives before the previous one has been
    // handled, so a quick double tap does not start two screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Views bound only for clicks are kept here and not stored on the fragment.
    view = Utils.findRequiredView(source, R.id.user_view, "method 'onClick'");
    userView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.vieo_view, "method 'onClick'");
    vieoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.balance_view, "method 'onClick'");
    balanceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.invate_view, "method 'onClick'");
    invateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.video_recode_view, "method 'onClick'");
    videoRecodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.visitor_view, "method 'onClick'");
    visitorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.system_view, "method 'onClick'");
    systemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_view, "method 'onClick'");
    settingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.recharge_view, "method 'onClick'");
    rechargeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bill_view, "method 'onClick'");
    billView = view;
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
    PersonalFragment target = this.target;
    // Guards against a second unbind. target is cleared before anything else, so the check holds
    // from then on.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the fragment's view fields stay null until the fragment is bound again.
    target.mUserId = null;
    target.mUserTime = null;
    target.mSuccess = null;
    target.mBalance = null;
    target.mVideoPrice = null;
    target.mUserName = null;
    target.mPhoto = null;
    target.mPhotoCheckView = null;
    target.mPhotoCheckTitle = null;
    target.mVideoCheckTitle = null;
    target.mSetPriceView = null;

    // Removing each listener drops the views' reference to the fragment through the forwarding
    // click listener.
    videoConnView.setOnClickListener(null);
    videoConnView = null;
    userView.setOnClickListener(null);
    userView = null;
    vieoView.setOnClickListener(null);
    vieoView = null;
    balanceView.setOnClickListener(null);
    balanceView = null;
    invateView.setOnClickListener(null);
    invateView = null;
    videoRecodeView.setOnClickListener(null);
    videoRecodeView = null;
    visitorView.setOnClickListener(null);
    visitorView = null;
    systemView.setOnClickListener(null);
    systemView = null;
    settingView.setOnClickListener(null);
    settingView = null;
    rechargeView.setOnClickListener(null);
    rechargeView = null;
    billView.setOnClickListener(null);
    billView = null;
  }
}
