/*
 * Base activity that hosts an AgentWeb web view, loading the URL and WebViewClient that subclasses
 * supply. When there is no connection at start, a no-network panel replaces the page. onCreate
 * registers a connectivity receiver, builds the web view, then checks the active network. The
 * receiver later arms a retry button that hides the panel and reloads the page. Back navigation,
 * key events, pause, resume, destroy and activity results are forwarded to AgentWeb. A toolbar
 * with content and students tabs reports taps to a listener set through setMenuVisible.
 */
package com.jaldedex.childfolio.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.just.agentweb.AgentWeb;
import com.just.agentweb.AgentWebConfig;
import com.just.agentweb.MiddlewareWebChromeBase;
import com.just.agentweb.MiddlewareWebClientBase;
import com.just.agentweb.WebDefaultSettingsManager;
import com.jaldedex.childfolio.R;

public abstract class BaseWebActivity extends BaseActivity implements View.OnClickListener {
    protected AgentWeb mWeb;
    @BindView(R.id.rl_no_intenert)
    RelativeLayout mIntenertLayout;
    @BindView(R.id.tv_intenert_retry)
    TextView mRetryTv;
    @BindView(R.id.toolbar_title)
    TextView mTitle;
    @BindView(R.id.content)
    TextView content;
    @BindView(R.id.students)
    TextView students;
    @BindView(R.id.toolbar_submit)
    public LinearLayout submit;
    @BindView(R.id.toolbar)
    LinearLayout toolBar;
    @BindView(R.id.ll_menu)
    LinearLayout menu;
    @BindView(R.id.mNewBar)
    LinearLayout mNewBar;
    @BindView(R.id.normal_top_bar_title_tv)
    TextView mNewBarTitle;
    @BindView(R.id.normal_top_bar_star_iv)
    ImageView mTopBarStar;

    private NetWorkChangeReceiver mReceiver;
    /**
     * Receives the content and students taps from onClick. It is assigned only by setMenuVisible.
     */
    OnClickListener mListener;

    @Override
    public void onBackPressed() {
        // Page history is walked first. The activity closes only when the web view has no earlier
        // page.
        if (mWeb.getWebCreator().getWebView().canGoBack()) {
            mWeb.getWebCreator().getWebView().goBack();

        } else {
            super.onBackPressed();

        }
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // Order matters here: the network check below reads mWeb, so initWebViewSetting must run
        // before it.
        registerOfflineReceiver();
        initWebViewSetting();
        ConnectivityManager cm = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = cm.getActiveNetworkInfo();
        // A network counts only if it exists, is available and is connected. Otherwise the offline
        // panel replaces the web view, and any loading dialog opened by progress callbacks is
        // closed.
        if (activeNetworkInfo != null && activeNetworkInfo.isAvailable() && activeNetworkInfo.isConnected()) {
            mIntenertLayout.setVisibility(View.GONE);
            mWeb.getWebCreator().getWebView().setVisibility(View.VISIBLE);

        } else {
            mIntenertLayout.setVisibility(View.VISIBLE);
            mWeb.getWebCreator().getWebView().setVisibility(View.GONE);
            dismissLoadingDialog();
        }

        content.setOnClickListener(this);
        students.setOnClickListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mWeb != null) {
            mWeb.getWebLifeCycle().onDestroy();
        }
        unregisterOfflineReceiver();
    }

    private void initWebViewSetting() {
        // The disk cache is cleared each time the web view is built, before the page load starts.
        AgentWebConfig.clearDiskCache(getContext());
        // The web view fills R.id.container (the -1, -1 params are MATCH_PARENT) and has no
        // default progress bar. It starts loading getWebviewUrl right away, which means the
        // subclass's getWebClient and getWebviewUrl are called during onCreate.
        mWeb = AgentWeb.with(this)
                .setAgentWebParent((ViewGroup) this.findViewById(R.id.container), new ViewGroup.LayoutParams(-1, -1))
                .closeDefaultIndicator()
                .setWebChromeClient(new WebChromeClient() {
                    @Override
                    public void onProgressChanged(WebView view, int newProgress) {
                        Log.e("@@", "加载web进度" + newProgress);
                        // Only progress 90 or 100 closes the dialog; any other value shows it. For
                        // example, the values 10, 50, 90 show it at 10 and 50 and close it at 90,
                        // while a later 95 would show it again.
                        if (newProgress == 90 || newProgress == 100) {
                            dismissLoadingDialog();
                        } else {
                            showLoadingDialog();
                        }
                    }
                })
                .setWebViewClient(getWebClient())
                .setWebView(null)
                .setPermissionInterceptor(null)
                .setWebLayout(null)
                .setAgentWebUIController(null)
                .interceptUnkownScheme()
                .setOpenOtherPageWays(null)
                .useMiddlewareWebChrome(new MiddlewareWebChromeBase())
                .useMiddlewareWebClient(new MiddlewareWebClientBase())
                .setDownloadListener(null)
                .setAgentWebWebSettings(WebDefaultSettingsManager.getInstance())
                .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)
                .createAgentWeb()
                .ready()
                .go(getWebviewUrl());
        // Cookies are synced after go() has already started the page load.
        CookieSyncManager.createInstance(getContext());
        CookieSyncManager.getInstance().sync();
    }

    @OnClick({R.id.toolbar_back, R.id.normal_top_bar_back_tv})
    public void onToolbarClick(View v) {
        // Both back buttons behave like onBackPressed but call finish() directly once there is no
        // web history.
        switch (v.getId()) {
            case R.id.toolbar_back:
                if (mWeb.getWebCreator().getWebView().canGoBack()) {
                    mWeb.getWebCreator().getWebView().goBack();
                } else {
                    finish();
                }
                break;
            case R.id.normal_top_bar_back_tv:
                if (mWeb.getWebCreator().getWebView().canGoBack()) {
                    mWeb.getWebCreator().getWebView().goBack();
                } else {
                    finish();
                }
                break;
            default:
                break;
        }
    }

    public void setTitle(String title) {
        mTitle.setText(title);
    }
    public void setTitleVisible(boolean visible) {
        toolBar.setVisibility(visible ? View.VISIBLE :View.GONE);
    }
    public void setNewTitleVisible(boolean visible) {
        mNewBar.setVisibility(visible ? View.VISIBLE :View.GONE);
    }

    public void setNewTitle(String title) {
        mNewBarTitle.setText(title);
    }
    /**
     * Hides the title text and shows the content/students menu in its place, storing the listener
     * that onClick reports to.
     */
    public void setMenuVisible(OnClickListener listener) {
        mTitle.setVisibility(View.GONE);
        menu.setVisibility(View.VISIBLE);
        mListener = listener;
    }

    public ImageView getmTopBarStar() {
        return mTopBarStar;
    }

    public interface OnClickListener {
        void onContentClick(View contentBtn, View studentsBtn);
        void onStudentClick(View contentBtn, View studentsBtn);
    }
    @Override
    public void onClick(View v) {
        // onCreate registers this activity as the click listener for content and students only, so
        // any click that is not on content is treated as a students tap.
        if (v == content) {
            mListener.onContentClick(content, students);
        } else {
            mListener.onStudentClick(content, students);

        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // AgentWeb gets the first chance at the key; only a key it leaves unhandled reaches the
        // activity's default handling.
        return (mWeb != null && mWeb.handleKeyEvent(keyCode, event)) || super.onKeyDown(keyCode, event);

    }

    @Override
    protected void onPause() {
        // The web view is paused before the activity's own onPause runs.
        if (mWeb != null) {
            mWeb.getWebLifeCycle().onPause();
        }

        super.onPause();

    }

    @Override
    protected void onResume() {
        // The web view resumes before the activity's own onResume runs.
        if (mWeb != null) {
            mWeb.getWebLifeCycle().onResume();
        }

        super.onResume();

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (mWeb != null) {
            // Results are passed to AgentWeb so it can finish file uploads it started from the
            // page.
            mWeb.uploadFileResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    public abstract WebViewClient getWebClient();

    public abstract String getWebviewUrl();

    private void registerOfflineReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // An existing receiver instance is reused. unregisterOfflineReceiver nulls it after
        // unregistering, which makes a second unregister a no-op.
        if (mReceiver == null) {
            mReceiver = new NetWorkChangeReceiver();
        }
        getContext().registerReceiver(mReceiver, filter);
    }

    private void unregisterOfflineReceiver() {
        if (mReceiver != null) {
            getContext().unregisterReceiver(mReceiver);
            mReceiver = null;
        }
    }

    private class NetWorkChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            ConnectivityManager cm = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetworkInfo = cm.getActiveNetworkInfo();
            // A reconnect does not hide the panel by itself. It only attaches the retry handler,
            // and the page reloads when the user taps retry.
            if (activeNetworkInfo != null && activeNetworkInfo.isAvailable() && activeNetworkInfo.isConnected()) {
                mRetryTv.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        mIntenertLayout.setVisibility(View.GONE);
                        mWeb.getWebCreator().getWebView().setVisibility(View.VISIBLE);
                        mWeb.getWebCreator().getWebView().reload();
                    }
                });

            }
        }
    }

    public class JsInterface {

        @JavascriptInterface
        public String returnMsg() {
            return "0";
        }

        @JavascriptInterface
        public void doJump(String s) {
        }
    }

}
