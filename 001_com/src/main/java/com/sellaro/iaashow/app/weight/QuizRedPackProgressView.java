/*
 * Inflates a layout into this FrameLayout and keeps four of its children, a RedPackProgressView,
 * two Group instances and a TextView, in public fields so callers can show, hide or update them.
 * Every event dispatched here is reported as handled. onTouchEvent also claims events itself when
 * consumesTouch is set.
 */
package com.sellaro.iaashow.app.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;

import me.cread.jetpackmvvm.R;

public class QuizRedPackProgressView extends FrameLayout {
    public RedPackProgressView RedPackProgressView;
    public Group redPackGroup;
    public Group emptyGroup;
    public TextView progressText;
    public int unusedCountA = 0;
    public int unusedCountB = 0;
    public int unusedCountC = 0;
    public int status;
    public boolean consumesTouch = false;

    public QuizRedPackProgressView(Context context) {
        super(context);
        initViews();
    }

    public QuizRedPackProgressView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public QuizRedPackProgressView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }
    /**
     * Called from each constructor. Inflating with attachToRoot true puts the layout's children
     * directly under this view, so the findViewById lookups can follow at once.
     */
    public final void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.comp_quiz_redpack_progress_view, this, true);
        RedPackProgressView = findViewById(R.id.progress_bar);
        redPackGroup = findViewById(R.id.red_pack_group);
        emptyGroup = findViewById(R.id.empty_group);
        progressText = findViewById(R.id.red_pack_progress);
    }

    public int getStatus() {
        return status;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Children still receive the event. Returning true regardless of their answer makes the
        // parent treat even ACTION_DOWN as consumed, so it keeps sending the rest of the gesture
        // here.
        super.dispatchTouchEvent(ev);
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (consumesTouch) {
            return true;
        } else {
            return super.onTouchEvent(event);
        }
    }

}
