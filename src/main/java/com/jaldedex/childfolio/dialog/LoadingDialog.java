/*
 * Shows a progress spinner, with a text message beside it when one is given, in a layout built in
 * code; the user cannot cancel it, so the caller must dismiss it.
 */
package com.jaldedex.childfolio.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A spinner, with a message when one is given, shown while a request runs.
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context) {
        this(context, null);
    }

    public LoadingDialog(Context context, String message) {
        super(context);
        LinearLayout layout = new LinearLayout(context);
        // Padding values are pixels, not density-independent units.
        layout.setPadding(48, 48, 48, 48);
        layout.addView(new ProgressBar(context));
        if (message != null) {
            TextView text = new TextView(context);
            text.setText(message);
            text.setPadding(32, 0, 0, 0);
            layout.addView(text);
        }
        setContentView(layout);
        setCancelable(false);
    }
}
