// Stand-in for AgentWeb's BaseAgentWebFragment: a support Fragment that builds the AgentWeb stand-in into the subclass's parent view, with its clients, loading its URL, and follows the fragment's life cycle.
package com.just.agentweb;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebViewClient;

public abstract class BaseAgentWebFragment extends Fragment {
    protected AgentWeb mAgentWeb;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mAgentWeb = AgentWeb.with(getActivity())
                .setAgentWebParent(getAgentWebParent(), new ViewGroup.LayoutParams(-1, -1))
                .setWebViewClient(getWebViewClient())
                .setWebChromeClient(getWebChromeClient())
                .createAgentWeb()
                .ready()
                .go(getUrl());
    }

    @Override
    public void onResume() {
        mAgentWeb.getWebLifeCycle().onResume();
        super.onResume();
    }

    @Override
    public void onPause() {
        mAgentWeb.getWebLifeCycle().onPause();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        mAgentWeb.getWebLifeCycle().onDestroy();
        super.onDestroy();
    }

    protected abstract ViewGroup getAgentWebParent();

    protected abstract String getUrl();

    protected WebViewClient getWebViewClient() {
        return null;
    }

    protected WebChromeClient getWebChromeClient() {
        return null;
    }
}
