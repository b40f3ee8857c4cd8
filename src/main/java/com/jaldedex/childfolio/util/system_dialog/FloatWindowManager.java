package com.jaldedex.childfolio.util.system_dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import com.jaldedex.childfolio.R;

/**
 * The floating player's permission to draw over other apps: whether it is granted, and a dialog
 * that asks the user to grant it in the system settings.
 */
public class FloatWindowManager {
    private static final FloatWindowManager instance = new FloatWindowManager();
    private AlertDialog dialog;

    public static FloatWindowManager getInstance() {
        return instance;
    }

    public boolean getPermission(Context context) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context);
    }

    public void applyOrShowFloatWindow(final Context context) {
        dismissConfirmDialog();
        dialog = new AlertDialog.Builder(context)
                .setMessage(R.string.float_window_permission)
                .setPositiveButton(R.string.str_btn_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        context.startActivity(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                                Uri.parse("package:" + context.getPackageName())));
                    }
                })
                .setNegativeButton(R.string.str_btn_cancel, null)
                .show();
    }

    public void dismissConfirmDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }
}
