/*
 * Connects ConversationActivity's title and container fields to views under a root view and routes
 * back-button clicks to onClick. unbind clears the fields and the listener, and may run only once.
 */
package com.eldatec.rykueryeqrg.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.resources.R;

public class ConversationActivity_ViewBinding implements Unbinder {
  private ConversationActivity target;

  private View viewIconBack;

  @UiThread
  public ConversationActivity_ViewBinding(ConversationActivity target) {
    // With no root given, the lookup starts at the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ConversationActivity_ViewBinding(final ConversationActivity target, View source) {
    this.target = target;

    View view;
    target.titleName = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleName'", TextView.class);
    target.mainView = Utils.findRequiredViewAsType(source, R.id.conversation, "field 'mainView'", ViewGroup.class);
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
    ConversationActivity target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleName = null;
    target.mainView = null;

    viewIconBack.setOnClickListener(null);
    viewIconBack = null;
  }
}
