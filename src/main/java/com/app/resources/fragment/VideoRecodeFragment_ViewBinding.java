/*
 * Fills and clears the four view fields that VideoRecodeFragment marks with @BindView. The
 * constructor looks up each field by id in the given source view and assigns it to the target, and
 * unbind sets the same fields and the held target back to null.
 */
package com.app.resources.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.resources.R;
import com.eldatec.rykueryeqrg.layout.MyPtrClassicFrameLayout;

public class VideoRecodeFragment_ViewBinding implements Unbinder {
  private VideoRecodeFragment target;

  @UiThread
  public VideoRecodeFragment_ViewBinding(VideoRecodeFragment target, View source) {
    this.target = target;

    // A missing id or a view of the wrong type makes the lookup throw, and the quoted field name
    // is used in that error message.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mPtrFrame = Utils.findRequiredViewAsType(source, R.id.ptr_fragment, "field 'mPtrFrame'", MyPtrClassicFrameLayout.class);
    target.mView = Utils.findRequiredViewAsType(source, R.id.main_view, "field 'mView'", ViewGroup.class);
    target.mNoDataView = Utils.findRequiredView(source, R.id.no_data, "field 'mNoDataView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoRecodeFragment target = this.target;
    // Calling unbind twice throws, because the first call sets the target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mPtrFrame = null;
    target.mView = null;
    target.mNoDataView = null;
  }
}
