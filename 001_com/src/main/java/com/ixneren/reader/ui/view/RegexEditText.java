package com.ixneren.reader.ui.view;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * EditText that refuses input which would break its pattern. Fields declared with
 * inputType="phone" (the phone number of the give-VIP form) take a mainland mobile number only:
 * digits, starting with 1, at most 11.
 */
public class RegexEditText extends EditText {

    /** What a phone field may hold while it is typed. */
    public static final String REGEX_MOBILE = "1\\d{0,10}";

    private String regex;

    public RegexEditText(Context context) {
        super(context);
        init();
    }

    public RegexEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RegexEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        if ((getInputType() & InputType.TYPE_MASK_CLASS) == InputType.TYPE_CLASS_PHONE) {
            regex = REGEX_MOBILE;
        }
        if (regex != null) {
            setFilters(new InputFilter[]{new RegexFilter()});
        }
    }

    private final class RegexFilter implements InputFilter {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            String result = dest.subSequence(0, dstart).toString() + source.subSequence(start, end)
                    + dest.subSequence(dend, dest.length());
            return result.isEmpty() || result.matches(regex) ? null : "";
        }
    }
}
