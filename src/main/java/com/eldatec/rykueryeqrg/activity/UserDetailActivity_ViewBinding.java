/*
 * Connects a UserDetailActivity to its layout. The two-argument constructor finds each required
 * view under a root view, stores it in the activity's matching field, and hooks five clickable
 * views to the activity's single onClick(View). The one-argument constructor only supplies the
 * window's decor view as that root. unbind reverses all of it: it clears the target, nulls every
 * view field and detaches each click listener. It can run only once per binding.
 */
package com.eldatec.rykueryeqrg.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.resources.R;

public class UserDetailActivity_ViewBinding implements Unbinder {
  /**
   * Held only between construction and unbind. Setting it to null marks the binding as cleared, so
   * a second unbind throws instead of touching fields again.
   */
  private UserDetailActivity target;

  /**
   * This and the next four fields keep the clicked views so that unbind can detach their
   * listeners. That includes icon_back and report, which have no field on the activity.
   */
  private View viewImageView;

  private View viewStartChat;

  private View viewStartVideo;

  private View viewIconBack;

  private View viewReport;

  @UiThread
  public UserDetailActivity_ViewBinding(UserDetailActivity target) {
    // Searching from the decor view covers the whole window, so the activity's layout must already
    // be set when this runs, or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserDetailActivity_ViewBinding(final UserDetailActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws as soon as the id is missing or the view has a different type.
    // The quoted description names the failing field in the exception message.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.mPhoto = Utils.findRequiredViewAsType(source, R.id.user_icon, "field 'mPhoto'", ImageView.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'mName'", TextView.class);
    target.mAge = Utils.findRequiredViewAsType(source, R.id.user_age, "field 'mAge'", TextView.class);
    target.mPosition = Utils.findRequiredViewAsType(source, R.id.user_position, "field 'mPosition'", TextView.class);
    target.mId = Utils.findRequiredViewAsType(source, R.id.user_id, "field 'mId'", TextView.class);
    target.mUserTime = Utils.findRequiredViewAsType(source, R.id.user_time, "field 'mUserTime'", TextView.class);
    target.mUserSuccess = Utils.findRequiredViewAsType(source, R.id.user_success, "field 'mUserSuccess'", TextView.class);
    target.mPrice = Utils.findRequiredViewAsType(source, R.id.price, "field 'mPrice'", TextView.class);
    target.mMessagePrice = Utils.findRequiredViewAsType(source, R.id.message_price, "field 'mMessagePrice'", TextView.class);
    target.mNote = Utils.findRequiredViewAsType(source, R.id.note, "field 'mNote'", TextView.class);
    target.mTopHead = Utils.findRequiredViewAsType(source, R.id.top_photo, "field 'mTopHead'", ImageView.class);
    target.mVisitor1 = Utils.findRequiredViewAsType(source, R.id.visitor_photo1, "field 'mVisitor1'", ImageView.class);
    target.mVisitor2 = Utils.findRequiredViewAsType(source, R.id.visitor_photo2, "field 'mVisitor2'", ImageView.class);
    target.mVisitor3 = Utils.findRequiredViewAsType(source, R.id.visitor_photo3, "field 'mVisitor3'", ImageView.class);
    target.mVisitor4 = Utils.findRequiredViewAsType(source, R.id.visitor_photo4, "field 'mVisitor4'", ImageView.class);
    target.mVisitor5 = Utils.findRequiredViewAsType(source, R.id.visitor_photo5, "field 'mVisitor5'", ImageView.class);
    target.mVisitor6 = Utils.findRequiredViewAsType(source, R.id.visitor_photo6, "field 'mVisitor6'", ImageView.class);
    target.mMeidaIcon = Utils.findRequiredViewAsType(source, R.id.meida_play, "field 'mMeidaIcon'", ImageView.class);
    target.mView = Utils.findRequiredViewAsType(source, R.id.main_view, "field 'mView'", ViewGroup.class);
    // priceView is bound as a plain View, so no cast is needed and any view type with this id is
    // accepted.
    target.priceView = Utils.findRequiredView(source, R.id.price_view, "field 'priceView'");
    // The lookup and the cast are split here because the same view also receives a click listener.
    // The description therefore names both the field and the method.
    view = Utils.findRequiredView(source, R.id.image_view, "field 'mImageView' and method 'onClick'");
    target.mImageView = Utils.castView(view, R.id.image_view, "field 'mImageView'", FrameLayout.class);
    viewImageView = view;
    // ButterKnife's debouncing listener drops a second click that arrives before the first has
    // been handled. A double tap therefore does not call onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All five listeners call the same target.onClick. The activity has to tell the views
        // apart with v.getId().
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.start_chat, "field 'mStartChat' and method 'onClick'");
    target.mStartChat = Utils.castView(view, R.id.start_chat, "field 'mStartChat'", RelativeLayout.class);
    viewStartChat = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.start_video, "field 'mStartVideo' and method 'onClick'");
    target.mStartVideo = Utils.castView(view, R.id.start_video, "field 'mStartVideo'", RelativeLayout.class);
    viewStartVideo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // icon_back and report have only a method binding. Their views are kept just in the
    // viewIconBack and viewReport fields, so their listeners can be removed later.
    view = Utils.findRequiredView(source, R.id.icon_back, "method 'onClick'");
    viewIconBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.report, "method 'onClick'");
    viewReport = view;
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
    UserDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before any field is touched, so a repeated or re-entrant unbind hits
    // the check above and throws.
    this.target = null;

    // Nulling the view fields lets the activity drop its references to the inflated view
    // hierarchy.
    target.recyclerView = null;
    target.mPhoto = null;
    target.mName = null;
    target.mAge = null;
    target.mPosition = null;
    target.mId = null;
    target.mUserTime = null;
    target.mUserSuccess = null;
    target.mPrice = null;
    target.mMessagePrice = null;
    target.mNote = null;
    target.mTopHead = null;
    target.mVisitor1 = null;
    target.mVisitor2 = null;
    target.mVisitor3 = null;
    target.mVisitor4 = null;
    target.mVisitor5 = null;
    target.mVisitor6 = null;
    target.mMeidaIcon = null;
    target.mView = null;
    target.priceView = null;
    target.mImageView = null;
    target.mStartChat = null;
    target.mStartVideo = null;

    // Each anonymous listener captures the activity. Setting the listeners to null breaks the link
    // from these views back to the target.
    viewImageView.setOnClickListener(null);
    viewImageView = null;
    viewStartChat.setOnClickListener(null);
    viewStartChat = null;
    viewStartVideo.setOnClickListener(null);
    viewStartVideo = null;
    viewIconBack.setOnClickListener(null);
    viewIconBack = null;
    viewReport.setOnClickListener(null);
    viewReport = null;
  }
}
