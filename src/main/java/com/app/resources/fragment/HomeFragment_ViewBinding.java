/*
 * Connects HomeFragment's annotated fields to views in the inflated layout and routes clicks on
 * the top view to onClick. The constructor looks each id up in the source view, casting it where a
 * specific type is needed, and keeps the top view so its listener can be removed later. unbind
 * nulls every field, detaches that listener and clears target, so a second call throws.
 */
package com.app.resources.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.resources.R;
import com.app.resources.flycobanner.SimpleImageBanner;
import com.app.resources.pulltorefresh.PullToRefreshScrollView;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  private View topView;

  @UiThread
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    target.mGridView = Utils.findRequiredViewAsType(source, R.id.grid_view, "field 'mGridView'", GridView.class);
    target.mBanner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'mBanner'", SimpleImageBanner.class);
    target.mListTitle = Utils.findRequiredView(source, R.id.list_title, "field 'mListTitle'");
    target.mNoData = Utils.findRequiredView(source, R.id.no_data, "field 'mNoData'");
    target.mView = Utils.findRequiredViewAsType(source, R.id.main_view, "field 'mView'", ViewGroup.class);
    // The description string goes into the error raised when this id is absent from the layout.
    view = Utils.findRequiredView(source, R.id.top, "field 'mTop' and method 'onClick'");
    target.mTop = Utils.castView(view, R.id.top, "field 'mTop'", ImageView.class);
    topView = view;
    // DebouncingOnClickListener drops clicks that arrive while an earlier click is still being
    // handled, so quick repeated taps reach onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.ptr_fragment, "field 'mScrollView'", PullToRefreshScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGridView = null;
    target.mBanner = null;
    target.mListTitle = null;
    target.mNoData = null;
    target.mView = null;
    target.mTop = null;
    target.mScrollView = null;

    topView.setOnClickListener(null);
    topView = null;
  }
}
