package com.ixneren.reader.index.newboard.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import java.util.List;

/**
 * A segmented switch (a row of radio buttons) that selects one rank of a ranking board.
 */
public class SegmentView extends RadioGroup {

    /**
     * Told which segment was checked: the button, its position and its text.
     */
    public interface OnItemCheckedListener {
        void onItemChecked(RadioButton segment, int position, String firstName);
    }

    private OnItemCheckedListener onItemCheckedListener;

    public SegmentView(Context context) {
        super(context);
        init();
    }

    public SegmentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setOrientation(HORIZONTAL);
        setOnCheckedChangeListener((group, checkedId) -> {
            // a segment's view id is its position
            RadioButton button = findViewById(checkedId);
            if (button != null && button.isChecked() && onItemCheckedListener != null) {
                onItemCheckedListener.onItemChecked(button, checkedId,
                        button.getText() == null ? "" : button.getText().toString());
            }
        });
    }

    public void setOnItemCheckedListener(OnItemCheckedListener listener) {
        this.onItemCheckedListener = listener;
    }

    /**
     * Replaces the segments by one button per name, in order; nothing is checked.
     */
    public void setSegments(List<String> names) {
        clearCheck();
        removeAllViews();
        if (names == null) {
            return;
        }
        for (int i = 0; i < names.size(); i++) {
            RadioButton button = new RadioButton(getContext());
            button.setId(i);
            button.setButtonDrawable(null);
            button.setGravity(Gravity.CENTER);
            button.setText(names.get(i));
            addView(button, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }

    /**
     * Checks the segment at position, which tells the listener.
     */
    public void setChecked(int position) {
        if (position >= 0 && position < getChildCount()) {
            check(getChildAt(position).getId());
        }
    }
}
