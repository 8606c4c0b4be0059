/*
 * Connects PersonalActivity's bound fields and click handler to the views of its layout, and
 * undoes that. The two-argument constructor looks each ID up under the source view, fills the ten
 * view fields and gives seven click views a listener that forwards to onClick; unbind clears those
 * fields and listeners and marks the binding as used. The one-argument constructor searches the
 * activity's decor view, so the content view has to be set first.
 */
package com.eldatec.rykueryeqrg.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.resources.R;

/**
 * Holds the activity until unbind; a null target means the bindings were already cleared.
 */
public class PersonalActivity_ViewBinding implements Unbinder {
    private PersonalActivity target;

    /**
     * The click views are kept only so that unbind can remove their listeners.
     */
    private View iconBackView;

    private View sexView;

    private View birthdayView;

    private View posView;

    private View btnSaveView;

    private View photoView;

    private View addPicView;

    @UiThread public PersonalActivity_ViewBinding(PersonalActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread public PersonalActivity_ViewBinding(final PersonalActivity target, View source) {
        this.target = target;

        View view;
        // ButterKnife's required-view helpers throw an IllegalStateException naming the field when
        // an ID is missing or the view has another type, so a layout change fails here at bind
        // time rather than as a null later.
        target.mSex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'mSex'", TextView.class);
        target.mBirthday = Utils.findRequiredViewAsType(source, R.id.tv_birthday, "field 'mBirthday'", TextView.class);
        target.mPosition = Utils.findRequiredViewAsType(source, R.id.tv_position, "field 'mPosition'", TextView.class);
        target.mPhoto = Utils
            .findRequiredViewAsType(source, R.id.use_icon, "field 'mPhoto'", ImageView.class);
        target.mName = Utils.findRequiredViewAsType(source, R.id.name, "field 'mName'", TextView.class);
        target.mIntro = Utils.findRequiredViewAsType(source, R.id.intro, "field 'mIntro'", TextView.class);
        target.mNickName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'mNickName'", EditText.class);
        target.mNote = Utils.findRequiredViewAsType(source, R.id.et_note, "field 'mNote'", EditText.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        target.mView = Utils.findRequiredViewAsType(source, R.id.main_view, "field 'mView'", ViewGroup.class);
        // All seven click views forward to the single onClick, which switches on the view ID;
        // DebouncingOnClickListener drops a click that arrives before the main thread has
        // re-enabled clicks, so a double tap on btn_save reaches onClick once.
        view = Utils.findRequiredView(source, R.id.icon_back, "method 'onClick'");
        iconBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.sex_view, "method 'onClick'");
        sexView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.birthday_view, "method 'onClick'");
        birthdayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.pos_view, "method 'onClick'");
        posView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_save, "method 'onClick'");
        btnSaveView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.photo_view, "method 'onClick'");
        photoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.add_pic, "method 'onClick'");
        addPicView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper public void unbind() {
        // Copying target to a local lets the null check and the field clears use it after
        // this.target is nulled, so a second unbind throws instead of passing.
        PersonalActivity target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.mSex = null;
        target.mBirthday = null;
        target.mPosition = null;
        target.mPhoto = null;
        target.mName = null;
        target.mIntro = null;
        target.mNickName = null;
        target.mNote = null;
        target.mRecyclerView = null;
        target.mView = null;

        // Listeners are removed before the references are dropped so these views no longer call
        // into the activity.
        this.iconBackView.setOnClickListener(null);
        this.iconBackView = null;

        this.sexView.setOnClickListener(null);
        this.sexView = null;

        this.birthdayView.setOnClickListener(null);
        this.birthdayView = null;

        this.posView.setOnClickListener(null);
        this.posView = null;

        this.btnSaveView.setOnClickListener(null);
        this.btnSaveView = null;

        this.photoView.setOnClickListener(null);
        this.photoView = null;

        this.addPicView.setOnClickListener(null);
        this.addPicView = null;
    }
}
