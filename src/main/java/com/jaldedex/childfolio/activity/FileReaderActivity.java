/*
 * Shows a message attachment inside an embedded TbsReaderView and can share it through the system
 * chooser. On create, getData reads the serialized attachment from the intent and builds a cache
 * file name. openFile then either opens a file that already exists or downloads it into the cache
 * directory; when a download completes, the file is opened on the UI thread. Opening stores the
 * file and its MIME type in fields that the share button reads later, and displayFile hands the
 * path to the reader view. In studio mode sharing is hidden, and the cached copy is deleted on
 * destroy if it exists.
 */
package com.jaldedex.childfolio.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.base.BaseActivity;
import com.jaldedex.childfolio.net.pojo.message.MessageItem;
import com.jaldedex.childfolio.util.CFConstant;
import com.mogoroom.partner.rnlibrary.runtime.KerNet;
import com.mogoroom.partner.rnlibrary.runtime.debug.MGLog;
import com.mogoroom.partner.rnlibrary.runtime.download.MGDownloadListener;
import com.tencent.smtt.sdk.TbsReaderView;

import java.io.File;
import java.io.FileNotFoundException;
import java.net.URISyntaxException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;

/**
 * 类描述：查看附件文件
 */
public class FileReaderActivity extends BaseActivity implements TbsReaderView.ReaderCallback {
    /**
     * Share button; it is hidden in studio mode or when the intent's canShare extra is false.
     */
    @BindView(R.id.btn_ok)
    LinearLayout mShare;

    @BindView(R.id.toolbar_title)
    TextView mTvTitle;

    private TbsReaderView mReaderView;

    /**
     * Set from the isStudio extra; when true the share button is hidden and onDestroy deletes the
     * cached copy named by mFileName.
     */
    boolean isStudio;

    /**
     * mIntentType is the MIME type used by the share intent; mFileName names the local file, and
     * its extension tells the reader view which format to open.
     */
    private String mIntentType, mFileName;
    /**
     * Set only by openFile(File, String); the local variable of the same name in
     * openFile(Attachment) does not touch this field, so it stays null until a file is actually
     * opened.
     */
    private File mFile;

    @Override
    public void onCallBackAction(Integer s, Object o, Object o1) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        // The reader view must exist before getData runs, because openFile can display a cached
        // file synchronously.
        mReaderView = new TbsReaderView(this, this);
        // rl_root is looked up right after super.onCreate, so the content view has to be set by
        // then.
        RelativeLayout rootRl = (RelativeLayout) findViewById(R.id.rl_root);
        rootRl.addView(mReaderView, new RelativeLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT));
        getData();
        //不允许分享
        if(!getIntent().getBooleanExtra("canShare", true)){
            // This runs after getData, so with canShare false the button ends up INVISIBLE even
            // when studio mode already made it GONE.
            mShare.setVisibility(View.INVISIBLE);
        }
    }

    @OnClick({R.id.toolbar_back, R.id.btn_ok})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.toolbar_back:
                finish();
                break;
            case R.id.btn_ok:
                try {
                    Intent shareIntent = new Intent();
                    shareIntent.setAction(Intent.ACTION_SEND);
                    shareIntent.addCategory(Intent.CATEGORY_DEFAULT);
                    // The file is exposed through this FileProvider authority; mFile is set only
                    // once a file has been opened.
                    shareIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(this, "com.jaldedex.childfolio.fileprovider", mFile));
                    shareIntent.setType(mIntentType);
                    getContext().startActivity(Intent.createChooser(shareIntent, mFileName));
                } catch (NullPointerException e) {
                    // A NullPointerException while building the share intent is only printed;
                    // nothing is shown to the user.
                    e.printStackTrace();
                }

                break;
        }
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_read_file;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        mReaderView.onStop();

        if (isStudio) {
            // The path is rebuilt from the cache directory and mFileName, so only a file in the
            // cache directory is removed; an attachment opened from a local path elsewhere is left
            // alone.
            File file = new File(CFConstant.FILE_FULL_CACHE_PATH, mFileName);
            if (file.exists()) {
                file.delete();
            }
        }
    }

    private void getData() {
        // The attachment extra is required: if it is missing, the next line fails.
        MessageItem.Parameters.Attachment attachment = (MessageItem.Parameters.Attachment) getIntent().getSerializableExtra("attachment");
        // The title is set before newFileName overwrites attachment.name with the last URL
        // segment, so the title keeps the name the sender supplied.
        mTvTitle.setText(attachment.name);
        mFileName = newFileName(attachment);
        isStudio = getIntent().getBooleanExtra("isStudio", false);
        if (isStudio) {
            mShare.setVisibility(View.GONE);
        }
        openFile(attachment);
    }

    //1:先对名称进行格式话，格式话成系统认识的
    //2：如果不存在，下载
    //3：存在的话
    private void openFile(MessageItem.Parameters.Attachment attachment) {
        try {
            // The URL is decoded only to find its last path segment. That segment is re-encoded as
            // UTF-8 and swapped back into the original URL, so a segment that appears unencoded in
            // the URL is downloaded in its encoded form.
            String[] paths = URLDecoder.decode(attachment.url, "UTF-8").split("\\/");
            String fileName = URLEncoder.encode(paths[paths.length - 1], "UTF-8");
            String url = attachment.url.replace(paths[paths.length - 1], fileName);
            File mFile;
            //第一次以后的判断直接存在的判断，防止不必要的下载
            if (attachment.url.contains("http")) {
                // Remote attachments are looked up in the cache under the name newFileName
                // produces, so a later open of the same URL skips the download; any URL without
                // http is treated as a local path.
                mFile = new File(CFConstant.FILE_FULL_CACHE_PATH, newFileName(attachment));
            } else {
                mFile = new File(attachment.url);
            }
            if (!mFile.exists()) {
                // A missing file is downloaded even when the URL was a local path.
                downloadFile(url, newFileName(attachment), attachment.type);
            } else {
                openFile(mFile, getIntentType(attachment.type));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Derives attachment.name and attachment.type from the last URL segment, changing the
     * attachment, and returns a cache name with an MD5 suffix. For example, url .../report.pdf
     * gives name report.pdf, type pdf and result report-<md5 of report>.pdf. The hash comes from
     * the base name only, so equal names from different URLs map to the same cache file. Any
     * exception returns attachment.name as it stands.
     */
    private String newFileName(MessageItem.Parameters.Attachment attachment) {
        try {
            attachment.name = attachment.url.split("/")[attachment.url.split("/").length - 1];
            attachment.type = getExtensionName(attachment.name);
            String s = getFileNameNoEx(attachment.name);
            return s + "-" + md5(s) + "." + attachment.type;
        } catch (Exception e) {
            return attachment.name;
        }
    }

    /**
     * Returns filename up to its last dot, e.g. a.b.c gives a.b; a name without a dot, an empty
     * string or null comes back unchanged.
     */
    public static String getFileNameNoEx(String filename) {
        if ((filename != null) && (filename.length() > 0)) {
            int dot = filename.lastIndexOf('.');
            if ((dot > -1) && (dot < (filename.length()))) {
                return filename.substring(0, dot);
            }
        }
        return filename;
    }

    /**
     * 获取文件扩展名
     */
    public static String getExtensionName(String filename) {
        // Only a dot before the final character counts, e.g. a.tar.gz gives gz; a name with no
        // dot, or one ending in a dot, is returned whole, so the type then equals the full name.
        if ((filename != null) && (filename.length() > 0)) {
            int dot = filename.lastIndexOf('.');
            if ((dot > -1) && (dot < (filename.length() - 1))) {
                return filename.substring(dot + 1);
            }
        }
        return filename;
    }

    /**
     * Returns the lowercase hex MD5 of the string's default-charset bytes: 32 characters, with
     * each byte padded to two digits (a byte 0x0a becomes 0a). Empty or null input, or a missing
     * MD5 algorithm, gives an empty string.
     */
    public static String md5(String string) {
        if (TextUtils.isEmpty(string)) {
            return "";
        }
        MessageDigest md5 = null;
        try {
            md5 = MessageDigest.getInstance("MD5");
            byte[] bytes = md5.digest(string.getBytes());
            String result = "";
            for (byte b : bytes) {
                String temp = Integer.toHexString(b & 0xff);
                if (temp.length() == 1) {
                    temp = "0" + temp;
                }
                result += temp;
            }
            return result;
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return "";
    }



    /**
     * Records the file and MIME type for the share button before showing the file.
     */
    private void openFile(File file, String intentType) {

        mIntentType = intentType;

        mFile = file;

        displayFile();
    }

    /**
     * Passes the file to the reader view only when both name and file are set and preOpen accepts
     * the format taken from mFileName's extension; if it refuses, nothing is shown and no error is
     * raised.
     */
    private void displayFile() {

        if (mFileName == null) {

            return;
        }

        if (mFile == null) {

            return;
        }

        Bundle localBundle = new Bundle();

        localBundle.putString("filePath", mFile.getAbsolutePath());

        localBundle.putString("tempPath", Environment.getExternalStorageDirectory().getPath());

        boolean result = mReaderView.preOpen(parseFormat(mFileName), false);

        if (result) {

            mReaderView.openFile(localBundle);
        }

    }

    /**
     * Returns the text after the last dot; without a dot, lastIndexOf gives -1, so the whole name
     * is returned.
     */
    private String parseFormat(String fileName) {

        return fileName.substring(fileName.lastIndexOf(".") + 1);
    }

    //下载文件
    void downloadFile(String url, String mFileName, final String type) {
        // The dialog is dismissed in onComplete and onError.
        showLoadingDialog();
        try {
            // The type is appended when the name does not contain it anywhere, e.g. name report-x
            // with type pdf becomes report-x.pdf.
            if (!mFileName.contains(type)) {
                mFileName = mFileName + "." + type;
            }
            // The parameter shadows the field; copying it back keeps displayFile and onDestroy
            // using the final name.
            this.mFileName = mFileName;
            final File downloadfile = new File(CFConstant.FILE_FULL_CACHE_PATH, mFileName);
            MGDownloadListener listener = new MGDownloadListener() {
                @Override
                public void onPrepare() {
                    // A stale file is removed before the download writes to the same path.
                    if (downloadfile.exists()) {
                        downloadfile.delete();
                    }
                }

                @Override
                public void onProgressUpdate(long l, long l1, int i) {

                }

                @Override
                public void onReceiveFileLength(long l, long l1) {
                    MGLog.e("文件信息：", "downloadedBytes: " + l + ", fileLength: " + l1);
                }

                @Override
                public void onComplete(long l, long l1, int i) {
                    Log.e("下载状态：", "下载完毕");
                    dismissLoadingDialog();
                    // Opening is posted to the UI thread because it touches the reader view.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            openFile(downloadfile, getIntentType(type));
                        }
                    });
                }

                @Override
                public void onError(long l, Throwable throwable) {
                    MGLog.e("下载出错：", "downloadedBytes: " + l + ", error: " + throwable.getMessage());
                    dismissLoadingDialog();
                    throwable.printStackTrace();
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

    /**
     * Filled lazily on the first getIntentType call and shared by all instances.
     */
    private static HashMap<String, String> intentDic;

    public static String getIntentType(String type) {
        if (intentDic == null) {
            intentDic = new HashMap<>();
            intentDic.put("pdf", "application/pdf");
            intentDic.put("doc", "application/msword");
            intentDic.put("docx", "application/vnd.openxmlformats-officedocument.wordprocessingml.document");
            intentDic.put("xls", "application/vnd.ms-excel");
            intentDic.put("xlsx", "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet");
        }
        String intentType = intentDic.get(type);
        if (intentType == null) {
            intentType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(type);
        }
        return intentType != null ? intentType : "*/*";
    }
}
