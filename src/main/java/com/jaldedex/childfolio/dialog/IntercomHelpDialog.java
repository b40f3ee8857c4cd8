/*
 * Shows a help web page in a full-height dialog without a title. The inner view inflates the
 * layout, configures the WebView and loads one of two addresses, chosen by CFConstant.isUSServer.
 * Back presses step through the page history, and the dialog closes only when no page is left to
 * go back to. Links open inside the same WebView.
 */
package com.jaldedex.childfolio.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.util.CFConstant;

public class IntercomHelpDialog extends Dialog {

    private IntercomHelpView mDialogView;

    public IntercomHelpDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Touches outside do not close the dialog, so it closes only through the close button or a
        // back press with no history left.
        setCanceledOnTouchOutside(false);
        mDialogView = new IntercomHelpView(context);
        setContentView(mDialogView);
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
    }

    @Override
    public void onBackPressed() {
        // Each back press goes to the previous page while history exists; super.onBackPressed
        // closes the dialog only at the first page.
        if (mDialogView.webView.canGoBack()) {
            mDialogView.webView.goBack();
            return;
        }
        super.onBackPressed();
    }


    public class IntercomHelpView extends FrameLayout {

        @BindView(R.id.wv_intercom_help)
        WebView webView;

        public IntercomHelpView(Context context) {
            super(context);
            initView(context);
        }

        public void initView(Context context) {
            ButterKnife.bind(LayoutInflater.from(context).inflate(R.layout.activity_intercom_help, this));
            // The settings are applied before loadUrl, so the first page already has JavaScript
            // and zoom enabled and is fitted to the screen width.
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setSupportZoom(true);
            webView.getSettings().setBuiltInZoomControls(true);
            webView.getSettings().setUseWideViewPort(true);  //将图片调整到适合webview的大小
            webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);//排版适应屏幕
            webView.getSettings().setLoadWithOverviewMode(true); // 缩放至屏幕的大小
            webView.setWebViewClient(new ExampleWebViewClient());
            String url = "";
            // When the flag is true the first address is loaded, otherwise the second.
            if (CFConstant.isUSServer) {
                url = "https://intercom.help/cfhelp";
            }
            else {
                url = "https://intercom.help/cfhelp/%E7%94%A8%E6%88%B7%E4%BD%BF%E7%94%A8%E6%8C%87%E5%AF%BC";
            }
            webView.loadUrl(url);
        }


        @OnClick({R.id.btn_close})
        public void close(){
            IntercomHelpDialog.this.dismiss();
        }

        @Override
        public boolean onKeyDown(int keyCode, KeyEvent event) {
            // When the view itself receives the back key and history exists, it goes back and
            // returns true to consume the key. In every other case the key goes to the default
            // handling.
            if(keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()){
                webView.goBack();
                return true;
            }

            return super.onKeyDown(keyCode,event);
        }

        private class ExampleWebViewClient extends WebViewClient {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }
        }

    }

}
