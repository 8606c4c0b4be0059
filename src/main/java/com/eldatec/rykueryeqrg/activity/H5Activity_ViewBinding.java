/*
 * Binds H5Activity's WebView and title fields to their required views, found in the given source
 * or the window's decor view by default. Clicks on the back icon go to onClick through a
 * debouncing listener. unbind nulls both fields, removes the click listener and releases the icon
 * view, and a second call throws because target is already cleared.
 */
package com.eldatec.rykueryeqrg.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.resources.R;

public class H5Activity_ViewBinding implements Unbinder {
  private H5Activity target;

  /**
   * The back icon has no field in the activity, so it is held here only for unbind to detach its
   * listener.
   */
  private View viewIconBack;

  @UiThread
  public H5Activity_ViewBinding(H5Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public H5Activity_ViewBinding(final H5Activity target, View source) {
    this.target = target;

    View view;
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'mWebView'", WebView.class);
    target.titleName = Utils.findRequiredViewAsType(source, R.id.title_name, "field 'titleName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.icon_back, "method 'onClick'");
    viewIconBack = view;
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
    H5Activity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
    target.titleName = null;

    viewIconBack.setOnClickListener(null);
    viewIconBack = null;
  }
}
