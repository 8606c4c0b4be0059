/*
 * Binds SystemActivity's list, title, container and no-data views by id, and wires the back icon
 * to onClick. unbind nulls those fields and detaches the listener. The back icon view is kept in a
 * field only so that unbind can reach it.
 */
package com.eldatec.rykueryeqrg.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.resources.R;

public class SystemActivity_ViewBinding implements Unbinder {
  private SystemActivity target;

  private View iconBackView;

  @UiThread
  public SystemActivity_ViewBinding(SystemActivity target) {
    // Starting from the decor view means the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SystemActivity_ViewBinding(final SystemActivity target, View source) {
    this.target = target;

    View view;
    // Each typed lookup throws if the id is missing or has another view class. The main_view id
    // must be a ViewGroup because layoutHelper attaches to it.
    target.mListView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'mListView'", ListView.class);
    target.titleName = Utils.findRequiredViewAsType(source, R.id.title_name, "field 'titleName'", TextView.class);
    target.mView = Utils.findRequiredViewAsType(source, R.id.main_view, "field 'mView'", ViewGroup.class);
    // Bound as a plain View, so any view class can carry no_data_view.
    target.mNodata = Utils.findRequiredView(source, R.id.no_data_view, "field 'mNodata'");
    view = Utils.findRequiredView(source, R.id.icon_back, "method 'onClick'");
    iconBackView = view;
    // Clicks repeated before the main thread has handled the first one are ignored, so a fast
    // double tap calls onClick once.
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
    SystemActivity target = this.target;
    // Throws on a second call, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;
    target.titleName = null;
    target.mView = null;
    target.mNodata = null;

    iconBackView.setOnClickListener(null);
    iconBackView = null;
  }
}
