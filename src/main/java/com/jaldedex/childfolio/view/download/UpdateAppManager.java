/*
 * Runs an update check configured by a Builder. checkNewApp sends a GET or POST to the update URL,
 * and the HTTP callbacks, which arrive off the main thread, are posted to a main-looper handler
 * before the UpdateCallback sees them. The parsed result is kept in mUpdateApp, which
 * showDialogFragment and download read, so those two rely on a check having reported a new version
 * first. Accepting the dialog downloads the file into the target path and reports the outcome in a
 * toast.
 */
package com.jaldedex.childfolio.view.download;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.view.download.utils.OkGoUpdateHttpUtil;

import java.io.File;
import java.util.Map;

/**
 * Asks the update URL for the latest version and, when the callback finds a newer one, offers
 * it in a dialog that downloads the file into the target folder.
 */
public class UpdateAppManager {
    private final Builder mBuilder;
    /**
     * The UpdateCallback steps and the toasts go through this handler because OkHttp calls back on
     * its own threads.
     */
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    /**
     * Replaced by each check's parsed answer; it is null when parseJson returned nothing.
     */
    private UpdateAppBean mUpdateApp;

    private UpdateAppManager(Builder builder) {
        mBuilder = builder;
    }

    public void checkNewApp(final UpdateCallback callback) {
        // Runs on the caller's thread, before the request is sent.
        callback.onBefore();
        OkGoUpdateHttpUtil.ResultCallback result = new OkGoUpdateHttpUtil.ResultCallback() {
            @Override
            public void onResponse(final String json) {
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onAfter();
                        // Overwritten on every answer, so a later check with no new version
                        // replaces an earlier result.
                        mUpdateApp = callback.parseJson(json);
                        // A null from parseJson counts as no update, the same as an update field
                        // other than "Yes".
                        if (mUpdateApp != null && mUpdateApp.isUpdate()) {
                            callback.hasNewApp(mUpdateApp, UpdateAppManager.this);
                        } else {
                            callback.noNewApp("no new version");
                        }
                    }
                });
            }

            @Override
            public void onError(final String error) {
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onAfter();
                        callback.noNewApp(error);
                    }
                });
            }
        };
        // Both paths send the same params map, as form fields for POST and as query parameters for
        // GET.
        if (mBuilder.isPost) {
            mBuilder.httpManager.asyncPost(mBuilder.updateUrl, mBuilder.params, result);
        } else {
            mBuilder.httpManager.asyncGet(mBuilder.updateUrl, mBuilder.params, result);
        }
    }

    /**
     * The dialog of the version found, unless the screen is closing; a forced update (constraint)
     * can't be dismissed.
     */
    public void showDialogFragment() {
        final Activity activity = mBuilder.activity;
        // Skips the dialog when the activity is finishing, so no window is opened for a screen
        // that is going away.
        if (activity.isFinishing()) return;
        AlertDialog.Builder dialog = new AlertDialog.Builder(activity)
                .setTitle(activity.getString(R.string.update_title, mUpdateApp.getNewVersion()))
                .setMessage(mUpdateApp.getUpdateLog())
                .setCancelable(!mUpdateApp.isConstraint())
                .setPositiveButton(R.string.update_now, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        download();
                    }
                });
        // Only a non-forced update gets a "later" button. A forced one has only the download
        // button and, being not cancelable, can't be closed by back or an outside tap.
        if (!mUpdateApp.isConstraint()) dialog.setNegativeButton(R.string.update_later, null);
        // getButton returns the button only once the dialog is shown, so the colour is applied
        // after show().
        dialog.show().getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(mBuilder.themeColor);
    }

    private void download() {
        final Activity activity = mBuilder.activity;
        String url = mUpdateApp.getApkFileUrl();
        // The file is named after the URL's last path segment, e.g. a URL ending in
        // /files/app-2.apk is saved as app-2.apk in targetPath.
        mBuilder.httpManager.download(url, mBuilder.targetPath, Uri.parse(url).getLastPathSegment(),
                new OkGoUpdateHttpUtil.FileCallback() {
                    @Override
                    public void onResponse(final File file) {
                        toast(activity.getString(R.string.update_downloaded, file.getAbsolutePath()));
                    }

                    @Override
                    public void onError(String error) {
                        toast(activity.getString(R.string.update_download_failed, error));
                    }

                    private void toast(final String message) {
                        // The file callbacks arrive on OkHttp threads, so each toast is posted to
                        // the main handler.
                        mMainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
                            }
                        });
                    }
                });
    }

    /**
     * Collects the settings, and build checks none of them. activity, httpManager, updateUrl and
     * params must be set before checkNewApp or the dialog is used.
     */
    public static class Builder {
        private Activity activity;
        private OkGoUpdateHttpUtil httpManager;
        private String updateUrl;
        /**
         * False means the check uses GET.
         */
        private boolean isPost;
        private Map<String, String> params;
        private String targetPath;
        /**
         * Colour of the dialog's positive button; 0 when never set.
         */
        private int themeColor;

        public Builder setActivity(Activity activity) {
            this.activity = activity;
            return this;
        }

        public Builder setHttpManager(OkGoUpdateHttpUtil httpManager) {
            this.httpManager = httpManager;
            return this;
        }

        public Builder setUpdateUrl(String updateUrl) {
            this.updateUrl = updateUrl;
            return this;
        }

        public Builder setPost(boolean isPost) {
            this.isPost = isPost;
            return this;
        }

        public Builder setParams(Map<String, String> params) {
            this.params = params;
            return this;
        }

        public Builder setTargetPath(String targetPath) {
            this.targetPath = targetPath;
            return this;
        }

        public Builder setThemeColor(int themeColor) {
            this.themeColor = themeColor;
            return this;
        }

        public UpdateAppManager build() {
            return new UpdateAppManager(this);
        }
    }
}
