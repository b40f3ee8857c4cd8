/*
 * Hosts the local message web page and answers the requests it makes by navigating to special
 * URLs. shouldOverrideUrlLoading picks a branch by the first keyword the URL contains and reads a
 * numeric callback id from the text after "//". It replies by calling JSBridge.receiveMessage with
 * a string holding the bridge name, Gson data and that id. Media picks run through selectPhoto,
 * uploadResource and UploadStatus, and document picks run through onActivityResult and UploadFile;
 * both upload to S3 before replying. Callback ids and picked-file details wait in fields until the
 * asynchronous reply, and one loading dialog is shared by both upload paths.
 */
package com.jaldedex.childfolio.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.WindowManager;
import android.widget.Toast;

import chat.activity.MainActivity;

import cn.jpush.im.android.api.JMessageClient;

import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState;
import com.google.gson.Gson;
import com.lll.commonlibrary.util.BitmapUtils;
import com.lll.commonlibrary.util.LogUtils;
import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.activity.FileReaderActivity;
import com.jaldedex.childfolio.activity.MessageAddNewActivity;
import com.jaldedex.childfolio.activity.MessageNewWebActivity;
import com.jaldedex.childfolio.activity.PhotoGalleryActivity;
import com.jaldedex.childfolio.activity.TeacherMainNewActivity;
import com.jaldedex.childfolio.activity.VideoPlayActivity;
import com.jaldedex.childfolio.base.BaseWebFragment;
import com.jaldedex.childfolio.dao.cache.CacheUtils;
import com.jaldedex.childfolio.dialog.LoadingDialog;
import com.jaldedex.childfolio.dialog.SelectMediaDialog;
import com.jaldedex.childfolio.filehelper.CFFileHelper;
import com.jaldedex.childfolio.net.aws.AwsUploadUtils;
import com.jaldedex.childfolio.net.aws.AwsUtils;
import com.jaldedex.childfolio.net.pojo.User;
import com.jaldedex.childfolio.net.pojo.message.MessageItem;
import com.jaldedex.childfolio.util.CFConstant;
import com.jaldedex.childfolio.util.ChildConfigUtils;
import com.jaldedex.childfolio.util.IsTableUtils;
import com.jaldedex.childfolio.util.LocalImageHelper;
import com.jaldedex.childfolio.util.SpHandler;
import com.jaldedex.childfolio.view.ExitPopupWindow;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.io.File;
import java.net.URLDecoder;
import java.util.List;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Supplies the page URL through getWebviewUrl and the URL handler through getWebClient; mWeb is
 * not declared here and comes from BaseWebFragment.
 */
public class MessageNewFragment extends BaseWebFragment {

    String[] mimeTypes = {
            "application/msword",
            "application/vnd.openxmlformats-officedocument.wordprocessingml.document",
            "application/vnd.ms-excel",
            "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet",
            "application/pdf",

    };
    /**
     * Shared by both upload paths; dismissLoadingDialog sets it back to null, so the next show
     * builds a new dialog.
     */
    private LoadingDialog mLoadingDialog;
    /**
     * Photo count taken from the pic= value by setPictureNum; it is kept across requests, so a URL
     * without both pic= and video= reuses the previous value.
     */
    private int pic;
    /**
     * Set by setPictureNum: 0 only when the URL contains "video=0", otherwise 1.
     */
    private int video;

    /**
     * Handed out by getWebClient and holds all the bridge handling for the page.
     */
    WebViewClient mWebViewClient = new WebViewClient () {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Log.i("","mWebViewClient shouldOverrideUrlLoading:"+url);
            if (url.contains("getUser")){
                // The user data and token are sent only while the shown page lies under the local
                // html folder; for any other page the branch returns before reading them.
                if (!isLocalPage(view)) {
                    return false;
                }
                UserDataId = Integer.parseInt(url.split("//")[1].split("/")[0]);
                User user2 = CacheUtils.getCurrentUser(getContext());
                getUser getUser = new getUser();
                getUser.token = SpHandler.getInstance(getContext()).getString("x-access-token");
                getUser.user_id = user2.objectID;
                // A stored language of 0 maps to "en"; any other value maps to "zh-Hans".
                getUser.language = SpHandler.getInstance(getContext()).getInteger("language") == 0?"en":"zh-Hans";
                if (CFConstant.isUSServer) {
                    getUser.env = "usprod";
                } else {
                    getUser.env = "shprod";
                }

                // Every bridge reply has this shape: bridgeName, the Gson JSON of the data object,
                // and the request's callback id, for example
                // {bridgeName:'getUser',data:{...},callbackId:12}.
                String UserData = "{bridgeName:'getUser',data:"+new Gson().toJson(getUser)+",callbackId:"+UserDataId+"}";
                mWeb.getJsAccessEntrace().quickCallJs("JSBridge.receiveMessage", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String s) {
                        Log.i("Info","studio:"+s);
                    }
                },UserData);

            }else if (url.contains("getCurrentLanguage")){
                // The id is parsed the same way as for getUser, but this branch has no local-page
                // check.
                int UserId = Integer.parseInt(url.split("//")[1].split("/")[0]);
                Language language = new Language();
                language.language = SpHandler.getInstance(getContext()).getInteger("language") == 0?"en":"zh-Hans";
                String Language = "{bridgeName:'getCurrentLanguage',data:"+new Gson().toJson(language)+",callbackId:"+UserId+"}";
                mWeb.getJsAccessEntrace().quickCallJs("JSBridge.receiveMessage", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String s) {

                    }
                },Language);
            }else if (url.contains("getDevice")){
                int UserId = Integer.parseInt(url.split("//")[1].split("/")[0]);
                Device device = new Device();
                device.device = "android";
                // Reports "pad" or "phone" according to IsTableUtils.isTablet; device is always
                // "android".
                device.type = IsTableUtils.isTablet(getContext())?"pad":"phone";
                String Language = "{bridgeName:'getDevice',data:"+new Gson().toJson(device)+",callbackId:"+UserId+"}";
                mWeb.getJsAccessEntrace().quickCallJs("JSBridge.receiveMessage", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String s) {
                        Log.i("Info","value:"+s);
                    }
                },Language);

            }else if (url.contains("readFile")){
                try {
                    // Everything after the first "url=" is the encoded link plus an optional
                    // "&name=" part. Any exception in this branch, such as a URL without "url=",
                    // is caught and only printed.
                    String urls = url.split("url=")[1];
                    // Image extensions are tested on the still-encoded text; a match opens
                    // PhotoGalleryActivity with a one-item array at position 0.
                    if (urls.contains(".png") || urls.contains(".jpg") ||urls.contains(".jpeg") ||urls.contains(".bmp")){
                        String dataurl;
                        dataurl = URLDecoder.decode(urls.split("&name=")[0],"utf-8");

                        String[] timeline_images = new String[1];
                        timeline_images[0] = dataurl;
                        Intent intent = new Intent(getContext(), PhotoGalleryActivity.class);
                        intent.putExtra("urls", timeline_images);
                        intent.putExtra("position", 0);
                        // The gallery opens only when the decoded link is non-empty.
                        if (!TextUtils.isEmpty(dataurl)){
                            startActivity(intent);
                        }

                    }else {
                        String type = "";
                        String name;
                        String dataurl;
                        try {
                            // The name is optional: without "&name=" the split has one element,
                            // index 1 throws, and name falls back to empty.
                            name = URLDecoder.decode(urls.split("&name=")[1],"utf-8");
                        }catch (Exception e){
                            name = "";
                        }
                        dataurl = URLDecoder.decode(urls.split("&name=")[0],"utf-8");
                        // The ".doc", ".ppt" and ".xls" tests exclude the x forms because ".docx"
                        // also contains ".doc": "a.docx" fails the first Word test and matches the
                        // second. An unlisted extension leaves type empty.
                        if (dataurl.contains(".pdf")){
                            type = "pdf";
                        }else if (dataurl.contains(".doc") && !dataurl.contains(".docx")){
                            type = "doc";
                        }else if (dataurl.contains(".docx")){
                            type = "docx";
                        }else if (dataurl.contains(".ppt") && !dataurl.contains(".pptx")){
                            type = "ppt";
                        }else if (dataurl.contains(".pptx")){
                            type = "pptx";
                        }else if (dataurl.contains(".xls") && !dataurl.contains(".xlsx")){
                            type = "xls";
                        }else if (dataurl.contains(".xlsx")){
                            type = "xlsx";
                        }

                        // Wraps name, type, the fixed "1" and the decoded link for
                        // FileReaderActivity, which is started with isStudio false.
                        MessageItem.Parameters.Attachment attachment =
                                new MessageItem.Parameters.Attachment(name
                                        , type
                                        , "1"
                                        , dataurl);
                        Intent intent=new Intent(getActivity(),FileReaderActivity.class);
                        intent.putExtra("attachment",attachment);
                        intent.putExtra("isStudio",false);
                        startActivity(intent);
                    }

                }catch (Exception e){
                    e.printStackTrace();
                }

            }else if (url.contains("openNewWindow")){

            }else if (url.contains("closeWindow")){

            }else if (url.contains("getMedie")){
                // setPictureNum runs first so pic and video reflect this request before the menu
                // is chosen. Photo and video are offered only when both counts are 0; a count of
                // exactly 1 ends the branch without a menu, and other counts leave items null.
                setPictureNum(url);
                // Stored for the reply that UploadStatus sends after uploads finish; each new
                // getMedie or getPicture request overwrites it.
                getPicId = Integer.parseInt(url.split("//")[1].split("/")[0]);
                String[] items = null;
                if (pic == 0 && video == 0){
                    items = new String[]{getString(R.string.str_add_moment_photo_lib), getString(R.string.str_add_moment_video_lib)};
                }else if (video == 1){
                    return false;
                }else if (pic == 1){
                    return false;
                }
                ExitPopupWindow popupWindow = new ExitPopupWindow(getActivity());
                WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
                // Dims the activity window to 40% alpha while the popup is shown.
                lp.alpha = 0.4F;
                getActivity().getWindow().setAttributes(lp);
                popupWindow.showPopupWindow(mWeb, null, items, new ExitPopupWindow.ListPopupWindowListener() {
                    @Override
                    public void onItemClick(int id) {
                        selectPhoto(id);
                    }
                });
            }else if (url.contains("getPicture")){
                // Same steps as getMedie, but the menu offers only the photo library and only
                // video equal to 1 is ignored here.
                setPictureNum(url);
                getPicId = Integer.parseInt(url.split("//")[1].split("/")[0]);
                String[] items1 = null;
                if (pic == 0 && video == 0){
                    items1 = new String[]{getString(R.string.str_add_moment_photo_lib)};
                }else if (pic == 1){
                    return false;
                }
                ExitPopupWindow popupWindow = new ExitPopupWindow(getActivity());
                WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
                lp.alpha = 0.4F;
                getActivity().getWindow().setAttributes(lp);
                popupWindow.showPopupWindow(mWeb, null, items1, new ExitPopupWindow.ListPopupWindowListener() {
                    @Override
                    public void onItemClick(int id) {
                        selectPhoto(id);
                    }
                });
            }else if (url.contains("getFile")){
                // Kept until the picker returns through onActivityResult, where UploadFile uses it
                // for the getFile reply.
                choseFileID = Integer.parseInt(url.split("//")[1].split("/")[0]);
                Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                String mimeTypesStr = "";
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    intent.setType(mimeTypes.length == 1 ? mimeTypes[0] : "*/*");
                    if (mimeTypes.length > 0) {
                        intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes);
                    }
                } else {
                    for (String mimeType : mimeTypes) {
                        mimeTypesStr += mimeType + "|";
                    }
                    // Drops the trailing "|": "a|b|" becomes "a|b".
                    intent.setType(mimeTypesStr.substring(0,mimeTypesStr.length() - 1));
                }
                // Uses request code 1; onActivityResult does not check the code, so any OK result
                // is handled as a picked document.
                startActivityForResult(Intent.createChooser(intent,"ChooseFile"), 1);

            }else if (url.contains("openVideo")){
                // The video URL is everything after the first "url=", passed on without URL
                // decoding, unlike readFile.
                String video_url = url.split("url=")[1];
                Intent intent = new Intent(getContext(), VideoPlayActivity.class);
                intent.putExtra("video_url",video_url);
                startActivity(intent);

            }else if (url.contains("hideBottomBar")){ //隐藏底部导航
                // Only NullPointerException is caught, which covers getActivity returning null
                // when the fragment is detached.
                try {
                    ((TeacherMainNewActivity)getActivity()).setMenuVisble(false);
                }catch (NullPointerException e){
                    e.fillInStackTrace();
                }

            }else if (url.contains("showBottomBar")){ //显示底部导航
                try {
                    ((TeacherMainNewActivity)getActivity()).setMenuVisble(true);
                }catch (NullPointerException e){
                    e.fillInStackTrace();
                }

            }else if (url.contains("openExternalLink")){
                try {
                    String httpUrl = url.split("&url=")[1];
                    String title = url.split("&url=")[0].split("title=")[1];
                    Intent intent = new Intent(getContext(), MessageNewWebActivity.class);
                    intent.putExtra("url",httpUrl);
                    intent.putExtra("title",title);
                    startActivity(intent);
                }catch (Exception e){
                    e.fillInStackTrace();
                }

            }else if (url.contains("addMessage")){
                startActivity(new Intent(getContext(), MessageAddNewActivity.class));
            }else if (url.contains("openJChat")){
                // Chat opens only when JMessageClient reports a logged-in user; otherwise a short
                // toast is shown and the branch ends.
                if (JMessageClient.getMyInfo() == null) {
                    Toast.makeText(getContext(), "聊天服务器登录失败，请重启APP！", Toast.LENGTH_SHORT).show();
                    return false;
                }
                startActivity(new Intent(getContext(), MainActivity.class));
            }
            return false;
        }

        @Override
        public void onPageFinished(WebView webView, String s) {
            super.onPageFinished(webView, s);
        }

        @Override
        public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
            super.onPageStarted(webView, s, bitmap);
        }
    };


    /**
     * Callback ids from the page, held until the asynchronous reply: UserDataId for getUser,
     * getPicId for media, and choseFileID for getFile.
     */
    int UserDataId;
    int getPicId;
    /**
     * Local path of the picked document; UploadFile replaces it with the uploaded URL on
     * completion.
     */
    String wordPath;
    int choseFileID;
    String fileName;
    String fileSize;
    String fileType;
    /**
     * Remote object name made of a random UUID plus the picked file's extension, so two picks with
     * the same file name get different names.
     */
    String uuidName;
    private File wordFile;

    /**
     * Lets the host check the page history before calling webGoBack.
     */
    public boolean isCanGoBack() {
        return mWeb.canGoBack();
    }

    public void webGoBack() {
        mWeb.goBack();
    }

    @Override
    public String getWebviewUrl() {
        File file1 = new File(CFFileHelper.getInstance().getHtmlPath().getAbsolutePath() + "/message/index.html");
        return "file://"+CFFileHelper.getInstance().getHtmlPath().getAbsolutePath() + "/message/index.html";
    }

    private boolean isLocalPage(WebView view) {
        String current = view == null ? null : view.getUrl();
        String base = "file://" + CFFileHelper.getInstance().getHtmlPath().getAbsolutePath() + "/";
        return current != null && current.startsWith(base) && !current.contains("..");
    }

    @Override
    public WebViewClient getWebClient() {
        return mWebViewClient;
    }

    public void gotoRefresh() {
        // Does nothing while mWeb is null.
        if (mWeb != null){
            mWeb.reload();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public void setPictureNum(String url) {
        // Changes the fields only when both keys are present. For "...pic=0&video=0", pic becomes
        // 0 and video 0; with "video=3", video becomes 1. pic takes the digits after the first
        // "pic=".
        if (url.contains("pic=") && url.contains("video=")){
            Pattern regex = Pattern.compile("(pic=)(\\d+)");
            Matcher regexMatcher = regex.matcher(url);
            if (regexMatcher.find()) {
                pic = Integer.parseInt(regexMatcher.group(2));//图片可选数目
            }
            if (url.contains("video=0")) {
                video = 0;//视频可选数目
            }else {
                video = 1;//视频可选数目
            }
        }
    }


    /**
     * 自定义选取文件
     */
    private void selectPhoto(int id) {
        // Tablets get the dialog's default style and phones get R.style.MyDialog. The second
        // argument to show is 1 - pic, giving 1 when pic is 0.
        SelectMediaDialog selectMediaDialog = IsTableUtils.isTablet(getContext()) ? new SelectMediaDialog(getActivity()) : new SelectMediaDialog(getActivity(), R.style.MyDialog);
        selectMediaDialog.show(id, 1 - pic, new SelectMediaDialog.SelectListener() {

            @Override
            public void selectedFile(int type, List<LocalImageHelper.LocalFile> fileArrayList) {
                // A null or empty selection does nothing and no loading dialog is shown.
                if (fileArrayList != null && fileArrayList.size() > 0) {
                    showLoadingDialog(getActivity().getString(R.string.loading));
                    // Photos are first resized to a 900 copy, and the thumbnail is made from that
                    // copy; for other picks, only type-1 entries take previewPath as their
                    // thumbnail.
                    if (type == 0) {//照片
                        for (LocalImageHelper.LocalFile localFile : fileArrayList) {
                            //裁剪大小
                            localFile.originalPath = BitmapUtils.createThumbnailwithSize(localFile.originalPath, CFConstant.IMAGE_FULL_CACHE_PATH, 900);
                            localFile.thumbnailPath = BitmapUtils.createThumbnail(localFile.originalPath, CFConstant.IMAGE_FULL_CACHE_PATH);
                        }
                    } else {
                        for (LocalImageHelper.LocalFile localFile : fileArrayList) {
                            if (localFile.type == 1) {//视频
                                localFile.thumbnailPath = localFile.previewPath;
                            }
                        }
                    }
                    // Always passes "getPicture", the only type for which UploadStatus sends a
                    // reply.
                    uploadResource(fileArrayList,"getPicture");
                }
            }

        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick does nothing. A failure while turning the URI into a file dismisses the
        // dialog and sends no reply.
        if (resultCode == Activity.RESULT_OK) {
            showLoadingDialog();
            Uri uri = data.getData();
            try {
                wordPath = ChildConfigUtils.getFileFromUri(uri, getContext()).getPath();
                wordFile = new File(wordPath);
                fileName = wordFile.getName();//文件名称
                // The extension is the text after the last dot, lower-cased: "Plan.DOCX" gives
                // "docx". A name without a dot yields the whole name, since lastIndexOf returns
                // -1.
                fileType = fileName.substring(fileName.lastIndexOf(".") + 1, fileName.length()).toLowerCase();//文件类型
                uuidName = UUID.randomUUID().toString()+"."+fileType;
                UploadFile();
            } catch (Exception e) {
                e.printStackTrace();
                dismissLoadingDialog();
            }
        }
    }

    @Override
    public void showLoadingDialog() {
        try {
            if (mLoadingDialog == null) {
                mLoadingDialog = new LoadingDialog(getActivity());
            }
            mLoadingDialog.show();
        } catch (Exception e) {
        }
    }

    /**
     * info is used only when a new dialog is built; an existing dialog keeps its current text.
     */
    public void showLoadingDialog(String info) {
        try {
            if (mLoadingDialog == null) {
                mLoadingDialog = new LoadingDialog(getActivity(), info);
            }
            mLoadingDialog.show();
        } catch (Exception e) {
        }
    }

    @Override
    public void dismissLoadingDialog() {
        if (mLoadingDialog != null) {
            if (mLoadingDialog.isShowing()) {
                Context context = ((ContextWrapper) mLoadingDialog.getContext()).getBaseContext();
                if (context instanceof Activity) {
                    if (!((Activity) context).isFinishing() && !((Activity) context).isDestroyed())
                        try {
                            mLoadingDialog.dismiss();
                        } catch (Exception ignored) {
                        }
                } else {
                    try {
                        mLoadingDialog.dismiss();
                    } catch (Exception ignored) {
                    }
                }
            }
            mLoadingDialog = null;
        }
    }

    /**
     * Each piece of each file is either uploaded or taken as it is. Every finished piece calls
     * addCurrentState and then UploadStatus, which replies once every file reports finished. The
     * URL lists grow in completion order, not selection order, with a comma after each entry.
     */
    private void uploadResource(List<LocalImageHelper.LocalFile> selectedImgs,String type) {
        Picture picture = new Picture();
        picture.videoURL = "";
        picture.videoThumbnailURL = "";
        picture.pictureThumbnailURLs = "";
        picture.pictureURLs = "";
        for (LocalImageHelper.LocalFile localFile : selectedImgs) {
            // recycleCurrentState runs before any addCurrentState call for this file in this pass.
            localFile.recycleCurrentState();
            switch (localFile.type) {
                case 0: // photo
                    // The thumbnail is cut from originalPath before that path is replaced by the
                    // 900 copy, and previewPath then points at the thumbnail's file URI.
                    localFile.thumbnailPath = BitmapUtils.createThumbnail(localFile.originalPath, CFConstant.IMAGE_FULL_CACHE_PATH);

                    //裁剪大小
                    localFile.originalPath = BitmapUtils.createThumbnailwithSize(localFile.originalPath, CFConstant.IMAGE_FULL_CACHE_PATH, 900);
                    //预览图片地址
                    localFile.previewPath = ChildConfigUtils.getFileUri(getActivity(), localFile.thumbnailPath).toString();

                    // thumbnail
                    if (!TextUtils.isEmpty(localFile.thumbnailPath)) {
                        // Only the COMPLETED state is handled; the stored URL is built from the
                        // thumbnail's file name.
                        AwsUploadUtils.uploadPictureByMessage(getContext(), localFile.thumbnailPath, true, new TransferListener() {
                            @Override
                            public void onStateChanged(int id, TransferState state) {
                                if (state == TransferState.COMPLETED) {
                                    LogUtils.e(AwsUploadUtils.getUrl(getContext(), AwsUploadUtils.getThumbnailImageFileNameByMessage(getContext(),new File(localFile.thumbnailPath).getName())));
                                    localFile.awsThumbnailPath = AwsUploadUtils.getUrl(getContext(), AwsUploadUtils.getThumbnailImageFileNameByMessage(getContext(),new File(localFile.thumbnailPath).getName()));
                                    picture.pictureThumbnailURLs += localFile.awsThumbnailPath+",";
                                    localFile.addCurrentState();
                                    UploadStatus(selectedImgs,picture,type);
                                }
                            }

                            @Override
                            public void onProgressChanged(int id, long bytesCurrent, long bytesTotal) {
                            }

                            @Override
                            public void onError(int id, Exception ex) {
                                // Any failure cancels the uploads for this context and dismisses
                                // the dialog; the page gets no reply.
                                LogUtils.e(ex, "error");
                                AwsUploadUtils.cancelUpload(getContext());
                                dismissLoadingDialog();
                            }
                        });
                    }
                    // original
                    if (!TextUtils.isEmpty(localFile.originalPath)) {
                        AwsUploadUtils.uploadPictureByMessage(getContext(), localFile.originalPath, false, new TransferListener() {
                            @Override
                            public void onStateChanged(int id, TransferState state) {
                                if (state == TransferState.COMPLETED) {
                                    LogUtils.e(AwsUploadUtils.getUrl(getContext(), AwsUploadUtils.getImageFileNameByMessage(getContext(),new File(localFile.originalPath).getName())));
                                    localFile.awsOriginalPath = AwsUploadUtils.getUrl(getContext(), AwsUploadUtils.getImageFileNameByMessage(getContext(),new File(localFile.originalPath).getName()));
                                    picture.pictureURLs += localFile.awsOriginalPath+",";
                                    localFile.addCurrentState();
                                    UploadStatus(selectedImgs,picture,type);
                                }
                            }

                            @Override
                            public void onProgressChanged(int id, long bytesCurrent, long bytesTotal) {
                            }

                            @Override
                            public void onError(int id, Exception ex) {
                                LogUtils.e(ex, "error");
                                AwsUploadUtils.cancelUpload(getContext());
                                dismissLoadingDialog();
                            }
                        });
                    }
                    break;
                case 1: // video
                    // preview box & thumbnail
                    if (!TextUtils.isEmpty(localFile.thumbnailPath)) {
                        // A thumbnail that already holds an http address is reused without upload
                        // and counted at once.
                        if (localFile.thumbnailPath.contains("http") || localFile.thumbnailPath.contains("https")) {
                            localFile.awsThumbnailPath = localFile.thumbnailPath;
                            picture.videoThumbnailURL = localFile.awsThumbnailPath;
                            localFile.addCurrentState();
                            UploadStatus(selectedImgs,picture,type);
                        }else {
                            AwsUploadUtils.uploadVideoPictureByMessage(getContext(), localFile.thumbnailPath, true, new TransferListener() {

                                @Override
                                public void onStateChanged(int id, TransferState state) {
                                    if (state == TransferState.COMPLETED) {
                                        LogUtils.i(AwsUtils.getS3ResultBaseUrl() + AwsUploadUtils.getVideoThumbnailImageFileNameByMessage(getContext(),new File(localFile.thumbnailPath).getName()));
                                        localFile.awsThumbnailPath = AwsUploadUtils.getUrl(getContext(), AwsUploadUtils.getVideoThumbnailImageFileNameByMessage(getContext(),new File(localFile.thumbnailPath).getName()));
                                        picture.videoThumbnailURL = localFile.awsThumbnailPath;
                                        localFile.addCurrentState();
                                        UploadStatus(selectedImgs,picture,type);
                                    }
                                }

                                @Override
                                public void onProgressChanged(int id, long bytesCurrent, long bytesTotal) {
                                }

                                @Override
                                public void onError(int id, Exception ex) {
                                    LogUtils.e(ex, "error");
                                    AwsUploadUtils.cancelUpload(getContext());
                                    dismissLoadingDialog();
                                }
                            });
                        }
                    }
                    // original
                    if (!TextUtils.isEmpty(localFile.originalPath)) {
                        // An original that already holds an http address is reused without upload
                        // and counted at once.
                        if (localFile.originalPath.contains("http") || localFile.originalPath.contains("https")) {
                            localFile.awsOriginalPath = localFile.originalPath;
                            localFile.addCurrentState();
                            UploadStatus(selectedImgs,picture,type);
                        }else {
                            AwsUploadUtils.uploadVideoByMessage(getContext(), localFile.originalPath, new TransferListener() {
                                @Override
                                public void onStateChanged(int id, TransferState state) {
                                    if (state == TransferState.COMPLETED) {
                                        localFile.awsOriginalPath = AwsUploadUtils.getUrl(getContext(), AwsUploadUtils.getVideoFileNameByMessage(getContext(), new File(localFile.originalPath).getName()));
                                        picture.videoURL = localFile.awsOriginalPath;
                                        localFile.addCurrentState();
                                        UploadStatus(selectedImgs,picture,type);
                                    }
                                }

                                @Override
                                public void onProgressChanged(int id, long bytesCurrent, long bytesTotal) {
                                }

                                @Override
                                public void onError(int id, Exception ex) {
                                    LogUtils.e(ex, "error");
                                    AwsUploadUtils.cancelUpload(getContext());
                                    dismissLoadingDialog();
                                }
                            });
                        }
                    }
                    break;
                // Local Uri entries are not uploaded: previewPath and originalPath go straight
                // into the thumbnail and picture lists.
                case -1: //本地Uri
                    if (!TextUtils.isEmpty(localFile.previewPath)) {
                        localFile.awsThumbnailPath = localFile.previewPath;
                        picture.pictureThumbnailURLs += localFile.awsThumbnailPath+",";
                        localFile.addCurrentState();
                        UploadStatus(selectedImgs,picture,type);
                    }

                    if (!TextUtils.isEmpty(localFile.originalPath)) {
                        localFile.awsOriginalPath = localFile.originalPath;
                        picture.pictureURLs += localFile.awsOriginalPath+",";
                        localFile.addCurrentState();
                        UploadStatus(selectedImgs,picture,type);
                    }
                    break;
            }
        }
    }

    /**
     * Relies on onActivityResult having set wordPath, wordFile, fileName, fileType and uuidName
     * first.
     */
    private void UploadFile(){

        if (!wordPath.contains("http") || !wordPath.contains("https")){
            if (wordFile != null){
                AwsUploadUtils.uploadWordByMessage(getContext(), wordPath,uuidName, new TransferListener() {
                    @Override
                    public void onStateChanged(int id, TransferState state) {
                        if (state == TransferState.COMPLETED) {
                            LogUtils.e(AwsUploadUtils.getUrl(getContext(), AwsUploadUtils.getWordFileNameByMessage(getContext(),uuidName)));
                            // wordPath now holds the remote URL built from uuidName, and that URL
                            // becomes FileData.url.
                            wordPath = AwsUploadUtils.getUrl(getContext(), AwsUploadUtils.getWordFileNameByMessage(getContext(),uuidName));
                            FileData fileData = new FileData();
                            fileData.name = fileName;
                            fileData.suffix = fileType;
                            fileData.url = wordPath;

                            // Replies to the getFile request using the choseFileID saved when the
                            // picker was opened.
                            String Language = "{bridgeName:'getFile',data:"+new Gson().toJson(fileData)+",callbackId:"+choseFileID+"}";
                            mWeb.getJsAccessEntrace().quickCallJs("JSBridge.receiveMessage", new ValueCallback<String>() {
                                @Override
                                public void onReceiveValue(String s) {
                                    Log.i("Info","value:"+s);
                                    // The loading dialog closes only after the page call returns
                                    // its value.
                                    dismissLoadingDialog();
                                }
                            },Language);
                        }
                    }

                    @Override
                    public void onProgressChanged(int id, long bytesCurrent, long bytesTotal) {
                    }

                    @Override
                    public void onError(int id, Exception ex) {
                        LogUtils.e(ex, "error");
                        AwsUploadUtils.cancelUpload(getContext());
                        dismissLoadingDialog();
                    }
                });
            }

        }

    }



    /**
     * synchronized so that only one caller at a time scans the files and builds the reply. The
     * first unfinished file stops the scan, and its state is logged.
     */
    private synchronized void UploadStatus(List<LocalImageHelper.LocalFile> selectedImgs,Picture picture,String type){

        boolean isOver = true;
        for (LocalImageHelper.LocalFile file : selectedImgs) {
            if (!file.isFinishUpload()) {
                isOver = false;
                LogUtils.e("---------------"+file.getCurrentState());
                break;
            }
        }

        // Only "getPicture" uploads reply. With no video, the trailing comma is cut from each
        // list, so "u1,u2," becomes "u1,u2"; when a video URL is set, both lists stay unchanged.
        if (isOver && type.equals("getPicture")){
            if (TextUtils.isEmpty(picture.videoURL)){
                picture.pictureURLs = picture.pictureURLs.substring(0, picture.pictureURLs.length()-1);
                picture.pictureThumbnailURLs = picture.pictureThumbnailURLs.substring(0, picture.pictureThumbnailURLs.length()-1);
            }
            String getpicture = "{bridgeName:'getPicture',data:"+new Gson().toJson(picture)+",callbackId:"+getPicId+"}";
            mWeb.getJsAccessEntrace().quickCallJs("JSBridge.receiveMessage", new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String s) {
                    Log.i("Info","value:"+s);
                    dismissLoadingDialog();
                }
            },getpicture);
        }
    }

    /**
     * Data of the getPicture reply; Gson uses the field names as the JSON keys the page receives.
     */
    public class Picture{
        public String videoURL;
        public String videoThumbnailURL;
        public String pictureURLs;
        public String pictureThumbnailURLs;
    }

    /**
     * Gson reads private fields directly, so these reply classes need no getters, but renaming a
     * field renames its JSON key.
     */
    public class Language{
        private String language;
    }

    /**
     * Data of the getFile reply: the picked file's name, its lower-cased extension and its
     * uploaded URL.
     */
    public class FileData{
        private String name;
        private String suffix;
        private String url;
    }

    /**
     * Data of the getUser reply, serialized with the keys user_id, token, language and env.
     */
    public class getUser{
        private String user_id;
        private String token;
        private String language;
        private String env;
    }

    /**
     * Data of the getDevice reply: the platform and the "pad" or "phone" form factor.
     */
    public class Device{
        public String device;
        public String type;
    }
}
