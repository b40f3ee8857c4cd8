/*
 * Shows one moment, passed in the intent, inside an X5 WebView on a local HTML community page, and
 * answers the page's bridge requests. onCreate shows the loading dialog and loads the URL built by
 * getUrl, which also stores the moment that a later getMomentData request sends back. Requests
 * from the page arrive as navigations in shouldOverrideUrlLoading. Replies go to
 * JSBridge.receiveMessage with the callback id taken from the request URL. User data is fetched
 * through the presenter: request ids wait in pendingUserDataIds until getUserDataSuccess answers
 * them. The dialog closes when any page finishes loading or a network request fails.
 */
package com.jaldedex.childfolio.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.WindowManager;

import butterknife.BindView;

import com.google.gson.Gson;
import com.lll.commonlibrary.util.ToastUtils;
import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.base.BaseActivity;
import com.jaldedex.childfolio.dao.cache.CacheUtils;
import com.jaldedex.childfolio.dialog.LoadingDialog;
import com.jaldedex.childfolio.filehelper.CFFileHelper;
import com.jaldedex.childfolio.http.AppConfig;
import com.jaldedex.childfolio.mvp.contract.ICommunityContract;
import com.jaldedex.childfolio.mvp.presenter.CommunityPresenter;
import com.jaldedex.childfolio.net.pojo.User;
import com.jaldedex.childfolio.net.pojo.moment.Moment;
import com.jaldedex.childfolio.net.response.UserDataResponse;
import com.jaldedex.childfolio.tbs.X5WebView;
import com.jaldedex.childfolio.util.CFConstant;
import com.jaldedex.childfolio.util.IsTableUtils;
import com.jaldedex.childfolio.util.SpHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * <p>
 * 描述：分享朋友圈的弹出链接
 * </p>
 */
public class MomentShareActivity extends BaseActivity implements ICommunityContract.ICommunityDetailView {

  private ICommunityContract.ICommunityPresenter presenter;
  private LoadingDialog mLoadingDialog;
  private final List<Integer> pendingUserDataIds = new ArrayList<>();
  private Moment moment;

  @BindView(R.id.container)
  X5WebView mAgentWeb;

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    if (Build.VERSION.SDK_INT >= 19) {
      getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }
    getWindow().setFormat(PixelFormat.TRANSLUCENT);
    // The screen is locked to landscape when isTablet reports true and to portrait otherwise.
    setRequestedOrientation(
        IsTableUtils.isTablet(getContext()) ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

    showLoadingDialog();
    initWebViewSetting();
  }

  private void initWebViewSetting() {
    mAgentWeb.setWebViewClient(mWebViewClient);
    // The cookie manager is created first, because getInstance below relies on an existing
    // instance.
    CookieSyncManager.createInstance(getContext());
    CookieSyncManager.getInstance().sync();
    mAgentWeb.loadUrl(getUrl());

  }

  @Override
  public int getContentViewId() {
    return R.layout.fragment_community;
  }

  protected WebViewClient mWebViewClient = new WebViewClient() {
    @Override
    public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest,
        WebResourceError webResourceError) {
      super.onReceivedError(webView, webResourceRequest, webResourceError);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
      Log.i("", "mWebViewClient shouldOverrideUrlLoading:" + url);
      // The check is on the page being shown, not on the requested URL, so only pages under the
      // local community folder can use the bridge. Any other page simply navigates.
      if (!isLocalCommunityPage(view.getUrl())) {
        return false;
      }
      // "getUserData" is tested before "getUser" because it contains "getUser" and would otherwise
      // be caught by that branch.
      if (url.contains("getMomentData")) {//获取朋友圈数据
        int callbackId = Integer.parseInt(url.split("//")[1].split("/")[0]);

        // The reply is a JavaScript object literal such as
        // {bridgeName:'getMomentData',data:{...},callbackId:12}, where data is the moment that
        // getUrl loaded.
        String jsCode = "{" + "bridgeName:'getMomentData',data:" + new Gson().toJson(moment)
            + ",callbackId:" + callbackId + "}";
        mAgentWeb.getJsAccessEntrace().quickCallJs("JSBridge.receiveMessage", new ValueCallback<String>() {
              @Override
              public void onReceiveValue(String value) {
                Log.i("Info", "value:" + value);
              }
            }, jsCode
        );
      } else if (url.contains("getUserData")) {
        // Kept pending because the reply is sent later from getUserDataSuccess, which answers
        // every id still waiting.
        pendingUserDataIds.add(Integer.parseInt(url.split("//")[1].split("/")[0]));
        // Each request starts its own fetch. With two requests in flight, the first success
        // answers both ids and the second finds the list empty and sends nothing.
        getPresenter().getUserData(
            SpHandler.getInstance(getContext()).getString("x-access-token"));//获取用户信息
      } else if (url.contains("getUser")) {
        int callbackId = Integer.parseInt(url.split("//")[1].split("/")[0]);
        User user = CacheUtils.getCurrentUser(getContext());
        getUser getuser = new getUser();
        getuser.token = SpHandler.getInstance(getContext()).getString("x-access-token");
        getuser.first_name = user.firstName;
        getuser.last_name = user.lastName;
        getuser.costomer_id = "" + user.customerID;
        getuser.user_id = user.objectID;
        // The path segment depends on which server the build targets.
        if (CFConstant.isUSServer) {
          getuser.vipedms = "vipedms/";
        } else {
          getuser.vipedms = "vipedmscn/";
        }
        getuser.host = AppConfig.getBaseHost();
        int language = SpHandler.getInstance(getContext()).getInteger("language");
        // Language 0 maps to "en"; any other stored value maps to "zh-Hans".
        getuser.language = language == 0 ? "en" : "zh-Hans";

        String jsCode = "{" + "bridgeName:'getUser',data:" + new Gson().toJson(getuser)
            + ",callbackId:" + callbackId + "}";
        mAgentWeb.getJsAccessEntrace().quickCallJs("JSBridge.receiveMessage", new ValueCallback<String>() {
              @Override
              public void onReceiveValue(String value) {
                Log.i("Info", "value:" + value);
              }
            }, jsCode
        );
      } else if (url.contains("getCurrentLanguage")) {//获取当前语言
        int callbackId = Integer.parseInt(url.split("//")[1].split("/")[0]);

        Language language = new Language();
        int language1 = SpHandler.getInstance(getContext()).getInteger("language");
        language.language = language1 == 0 ? "en" : "zh-Hans";
        String jsCode = "{" + "bridgeName:'getCurrentLanguage',data:" + new Gson().toJson(language)
            + ",callbackId:" + callbackId + "}";
        mAgentWeb.getJsAccessEntrace().quickCallJs("JSBridge.receiveMessage", new ValueCallback<String>() {
              @Override
              public void onReceiveValue(String value) {
                Log.i("Info", "value:" + value);
              }
            }, jsCode
        );
      } else if (url.contains("backToApp")) {//关闭当前页面
        finish();
      } else if (url.contains("openVideo")) {//打开 朋友圈里面的video
        // The video address is the text after the first "url=". A URL without it makes the index
        // access throw.
        String videoURL = url.split("url=")[1];
        Intent intent = new Intent(getContext(), VideoPlayActivity.class);
        intent.putExtra("video_url", videoURL);
        startActivity(intent);
      }

      // Every path returns false, leaving the navigation to the WebView even after a request has
      // been handled.
      return false;
    }

    @Override
    public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
      // getUrl also reassigns moment, so this log line reruns that step on every page start.
      Log.i("", "url:" + url + " onPageStarted  target:" + getUrl());
      timer.put(url, System.currentTimeMillis());
    }

    @Override
    public void onPageFinished(WebView webView, String url) {
      super.onPageFinished(webView, url);
      // Pages that finish without a recorded start are skipped, which avoids unboxing a null time.
      if (timer.get(url) != null) {
        Log.i("", "  page url:" + url + "  used time:"
            + (System.currentTimeMillis() - timer.get(url)));
      }

      // Any finished page, including the first, closes the loading dialog.
      dismissLoadingDialog();
    }

    @Override
    public void onReceivedHttpError(WebView webView, WebResourceRequest webResourceRequest,
        WebResourceResponse webResourceResponse) {
      super.onReceivedHttpError(webView, webResourceRequest, webResourceResponse);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
      super.onReceivedError(view, errorCode, description, failingUrl);
    }

    // Start times are keyed by URL, so loading the same URL again overwrites its entry.
    private HashMap<String, Long> timer = new HashMap<>();

  };

  private boolean isLocalCommunityPage(String pageUrl) {
    // A URL containing ".." is refused, so it cannot pass the prefix check and then climb out of
    // the community folder.
    if (pageUrl == null || pageUrl.contains("..")) {
      return false;
    }
    String base = "file://" + CFFileHelper.getInstance().getHtmlPath().getAbsolutePath()
        + "/community/";
    return pageUrl.startsWith(base);
  }

  /**
   * Gson serializes these fields under their own names as the data of a getUser reply.
   */
  public class getUser {
    public String token;
    public String first_name;
    public String last_name;
    public String costomer_id;
    public String user_id;
    public String vipedms;
    public String host;
    public String language;
  }

  /**
   * Gson writes private fields too, so this yields {"language":"en"} or {"language":"zh-Hans"}.
   */
  public class Language {
    private String language;
  }

  @Override
  public void getUserDataSuccess(UserDataResponse.UserData userData) {
    // The loop works on a snapshot. An id added while replies are sent stays for the next success
    // and does not change the list during iteration. Every waiting id receives the same userData.
    List<Integer> callbackIds = new ArrayList<>(pendingUserDataIds);
    pendingUserDataIds.clear();
    for (Integer callbackId : callbackIds) {
      String jsCode = "{" + "bridgeName:'getUserData',data:" + new Gson().toJson(userData)
          + ",callbackId:" + callbackId + "}";
      mAgentWeb.getJsAccessEntrace().quickCallJs("JSBridge.receiveMessage", new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {
              Log.i("Info", "value:" + value);
            }
          }, jsCode
      );
    }
  }

  @Override
  public ICommunityContract.ICommunityPresenter getPresenter() {
    // The presenter is created on first use and then reused.
    if (presenter == null) {
      presenter = new CommunityPresenter(this);
    }
    return presenter;
  }

  @Override
  public void showLoadingDialog() {
    // Any exception while building or showing the dialog is ignored, so the page still loads, just
    // without a dialog.
    try {
      if (mLoadingDialog == null) {
        mLoadingDialog = new LoadingDialog(this);
      }

      mLoadingDialog.show();
    } catch (Exception e) {
    }
  }

  @Override
  public void dismissLoadingDialog() {
    // Dismisses a showing dialog, also while the activity is being destroyed, so its window does
    // not leak. The reference is then dropped, so the next show builds a new dialog.
    if (mLoadingDialog != null) {
      if (mLoadingDialog.isShowing()) {
        try {
          mLoadingDialog.dismiss();
        } catch (Exception e) {

        }
      }
      mLoadingDialog = null;
    }
  }

  @Override
  public Context getContext() {
    return this;
  }

  @Override
  public void networkRequestFailed(String msg) {
    // The dialog is closed before the message is shown, so a failure does not leave the page
    // behind a spinner.
    dismissLoadingDialog();
    ToastUtils.showToast(getContext(), msg);
  }

  protected String getUrl() {
    // The moment must be set here before the page loads, because getMomentData serializes this
    // field.
    User user = CacheUtils.getCurrentUser(this);
    moment = (Moment) getIntent().getSerializableExtra("moment");
    // A default thumbnail is filled in only for video moments that lack one, and it is sent along
    // with the moment.
    if (!TextUtils.isEmpty(moment.videoURL)) {
      if (TextUtils.isEmpty(moment.videoThumbnailURL)) {
        moment.videoThumbnailURL = "https://assets.example/static/android_default_pic/default.jpg";
      }
    }
    // The viewer is an observer unless they wrote the moment: if user.objectID equals
    // cusUser.userId, isObserver is false.
    boolean isObserver = !user.objectID.equals(moment.cusUser.userId);
    String cPath = CFFileHelper.getInstance().getHtmlPath().getAbsolutePath();
    File file = new File(cPath + "/community");
    // For momentId m1 and an observer this gives
    // ".../community/index.html#/community/blog/add/moment?momentId=m1&isObserver=true&device=android",
    // with the route and its parameters after the hash.
    String url = "file://" + cPath + "/community/index.html#/community/blog/add/moment?momentId=" + moment.objectID
            + "&isObserver=" + isObserver + "&device=android";
    return url;
  }



}
