/*
 * Binds RegistInfoActivity's seven view fields and six click targets found under the source view.
 * Every click goes through a debouncing listener to the activity's single onClick, which switches
 * on the view id. unbind nulls those fields and detaches the listeners, and it may run only once
 * before throwing IllegalStateException.
 */
package com.eldatec.rykueryeqrg.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.resources.R;

public class RegistInfoActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a second unbind sees the null and throws.
   */
  private RegistInfoActivity target;

  /**
   * These six views are held only so unbind can remove their click listeners.
   */
  private View iconBackView;

  private View btnLoginView;

  private View birthdayView;

  private View posView;

  private View userImgView;

  private View sexView;

  @UiThread
  public RegistInfoActivity_ViewBinding(RegistInfoActivity target) {
    // Uses the decor view as the lookup root, which covers the whole content layout set in
    // onCreate.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegistInfoActivity_ViewBinding(final RegistInfoActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or has the wrong view type, so layout
    // mismatches fail at bind time rather than on first use.
    target.titleName = Utils.findRequiredViewAsType(source, R.id.title_name, "field 'titleName'", TextView.class);
    target.mBirthday = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mBirthday'", TextView.class);
    target.mPosition = Utils.findRequiredViewAsType(source, R.id.tv_position, "field 'mPosition'", TextView.class);
    target.mSex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'mSex'", TextView.class);
    target.mIntro = Utils.findRequiredViewAsType(source, R.id.et_intro, "field 'mIntro'", EditText.class);
    target.mPhoto = Utils.findRequiredViewAsType(source, R.id.user_img, "field 'mPhoto'", ImageView.class);
    target.mView = Utils.findRequiredViewAsType(source, R.id.main_view, "field 'mView'", ViewGroup.class);
    // The six click targets are bound for clicks only; none of them is stored in an activity
    // field.
    view = Utils.findRequiredView(source, R.id.icon_back, "method 'onClick'");
    iconBackView = view;
    // Debouncing lets only the first of several quick taps reach onClick. This matters for
    // btn_login, where each accepted tap starts a token request.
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
    view = Utils.findRequiredView(source, R.id.birthday_view, "method 'onClick'");
    birthdayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.pos_view, "method 'onClick'");
    posView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // user_img_view is the click target for choosing a photo, while the separately bound user_img
    // holds the preview.
    view = Utils.findRequiredView(source, R.id.user_img_view, "method 'onClick'");
    userImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.sex_view, "method 'onClick'");
    sexView = view;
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
    RegistInfoActivity target = this.target;
    // Guards against a double unbind: the second call finds target already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleName = null;
    target.mBirthday = null;
    target.mPosition = null;
    target.mSex = null;
    target.mIntro = null;
    target.mPhoto = null;
    target.mView = null;

    // Detaching the listeners releases the anonymous classes that capture the activity.
    iconBackView.setOnClickListener(null);
    iconBackView = null;
    btnLoginView.setOnClickListener(null);
    btnLoginView = null;
    birthdayView.setOnClickListener(null);
    birthdayView = null;
    posView.setOnClickListener(null);
    posView = null;
    userImgView.setOnClickListener(null);
    userImgView = null;
    sexView.setOnClickListener(null);
    sexView = null;
  }
}
