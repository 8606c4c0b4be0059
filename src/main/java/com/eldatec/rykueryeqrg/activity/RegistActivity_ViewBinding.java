/*
 * Wires RegistActivity's annotated views and its click handler. The constructor looks up each
 * required view under the source view and assigns it to the activity's package-visible fields. It
 * also routes clicks on four views through debouncing listeners to the activity's single onClick.
 * unbind reverses all of this exactly once: it nulls the fields and detaches the listeners, and a
 * second call throws IllegalStateException.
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

public class RegistActivity_ViewBinding implements Unbinder {
  /**
   * Cleared at the start of unbind, so a null here means the bindings were already released.
   */
  private RegistActivity target;

  /**
   * This view and the three below are kept only so unbind can detach their listeners.
   */
  private View sendVerifyView;

  private View eyesStateView;

  private View iconBackView;

  private View btnLoginView;

  @UiThread
  public RegistActivity_ViewBinding(RegistActivity target) {
    // Searches from the window's decor view, so ids are found anywhere in the activity's content
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegistActivity_ViewBinding(final RegistActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is absent or the view is not a TextView, so a layout missing any bound id
    // fails at bind time.
    target.titleName = Utils.findRequiredViewAsType(source, R.id.title_name, "field 'titleName'", TextView.class);
    target.mUserName = Utils.findRequiredViewAsType(source, R.id.et_mobile, "field 'mUserName'", TextView.class);
    target.mVerify = Utils.findRequiredViewAsType(source, R.id.et_verify, "field 'mVerify'", TextView.class);
    target.mPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'mPwd'", TextView.class);
    // send_verify is both a field and a click target: it is found once, cast to TextView for
    // mSend, then given a listener.
    view = Utils.findRequiredView(source, R.id.send_verify, "field 'mSend' and method 'onClick'");
    target.mSend = Utils.castView(view, R.id.send_verify, "field 'mSend'", TextView.class);
    sendVerifyView = view;
    // The debouncing listener drops clicks that arrive before the previous one has been handled,
    // so a quick double tap calls onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.eyes_state, "field 'mLookImage' and method 'onClick'");
    target.mLookImage = Utils.castView(view, R.id.eyes_state, "field 'mLookImage'", ImageView.class);
    eyesStateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // main_view is the container layoutHelper attaches to.
    target.mView = Utils.findRequiredViewAsType(source, R.id.main_view, "field 'mView'", ViewGroup.class);
    // icon_back and btn_login are bound only for clicks, so no activity field is set for them.
    view = Utils.findRequiredView(source, R.id.icon_back, "method 'onClick'");
    iconBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_login, "method 'onClick'");
    btnLoginView = view;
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
    RegistActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleName = null;
    target.mUserName = null;
    target.mVerify = null;
    target.mPwd = null;
    target.mSend = null;
    target.mLookImage = null;
    target.mView = null;

    // Removing the listeners drops the anonymous classes that capture target, so the views no
    // longer reference the activity.
    sendVerifyView.setOnClickListener(null);
    sendVerifyView = null;
    eyesStateView.setOnClickListener(null);
    eyesStateView = null;
    iconBackView.setOnClickListener(null);
    iconBackView = null;
    btnLoginView.setOnClickListener(null);
    btnLoginView = null;
  }
}
