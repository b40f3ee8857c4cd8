/*
 * Base fragment that shows a page in an X5WebView from the fragment_studio layout, together with a
 * no-network panel and a retry button. pageInit syncs cookies, sets the subclass's WebViewClient
 * and loads its URL. onLazyInitView registers a connectivity receiver and shows either the web
 * view or the offline panel, depending on the current network. The receiver is unregistered in
 * onDestroy. When it sees a connection, it makes the retry button reload the page.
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
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.net.pojo.classes.ClassForMenu;
import com.jaldedex.childfolio.tbs.X5WebView;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

public abstract class BaseWebFragment extends BaseMenuFragment {
    @BindView(R.id.container)
    public X5WebView mWeb;
    @BindView(R.id.rl_no_intenert)
    RelativeLayout mIntenertLayout;
    @BindView(R.id.tv_intenert_retry)
    TextView mRetryTv;

    private NetWorkChangeReceiver mReceiver;


    @Override
    public void pageInit() {
        super.pageInit();
        // Web setup runs from pageInit after the superclass's own setup, so the page starts
        // loading before onLazyInitView checks the network.
        initWebViewSetting();

    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        registerOfflineReceiver();
        ConnectivityManager cm = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = cm.getActiveNetworkInfo();
        // A network counts only if it exists, is available and is connected. Otherwise the offline
        // panel hides the web view, and any loading dialog is closed.
        if (activeNetworkInfo != null && activeNetworkInfo.isAvailable() && activeNetworkInfo.isConnected()) {
            mIntenertLayout.setVisibility(View.GONE);
            mWeb.setVisibility(View.VISIBLE);
        } else {
            mIntenertLayout.setVisibility(View.VISIBLE);
            mWeb.setVisibility(View.GONE);
            dismissLoadingDialog();
        }
    }

    /**
     * A change of class menu selection is ignored here, so the page is not reloaded for a new
     * class.
     */
    @Override
    public void reloadData(ClassForMenu classForMenu) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Releases the receiver that onLazyInitView registered. Because it runs in onDestroy, the
        // receiver stays registered while only the view is torn down.
        unregisterOfflineReceiver();
    }

    private void initWebViewSetting() {
        // The setup is posted through the hosting activity, so getActivity must be non-null when
        // pageInit runs. Cookies are synced first, then the client is set and the URL loaded, and
        // the chrome client is attached after loading has started.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                CookieSyncManager.createInstance(getContext());
                CookieSyncManager.getInstance().sync();
                mWeb.setWebViewClient(getWebClient());
                mWeb.loadUrl(getWebviewUrl());
                mWeb.setWebChromeClient(new WebChromeClient(){
                    @Override
                    public boolean onJsAlert(WebView webView, String url, String message, JsResult result) {
                        // Returning false leaves alerts to the web view's default handling instead
                        // of consuming them here.
                        return false;
                    }
                });
            }
        });
    }


    private void registerOfflineReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // An existing receiver instance is reused. unregisterOfflineReceiver nulls it so a second
        // unregister does nothing.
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

    public abstract WebViewClient getWebClient();

    public abstract String getWebviewUrl();

    @Override
    public int getFragmentLayout() {
        // Every subclass uses this layout, so it must contain container, rl_no_intenert and
        // tv_intenert_retry for the bindings above.
        return R.layout.fragment_studio;
    }

    private class NetWorkChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            ConnectivityManager cm = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetworkInfo = cm.getActiveNetworkInfo();
            // On reconnect only the retry handler is attached. Tapping retry hides the panel,
            // shows the X5WebView and reloads it.
            if (activeNetworkInfo != null && activeNetworkInfo.isAvailable() && activeNetworkInfo.isConnected()) {
                mRetryTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mIntenertLayout.setVisibility(View.GONE);
                        mWeb.setVisibility(View.VISIBLE);
                        mWeb.reload();
                    }
                });

            }
        }
    }
}
