/*
 * Connects SettingPayActivity's fields and its click handler to the layout. The constructor looks
 * up the three views by id and routes clicks on the back icon and the bottom button to onClick.
 * unbind reverses this. The two clickable views are kept in fields only so that unbind can detach
 * their listeners.
 */
package com.eldatec.rykueryeqrg.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.resources.R;

public class SettingPayActivity_ViewBinding implements Unbinder {
  private SettingPayActivity target;

  private View iconBackView;

  private View bottomView;

  @UiThread
  public SettingPayActivity_ViewBinding(SettingPayActivity target) {
    // When only the activity is given, lookups start from the window's decor view, so the content
    // view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingPayActivity_ViewBinding(final SettingPayActivity target, View source) {
    this.target = target;

    View view;
    // Each typed lookup throws if the id is missing from the layout or belongs to a view of
    // another class.
    target.titleName = Utils.findRequiredViewAsType(source, R.id.title_name, "field 'titleName'", TextView.class);
    target.mAlipy = Utils.findRequiredViewAsType(source, R.id.et_zfb, "field 'mAlipy'", EditText.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'mName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.icon_back, "method 'onClick'");
    iconBackView = view;
    // The debouncing listener ignores further clicks until the main thread has handled the first,
    // so a fast double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bottom, "method 'onClick'");
    bottomView = view;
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
    SettingPayActivity target = this.target;
    // A second unbind call fails here, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleName = null;
    target.mAlipy = null;
    target.mName = null;

    iconBackView.setOnClickListener(null);
    iconBackView = null;
    bottomView.setOnClickListener(null);
    bottomView = null;
  }
}
