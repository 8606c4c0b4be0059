/*
 * Binds VisitorActivity's annotated view fields and its back-button click, and clears them again
 * on unbind. The one-argument constructor searches the window's decor view, while the other
 * searches the given view. Each lookup throws when the id is missing or the view has the wrong
 * type. unbind may run only once, because a second call finds target null and throws.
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

public class VisitorActivity_ViewBinding implements Unbinder {
  private VisitorActivity target;

  private View backView;

  @UiThread
  public VisitorActivity_ViewBinding(VisitorActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VisitorActivity_ViewBinding(VisitorActivity target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.titleName = Utils.findRequiredViewAsType(source, R.id.title_name, "field 'titleName'", TextView.class);
    target.mPtrFrame = Utils.findRequiredViewAsType(source, R.id.ptr_fragment, "field 'mPtrFrame'", MyPtrClassicFrameLayout.class);
    target.mView = Utils.findRequiredViewAsType(source, R.id.main_view, "field 'mView'", ViewGroup.class);
    // mNodata is bound as a plain View, so only the presence of the id is checked, not the view's
    // type.
    target.mNodata = Utils.findRequiredView(source, R.id.no_data_view, "field 'mNodata'");
    backView = Utils.findRequiredView(source, R.id.icon_back, "method 'onClick'");
    // Rapid repeated taps are dropped by the debouncing listener, so finish is reached once.
    backView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VisitorActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind fail at the check above.
    this.target = null;

    target.mRecyclerView = null;
    target.titleName = null;
    target.mPtrFrame = null;
    target.mView = null;
    target.mNodata = null;

    // Removing the listener drops the back view's reference to the activity.
    backView.setOnClickListener(null);
    backView = null;
  }
}
