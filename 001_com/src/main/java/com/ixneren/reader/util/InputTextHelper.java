/*
 * During build the one helper instance is registered as a TextWatcher on each added input. After
 * every edit, afterTextChanged re-runs the same check over all inputs and sets the main view's
 * enabled state. build runs that check once, so the button matches any text already present before
 * the first edit.
 */
package com.ixneren.reader.util;

import android.app.Activity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Enables a form's main button only while every input of the form has text. Built with
 * InputTextHelper.with(activity).addView(input)...setMainView(button).build().
 */
public class InputTextHelper implements TextWatcher {

    private final List<TextView> inputs = new ArrayList<>();
    private View mainView;

    private InputTextHelper() {
    }

    public static Builder with(Activity activity) {
        return new Builder();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        refresh();
    }

    private void refresh() {
        // With no main view there is nothing to toggle.
        if (mainView == null) {
            return;
        }
        // With no inputs the loop never runs, so the main view ends up enabled.
        boolean filled = true;
        for (TextView input : inputs) {
            // Only zero length counts as empty; a lone space counts as text.
            if (TextUtils.isEmpty(input.getText())) {
                filled = false;
                break;
            }
        }
        mainView.setEnabled(filled);
    }

    public static class Builder {
        /**
         * The builder fills in this single helper, and build returns that same instance, which is
         * the watcher on every input.
         */
        private final InputTextHelper helper = new InputTextHelper();

        Builder() {
        }

        public Builder addView(TextView input) {
            if (input != null) {
                helper.inputs.add(input);
            }
            return this;
        }

        public Builder setMainView(View view) {
            helper.mainView = view;
            return this;
        }

        public InputTextHelper build() {
            for (TextView input : helper.inputs) {
                input.addTextChangedListener(helper);
            }
            // Sets the starting state before any edit, e.g. disabled for an empty form.
            helper.refresh();
            return helper;
        }
    }
}
