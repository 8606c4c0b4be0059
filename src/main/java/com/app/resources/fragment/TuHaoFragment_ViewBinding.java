/*
 * Binds TuHaoFragment's single ListView field for ButterKnife and clears it again on unbind.
 */
package com.app.resources.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.resources.R;

public class TuHaoFragment_ViewBinding implements Unbinder {
  private TuHaoFragment target;

  @UiThread
  public TuHaoFragment_ViewBinding(TuHaoFragment target, View source) {
    this.target = target;

    // Throws at bind time if list_view is missing or is not a ListView.
    target.mListView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'mListView'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TuHaoFragment target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;
  }
}
