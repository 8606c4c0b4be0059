/*
 * Connects LoginActivity to its layout: it looks up the two EditTexts and the main ViewGroup and
 * assigns them straight into the activity's fields. It then routes clicks on five views to
 * LoginActivity.onClick. The constructor searches the given source view, or the window's decor
 * view when none is given, and wraps each clickable view in a DebouncingOnClickListener that
 * forwards to the target. The click views are kept in fields so that unbind can remove their
 * listeners and clear every reference it set.
 */
package com.eldatec.rykueryeqrg.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.resources.R;

public class LoginActivity_ViewBinding implements Unbinder {
    private LoginActivity target;

    private View viewBtnLogin;
    private View viewBtnRegist;
    private View viewQqLogin;
    private View viewWxLogin;
    private View viewForget;

    @UiThread
    public LoginActivity_ViewBinding(LoginActivity target) {
        // The decor view contains the whole content layout, so every lookup succeeds only after
        // setContentView has run.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LoginActivity_ViewBinding(final LoginActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is missing or the view has another type; the
        // quoted text names the field in that error.
        target.mUserName = Utils.findRequiredViewAsType(source, R.id.et_mobile, "field 'mUserName'", EditText.class);
        target.mPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'mPwd'", EditText.class);
        target.mView = Utils.findRequiredViewAsType(source, R.id.main_view, "field 'mView'", ViewGroup.class);
        view = Utils.findRequiredView(source, R.id.btn_login, "method 'onClick'");
        viewBtnLogin = view;
        // DebouncingOnClickListener drops a click that follows another too closely, so a quick
        // double tap on login sends a single request.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_regist, "method 'onClick'");
        viewBtnRegist = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.qq_login, "method 'onClick'");
        viewQqLogin = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.wx_login, "method 'onClick'");
        viewWxLogin = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.forget, "method 'onClick'");
        viewForget = view;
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
        LoginActivity target = this.target;
        // A second unbind throws, because target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mUserName = null;
        target.mPwd = null;
        target.mView = null;

        // Removing each listener drops the anonymous listeners' hold on the activity, so the views
        // no longer reach it once unbound.
        viewBtnLogin.setOnClickListener(null);
        viewBtnLogin = null;
        viewBtnRegist.setOnClickListener(null);
        viewBtnRegist = null;
        viewQqLogin.setOnClickListener(null);
        viewQqLogin = null;
        viewWxLogin.setOnClickListener(null);
        viewWxLogin = null;
        viewForget.setOnClickListener(null);
        viewForget = null;
    }
}
