// Stands in for Umeng share's ShareAction (not on Maven Central): opens a share board of the buttons added, telling the callback which one is tapped.
package com.umeng.socialize;

import android.app.Activity;

import com.umeng.socialize.shareboard.ShareBoard;
import com.umeng.socialize.shareboard.ShareBoardConfig;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

import java.util.ArrayList;
import java.util.List;

public class ShareAction {
    private final Activity mActivity;
    private final List<SnsPlatform> mButtons = new ArrayList<>();
    private ShareBoardlistener mListener;

    public ShareAction(Activity activity) {
        mActivity = activity;
    }

    public ShareAction addButton(String showWord, String keyword, String icon, String grayIcon) {
        mButtons.add(new SnsPlatform(showWord, keyword));
        return this;
    }

    public ShareAction setShareboardclickCallback(ShareBoardlistener listener) {
        mListener = listener;
        return this;
    }

    public void open(ShareBoardConfig config) {
        ShareBoard.open(mActivity, mButtons, mListener, config);
    }

    private com.umeng.socialize.bean.SHARE_MEDIA mPlatform;
    private UMShareListener mCallback;
    private com.umeng.socialize.media.UMWeb mWeb;

    public ShareAction setPlatform(com.umeng.socialize.bean.SHARE_MEDIA platform) {
        mPlatform = platform;
        return this;
    }

    public ShareAction setCallback(UMShareListener callback) {
        mCallback = callback;
        return this;
    }

    public ShareAction withMedia(com.umeng.socialize.media.UMWeb web) {
        mWeb = web;
        return this;
    }

    /** WeChat can't be reached here: the page's URL, title and text are logged (tag ShareAction) and the share reported done. */
    public void share() {
        android.util.Log.i("ShareAction", mPlatform + " " + mWeb.url + " " + mWeb.title + " " + mWeb.description);
        mCallback.onStart(mPlatform);
        mCallback.onResult(mPlatform);
    }
}
