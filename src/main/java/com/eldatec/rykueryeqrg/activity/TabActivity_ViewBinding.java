/*
 * Butter Knife binding that finds TabActivity's five @BindView views by id and assigns them to its
 * fields, failing if one is missing or of the wrong type; unbind nulls them again and can run only
 * once.
 */
package com.eldatec.rykueryeqrg.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.resources.R;
import com.eldatec.rykueryeqrg.layout.BadgeRadioButton;

public class TabActivity_ViewBinding implements Unbinder {
  private TabActivity target;

  @UiThread
  public TabActivity_ViewBinding(TabActivity target) {
    // Uses the window's decor view as the root, so the ids are searched across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TabActivity_ViewBinding(TabActivity target, View source) {
    this.target = target;

    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.tab_view, "field 'radioGroup'", RadioGroup.class);
    target.homeRadio = Utils.findRequiredViewAsType(source, R.id.mt_foot_home, "field 'homeRadio'", BadgeRadioButton.class);
    target.messageRadio = Utils.findRequiredViewAsType(source, R.id.mt_foot_message, "field 'messageRadio'", BadgeRadioButton.class);
    target.meRadio = Utils.findRequiredViewAsType(source, R.id.mt_foot_personal, "field 'meRadio'", BadgeRadioButton.class);
    target.recodeRadio = Utils.findRequiredViewAsType(source, R.id.mt_foot_recode, "field 'recodeRadio'", BadgeRadioButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TabActivity target = this.target;
    // target is cleared on the first unbind, so a second call throws instead of nulling fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.radioGroup = null;
    target.homeRadio = null;
    target.messageRadio = null;
    target.meRadio = null;
    target.recodeRadio = null;
  }
}
