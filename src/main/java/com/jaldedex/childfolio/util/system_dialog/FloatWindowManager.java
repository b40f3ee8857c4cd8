/*
 * Checks and requests the permission to draw over other apps. getPermission is true below Android
 * M, or when canDrawOverlays says so. applyOrShowFloatWindow shows a dialog whose OK button opens
 * the overlay-permission settings for this package. The dialog and its owning Activity are held in
 * fields. They are cleared on dismissal, on dismissConfirmDialog, or when a lifecycle callback
 * sees the owner destroyed.
 */
package com.jaldedex.childfolio.util.system_dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;

import com.jaldedex.childfolio.R;

/**
 * The floating player's permission to draw over other apps: whether it is granted, and a dialog
 * that asks the user to grant it in the system settings.
 */
public class FloatWindowManager {
    private static final FloatWindowManager instance = new FloatWindowManager();
    private AlertDialog dialog;
    private Activity owner;
    /**
     * Only onActivityDestroyed acts. When the owning activity is destroyed, it unregisters itself
     * and drops the dialog and activity references.
     */
    private final Application.ActivityLifecycleCallbacks lifecycle = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            if (activity == owner) {
                activity.getApplication().unregisterActivityLifecycleCallbacks(this);
                dialog = null;
                owner = null;
            }
        }
    };

    public static FloatWindowManager getInstance() {
        return instance;
    }

    public boolean getPermission(Context context) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context);
    }

    public void applyOrShowFloatWindow(final Context context) {
        // Any earlier dialog is closed first, so at most one is held.
        dismissConfirmDialog();
        // The context must be an Activity, or the cast throws ClassCastException.
        owner = (Activity) context;
        // Unregistering before registering keeps the callback registered once, however many times
        // the dialog is shown.
        owner.getApplication().unregisterActivityLifecycleCallbacks(lifecycle);
        owner.getApplication().registerActivityLifecycleCallbacks(lifecycle);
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
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface d) {
                        // The dismiss callback of an earlier dialog can run after a newer dialog
                        // was stored. The identity check keeps it from clearing the newer one.
                        if (dialog == d) {
                            dialog = null;
                            owner = null;
                        }
                    }
                })
                .show();
    }

    public void dismissConfirmDialog() {
        // a dialog of a page closed since went with that page's window
        if (dialog != null && dialog.isShowing() && !owner.isDestroyed()) {
            dialog.dismiss();
        }
        // Cleared even when nothing was showing, so no reference to the activity outlives this
        // call.
        dialog = null;
        owner = null;
    }
}
