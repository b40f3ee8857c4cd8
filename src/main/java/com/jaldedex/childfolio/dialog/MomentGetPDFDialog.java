/*
 * Shows a PDF in a dialog through a TbsReaderView, first downloading it into the cache directory
 * when no copy exists there. Each constructor stores the file and URL and then builds a
 * PdfShowView. That view inflates its layout, binds its views, adds the reader view and calls
 * openFile. The download listener reopens the finished file on the activity's UI thread. The share
 * button sends the file through a chooser using the MIME type that openFile recorded. The dialog
 * and its inner view share targetfile, FileName, mIntentType and mReaderView, and onStop forwards
 * to the reader view.
 */
package com.jaldedex.childfolio.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.util.CFConstant;
import com.jaldedex.childfolio.util.ChildConfigUtils;
import com.mogoroom.partner.rnlibrary.runtime.KerNet;
import com.mogoroom.partner.rnlibrary.runtime.debug.MGLog;
import com.mogoroom.partner.rnlibrary.runtime.download.MGDownloadListener;
import com.tencent.smtt.sdk.TbsReaderView;

import java.io.File;
import java.io.FileNotFoundException;
import java.net.URISyntaxException;
import java.util.HashMap;

public class MomentGetPDFDialog extends Dialog {

    private PdfShowView mDialogView;
    private TbsReaderView mReaderView;
    private File targetfile;
    private String mIntentType;
    private Activity activity;

    private String url;
    private String FileName;
    /**
     * Static, so the lazily filled extension-to-MIME map is built once and then shared by every
     * dialog instance.
     */
    private static HashMap<String, String> intentDic;

    public MomentGetPDFDialog(Activity activity, Context context, File targetfile, String url) {
        super(context);
        this.activity = activity;
        this.targetfile = targetfile;
        this.url = url;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(false);

        // targetfile must already be assigned above, because building PdfShowView reads
        // targetfile.getName() during initView.
        mDialogView = new PdfShowView(context);
        setContentView(mDialogView);
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams params = dialogWindow.getAttributes();
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        dialogWindow.setAttributes(params);
    }

    /**
     * Unlike the other constructor, this one also forces the window width to MATCH_PARENT, on top
     * of the given theme.
     */
    public MomentGetPDFDialog(Activity activity, Context context, int themeResId, File targetfile, String url) {
        super(context, themeResId);
        this.activity = activity;
        this.targetfile = targetfile;
        this.url = url;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(false);

        mDialogView = new PdfShowView(context);
        setContentView(mDialogView);
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams params = dialogWindow.getAttributes();
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        dialogWindow.setAttributes(params);
    }

    public class PdfShowView extends FrameLayout implements TbsReaderView.ReaderCallback {

        @BindView(R.id.btn_ok)
        LinearLayout share;

        public PdfShowView(Context context) {
            super(context);
            initView(context);
        }

        public void initView(Context context) {
            LayoutInflater inflater = LayoutInflater.from(context);
            View view = inflater.inflate(R.layout.dialog_get_pdf, this);
            // Inflating with this as root and attachToRoot set returns this PdfShowView, so bind
            // fills share and wires btn_close to close() before share is used below.
            ButterKnife.bind(view);
            mReaderView = new TbsReaderView(getContext(), this);
            RelativeLayout rl_1 = (RelativeLayout) findViewById(R.id.rl_root);
            rl_1.addView(mReaderView, new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            // Only the name is kept; openFile rebuilds the path under the cache directory. A
            // passed file "/x/report.pdf" becomes "report.pdf" in CFConstant.FILE_FULL_CACHE_PATH.
            FileName = targetfile.getName();
            openFile();
            share.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    shareUrl();
                }
            });
        }

        //    打开文件
        private void openFile() {
            targetfile = new File(CFConstant.FILE_FULL_CACHE_PATH, FileName);
            // When the cached copy is missing, the reader is filled later, from the download
            // callback, rather than here.
            if (!targetfile.exists()) {
                //    下载文件
                downloadFile(url, FileName, "pdf");
            } else {
                openFile(targetfile, getIntentType("pdf"));
            }

        }

        private void openFile(File file, String intentType) {
            mIntentType = intentType;
            targetfile = file;
            displayFile();
        }

        private String parseFormat(String fileName) {
            // "report.pdf" gives "pdf". A name with no dot gives lastIndexOf -1 + 1 = 0, so the
            // whole name is returned.
            return fileName.substring(fileName.lastIndexOf(".") + 1);
        }

        private void displayFile() {
            if (targetfile == null) {
                return;
            }

            Bundle localBundle = new Bundle();
            localBundle.putString("filePath", targetfile.getAbsolutePath());
            localBundle.putString("tempPath", Environment.getExternalStorageDirectory().getPath());
            // The format comes from FileName, not from targetfile's path. openFile is called only
            // when preOpen accepts that format, so for an unsupported format the reader simply
            // stays empty.
            boolean fileCanOpen = mReaderView.preOpen(parseFormat(FileName), false);
            Log.e("fileCanOpen", fileCanOpen + "");
            if (fileCanOpen) {
                mReaderView.openFile(localBundle);
            }
        }

        @Override
        public void onCallBackAction(Integer actionType, Object args, Object result) {

        }

        public void shareUrl() {
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.addCategory(Intent.CATEGORY_DEFAULT);
            // Shares whatever targetfile currently points at, with mIntentType as its type.
            // mIntentType is set only through openFile(File, String).
            Uri imageUri = ChildConfigUtils.getFileUri(getContext(), targetfile);
            shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
            shareIntent.setType(mIntentType);
            getContext().startActivity(Intent.createChooser(shareIntent, FileName));
        }

        @OnClick(R.id.btn_close)
        public void close() {
            dismiss();
        }

        public String getIntentType(String formatName) {
            // For an unknown format get returns null, which then becomes mIntentType. Both callers
            // in this class pass "pdf".
            if (intentDic == null) {
                intentDic = new HashMap<String, String>();
                intentDic.put("pdf", "application/pdf");
                intentDic.put("doc", "application/msword");
                intentDic.put("docx", "application/msword");
                intentDic.put("xls", "application/vnd.ms-excel");
                intentDic.put("xlsx", "application/vnd.ms-excel");
            }
            return intentDic.get(formatName);
        }

        void downloadFile(String url, final String fileName, final String type) {
            try {
                final File downloadfile = new File(CFConstant.FILE_FULL_CACHE_PATH, fileName);
                Log.e("downloadfile", downloadfile.getAbsolutePath());

                MGDownloadListener listener = new MGDownloadListener() {
                    @Override public void onPrepare() {
                        // A leftover file at the target path is removed before the download writes
                        // there again.
                        if (downloadfile.exists()) {
                            downloadfile.delete();
                        }
                    }

                    @Override public void onReceiveFileLength(long downloadedBytes, long fileLength) {
                        MGLog.e("文件信息：", "downloadedBytes: " + downloadedBytes + ", fileLength: " + fileLength);
                    }

                    @Override public void onProgressUpdate(long downloadedBytes, long fileLength, int progress) {

                    }

                    @Override public void onComplete(long downloadedBytes, long fileLength, int status) {
                        Log.e("下载状态：", "下载完毕");
                        // The callback is not assumed to run on the UI thread, so opening is
                        // posted through the activity, because displayFile touches the reader
                        // view.
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                openFile(downloadfile, getIntentType(type));
                            }
                        });
                    }

                    // Errors are only logged; the dialog stays open with an empty reader and
                    // nothing retries.
                    @Override public void onError(long downloadedBytes, Throwable e) {
                        MGLog.e("下载出错：", "downloadedBytes: " + downloadedBytes + ", error: " + e.getMessage());
                        e.printStackTrace();
                    }
                };
                KerNet.defaultDownloadEngine().startDownload(url, downloadfile.getAbsolutePath(), listener, true, true);
            } catch (FileNotFoundException e) {
                MGLog.e(e);
            } catch (URISyntaxException e) {
                MGLog.e(e);
            } catch (Exception e) {
                MGLog.e(e);
            }

        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // mReaderView is always created during construction, so it is non-null by the time the
        // dialog can stop.
        mReaderView.onStop();
    }

}
