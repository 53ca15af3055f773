// Stand-in for LoadSir (com.kingja.loadsir): wraps the target in a FrameLayout and lays a loading view over it until showSuccess; a tap on that view asks for a reload.
package com.kingja.loadsir.core;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.kingja.loadsir.callback.Callback;

public class LoadService<T> {
    private final View stateView;

    LoadService(View target, Callback.OnReloadListener onReloadListener) {
        FrameLayout state = new FrameLayout(target.getContext());
        state.setClickable(true);
        state.setOnClickListener(v -> {
            if (onReloadListener != null) {
                onReloadListener.onReload(v);
            }
        });
        state.addView(new ProgressBar(target.getContext()),
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        ViewGroup parent = (ViewGroup) target.getParent();
        if (parent != null) {
            int index = parent.indexOfChild(target);
            ViewGroup.LayoutParams params = target.getLayoutParams();
            parent.removeViewAt(index);
            FrameLayout layout = new FrameLayout(target.getContext());
            layout.addView(target, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            layout.addView(state, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            parent.addView(layout, index, params);
        }
        this.stateView = state;
    }

    /** Removes the state view: the target shows. */
    public void showSuccess() {
        stateView.setVisibility(View.GONE);
    }
}
