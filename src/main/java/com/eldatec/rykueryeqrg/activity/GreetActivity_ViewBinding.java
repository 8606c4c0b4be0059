/*
 * Wires GreetActivity to its layout. The constructor finds each required view in the source view,
 * which defaults to the window's decor view, and stores it in the activity's fields. It also
 * routes clicks on the right title and the bottom button to onClick through debouncing listeners.
 * unbind clears those fields and listeners, and it may run only once.
 */
package com.eldatec.rykueryeqrg.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.resources.R;

public class GreetActivity_ViewBinding implements Unbinder {
  private GreetActivity target;

  /**
   * Both clickable views are kept here so unbind can remove their listeners.
   */
  private View viewRightTitle;

  private View viewBottom;

  @UiThread
  public GreetActivity_ViewBinding(GreetActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GreetActivity_ViewBinding(final GreetActivity target, View source) {
    this.target = target;

    View view;
    target.mTitleName = Utils.findRequiredViewAsType(source, R.id.title_name, "field 'mTitleName'", TextView.class);
    // The right title is both a field and a click target, so it is found once and then cast to
    // TextView.
    view = Utils.findRequiredView(source, R.id.right_title, "field 'mRightTitle' and method 'onClick'");
    target.mRightTitle = Utils.castView(view, R.id.right_title, "field 'mRightTitle'", TextView.class);
    viewRightTitle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mIconBack = Utils.findRequiredView(source, R.id.icon_back, "field 'mIconBack'");
    target.mGridView = Utils.findRequiredViewAsType(source, R.id.grid_view, "field 'mGridView'", GridView.class);
    target.mView = Utils.findRequiredViewAsType(source, R.id.main_view, "field 'mView'", ViewGroup.class);
    view = Utils.findRequiredView(source, R.id.bottom, "method 'onClick'");
    viewBottom = view;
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
    GreetActivity target = this.target;
    // A second unbind throws, because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleName = null;
    target.mRightTitle = null;
    target.mIconBack = null;
    target.mGridView = null;
    target.mView = null;

    viewRightTitle.setOnClickListener(null);
    viewRightTitle = null;
    viewBottom.setOnClickListener(null);
    viewBottom = null;
  }
}
