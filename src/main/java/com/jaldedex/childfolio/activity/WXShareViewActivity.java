/*
 * Shows a moment's share page in an X5 web view and keeps a copy of the page's HTML, reported back
 * through a JavaScript bridge each time a page finishes or a resource loads. On OK it writes that
 * HTML to index.html in the helper's HTML folder. It then asks the presenter to share the moment
 * and to record the share. When the presenter reports success, a web link built from the response
 * is shared to the chosen platform and the screen closes. The launching intent must carry a
 * "moment" and a "share" extra.
 */
package com.jaldedex.childfolio.activity;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.base.BaseActivity;
import com.jaldedex.childfolio.filehelper.CFFileHelper;
import com.jaldedex.childfolio.mvp.contract.IMomentContract;
import com.jaldedex.childfolio.mvp.presenter.WXSharePresenter;
import com.jaldedex.childfolio.net.pojo.moment.Moment;
import com.jaldedex.childfolio.net.response.WXShareResponse;
import com.jaldedex.childfolio.tbs.X5WebView;
import com.jaldedex.childfolio.util.SpHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.io.File;
import java.io.FileOutputStream;

public class WXShareViewActivity extends BaseActivity implements IMomentContract.IMomentShareView {

    /**
     * Filled in by WXShareViewActivity_ViewBinding.
     */
    @BindView(R.id.wv_share)
    X5WebView webView;
    /**
     * Created lazily by getPresenter.
     */
    private IMomentContract.IMomentSharePresenter mPresenter;

    @BindView(R.id.tv_share_title)
    TextView mTvTile;
    /**
     * Overwritten by every showSource call from the page, so it holds the most recent HTML
     * reported; savePackageFile writes it to disk.
     */
    private String htmlstr;
    private Moment shareMoment;
    /**
     * "en" when the stored language setting is 0, otherwise "zh-Hans". It is used both in the page
     * URL and in the presenter's shareMoment call.
     */
    private String language;
    /**
     * Target platform; WEIXIN selects the share_weixin title, and any other value selects
     * share_weixin_circle.
     */
    private SHARE_MEDIA share_media;

    @OnClick({R.id.btn_close, R.id.btn_ok})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.btn_close:
                finish();
                break;
            case R.id.btn_ok:
                //保存到fileHelper
                savePackageFile();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both extras are required: share_media is dereferenced right away, and shareMoment is
        // used in init.
        shareMoment = (Moment) getIntent().getSerializableExtra("moment");
        share_media = (SHARE_MEDIA) getIntent().getSerializableExtra("share");
        mTvTile.setText(getString(share_media.equals(SHARE_MEDIA.WEIXIN) ?
                R.string.share_weixin : R.string.share_weixin_circle));
        language = SpHandler.getInstance(getContext()).getInteger("language") == 0 ?
                "en" : "zh-Hans";
        init();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void init() {
        // With language "en" the request is shareWechatUrl +
        // "?language=en&appId=com.jaldedex.childfolio".
        webView.loadUrl(shareMoment.shareWechatUrl + "?language=" + language + "&" + "appId=com.jaldedex.childfolio");
        // The bridge name "java_obj" must match the window.java_obj calls in the injected
        // javascript: URLs below.
        webView.addJavascriptInterface(new InJavaScriptLocalObj(), "java_obj");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
                super.onPageStarted(webView, s, bitmap);
            }

            // Loads every navigation in this same view; returning true tells the web view not to
            // handle the URL itself.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

            // After each page load, the page's html element innerHTML is pushed to showSource,
            // which fills htmlstr.
            @Override
            public void onPageFinished(final WebView view, String url) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        view.loadUrl("javascript:window.java_obj.showSource(document.getElementsByTagName('html')[0].innerHTML);");
                    }
                });
                super.onPageFinished(view, url);
            }

            // This callback can run off the main thread, so the script injection is posted to the
            // UI thread. It re-captures the HTML on every resource request and returns super's
            // response, leaving the request unchanged.
            @Override
            public WebResourceResponse shouldInterceptRequest(final WebView view, WebResourceRequest webResourceRequest) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        view.loadUrl("javascript:window.java_obj.showSource(document.getElementsByTagName('html')[0].innerHTML);");
                    }
                });
                return super.shouldInterceptRequest(view, webResourceRequest);
            }

            @Override
            public void onReceivedError(WebView webView, int i, String s, String s1) {
                super.onReceivedError(webView, i, s, s1);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the share SDK's resources once the activity is destroyed.
        UMShareAPI.get(getContext()).release();
    }

    @Override
    public IMomentContract.IMomentSharePresenter getPresenter() {
        if (mPresenter == null) {
            mPresenter = new WXSharePresenter(this);
        }
        return mPresenter;
    }

    @Override
    public void shareMomentSuccess(WXShareResponse shareResponse) {
        // If the moment has no shareImage, the bundled logo is used as the thumbnail; otherwise
        // the logo URL from the response is used.
        UMImage thumb = TextUtils.isEmpty(shareMoment.shareImage) ?
                new UMImage(getContext(), R.mipmap.logo_zhijiao)
                : new UMImage(getContext(), shareResponse.logo);
        UMWeb umWeb = new UMWeb(shareResponse.url);
        umWeb.setTitle(shareResponse.title);
        umWeb.setThumb(thumb);
        umWeb.setDescription(shareResponse.content);
        // finish() follows share() right away, and the share listener does nothing, so the share
        // outcome is not acted on here.
        new ShareAction(this).setPlatform(share_media).
                setCallback(shareListener).
                withMedia(umWeb).share();
        finish();
    }

    /**
     * Ensures the HTML folder exists, replaces any old index.html, and writes htmlstr with the
     * platform default charset. Write errors are only printed. The finally block always makes both
     * presenter calls, even when writing failed.
     */
    private void savePackageFile() {
        File hpath = new File(CFFileHelper.getInstance().getHtmlPath().getAbsolutePath());
        if(!hpath.exists()){
            hpath.mkdirs();
        }
        try {
            File indexhtml = new File(CFFileHelper.getInstance().getHtmlPath().getAbsolutePath(), "index.html" );
            if(indexhtml.exists()){
                indexhtml.delete();
            }
            indexhtml.createNewFile();
            FileOutputStream fos = new FileOutputStream(indexhtml);
            try {
                fos.write(htmlstr.getBytes());
            } finally {
                fos.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            getPresenter().shareMoment(shareMoment, language);
            final String userId = SpHandler.getInstance(getContext()).
                    getString("user_id");
            getPresenter().createMomentShare(userId, shareMoment.classroomID, shareMoment.objectID, 1);
        }
    }
    /**
     * All four callbacks are empty.
     */
    private UMShareListener shareListener= new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
        }
    };

    @Override
    public int getContentViewId() {
        return R.layout.activity_share_weixin;
    }

    public final class InJavaScriptLocalObj {
        @SuppressWarnings("unused")
        @JavascriptInterface
        public void showSource(String html) {
            htmlstr = html;
        }
    }
}
