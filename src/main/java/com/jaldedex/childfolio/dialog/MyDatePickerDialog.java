/*
 * Opens the platform date picker and passes each chosen date to the caller's own listener
 * interface unchanged, month zero-based as the platform gives it.
 */
package com.jaldedex.childfolio.dialog;

import android.app.DatePickerDialog;
import android.content.Context;
import android.widget.DatePicker;

/**
 * The phone's date picker dialog, with its own date-set listener.
 */
public class MyDatePickerDialog extends DatePickerDialog {

    public MyDatePickerDialog(Context context, int theme, final OnDateSetListener listener, int year, int month, int day) {
        super(context, theme, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int y, int m, int d) {
                // The listener is called without a null check, so it must not be null.
                listener.onDateSet(view, y, m, d);
            }
        }, year, month, day);
    }

    public interface OnDateSetListener {
        void onDateSet(DatePicker view, int year, int month, int dayOfMonth);
    }
}
