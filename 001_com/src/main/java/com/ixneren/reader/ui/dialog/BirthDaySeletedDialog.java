package com.ixneren.reader.ui.dialog;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.widget.DatePicker;

import java.util.Calendar;
import java.util.Locale;

/**
 * Date picker for the user's birthday (from the H5 profile page). The chosen date goes to the
 * listener as yyyy-MM-dd; no date after today can be picked.
 */
public class BirthDaySeletedDialog extends DialogFragment implements DatePickerDialog.OnDateSetListener {

    public interface OnBirthdaySelectedListener {
        void onSelected(String birthday);
    }

    private OnBirthdaySelectedListener listener;

    public void setOnBirthdaySelectedListener(OnBirthdaySelectedListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Calendar calendar = Calendar.getInstance();
        // Starts at 1 January, 20 years back.
        DatePickerDialog dialog = new DatePickerDialog(getActivity(), this,
                calendar.get(Calendar.YEAR) - 20, Calendar.JANUARY, 1);
        dialog.getDatePicker().setMaxDate(calendar.getTimeInMillis());
        return dialog;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        if (listener != null) {
            listener.onSelected(String.format(Locale.US, "%04d-%02d-%02d", year, month + 1, dayOfMonth));
        }
    }
}
