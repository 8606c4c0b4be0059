/*
 * Adds a loading view and an error view on top of a container and switches between them, while
 * showContent hides both so the container's other children show through. init must run once before
 * any show method, because show reads both views.
 */
package com.eldatec.rykueryeqrg.layout;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.app.resources.R;

/**
 * 页面状态：加载中、内容、加载失败（点重试）。两个状态视图加在 container 的最上层，
 * 所以 container 要是 FrameLayout 一类能叠放子视图的布局。
 */
public class LayoutHelper {

    public interface RetryListener {
        void onRetry();
    }

    private View loadingView;
    private View errorView;

    /**
     * overlay 为 true 时状态视图半透明，盖着的内容仍看得见（表单页）；为 false 时不透明，遮住内容（列表页）。
     */
    public void init(Activity activity, ViewGroup container, boolean overlay, final RetryListener listener) {
        LayoutInflater inflater = LayoutInflater.from(activity);
        // Inflated with the container for layout params but not attached, then added last so they
        // draw above the existing children.
        loadingView = inflater.inflate(R.layout.layout_loading, container, false);
        errorView = inflater.inflate(R.layout.layout_error, container, false);
        int background = overlay ? R.color.state_overlay : R.color.state_cover;
        loadingView.setBackgroundResource(background);
        errorView.setBackgroundResource(background);
        // The error layout must contain a view with id retry, or this lookup returns null.
        errorView.findViewById(R.id.retry).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onRetry();
                }
            }
        });
        container.addView(loadingView);
        container.addView(errorView);
        // Both state views start hidden.
        showContent();
    }

    public void showLoading() {
        show(loadingView);
    }

    public void showContent() {
        show(null);
    }

    public void showError() {
        show(errorView);
    }

    private void show(View state) {
        // At most one state view is visible; null hides both.
        loadingView.setVisibility(state == loadingView ? View.VISIBLE : View.GONE);
        errorView.setVisibility(state == errorView ? View.VISIBLE : View.GONE);
    }
}
