/*
 * Binds VideoRecodeActivity's annotated view fields and its back-button click, and clears them
 * again on unbind. The one-argument constructor searches the window's decor view, while the other
 * searches the given view. Each lookup throws when the id is missing or the view has the wrong
 * type. A second unbind finds target null and throws.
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

public class VideoRecodeActivity_ViewBinding implements Unbinder {
  private VideoRecodeActivity target;

  private View backView;

  @UiThread
  public VideoRecodeActivity_ViewBinding(VideoRecodeActivity target) {
    // The decor view holds the whole content set by setContentView, so every bound id is searched
    // within it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoRecodeActivity_ViewBinding(VideoRecodeActivity target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.titleName = Utils.findRequiredViewAsType(source, R.id.title_name, "field 'titleName'", TextView.class);
    target.mPtrFrame = Utils.findRequiredViewAsType(source, R.id.ptr_fragment, "field 'mPtrFrame'", MyPtrClassicFrameLayout.class);
    target.mView = Utils.findRequiredViewAsType(source, R.id.main_view, "field 'mView'", ViewGroup.class);
    target.mNoDataView = Utils.findRequiredView(source, R.id.no_data, "field 'mNoDataView'");
    backView = Utils.findRequiredView(source, R.id.icon_back, "method 'onClick'");
    // ButterKnife's DebouncingOnClickListener drops clicks that come in quick succession, so a
    // double tap reaches onClick once.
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
    VideoRecodeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind fail at the check above.
    this.target = null;

    target.mRecyclerView = null;
    target.titleName = null;
    target.mPtrFrame = null;
    target.mView = null;
    target.mNoDataView = null;

    // Removing the listener drops the view's reference back to the activity through the anonymous
    // class.
    backView.setOnClickListener(null);
    backView = null;
  }
}
