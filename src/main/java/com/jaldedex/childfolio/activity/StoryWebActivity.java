/*
 * Hosts the bundled learning story page in an AgentWeb view and answers its bridge calls. The page
 * signals by loading URLs whose first segment after // is a numeric callback id and which name a
 * bridge. mWebViewClient reads these URLs and sends answers back through reply, which calls
 * JSBridge.receiveMessage with the same id. getComment is answered later from btnOnClick, once the
 * user sends text or a voice clip uploaded through the AWS S3 transfer listener, so mCommentId
 * carries the id between the two steps. Closing the activity posts a WebRefreshEvent.
 */
package com.jaldedex.childfolio.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState;
import com.google.gson.Gson;
import com.just.agentweb.AgentWeb;
import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.base.BaseActivity;
import com.jaldedex.childfolio.dao.cache.CacheUtils;
import com.jaldedex.childfolio.event.WebRefreshEvent;
import com.jaldedex.childfolio.http.AppConfig;
import com.jaldedex.childfolio.net.aws.AwsUploadUtils;
import com.jaldedex.childfolio.net.pojo.User;
import com.jaldedex.childfolio.net.pojo.classes.ClassForMenu;
import com.jaldedex.childfolio.util.CFConstant;
import com.jaldedex.childfolio.util.IsTableUtils;
import com.jaldedex.childfolio.util.MediaHelper;
import com.jaldedex.childfolio.util.SpHandler;

import java.io.File;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * One learning story's page in a window of its own: the Story page's add button opens it with
 * class and classObject, the page's openNewWindow with url (the bridge URL, whose url= part is the
 * page's route). The page asks the same bridges as the Story page; getComment opens the text or
 * voice comment bar, backToApp closes the window, and the Story page reloads when it shows again.
 */
public class StoryWebActivity extends BaseActivity {
    /**
     * Local asset page. Every load is this page, with any requested route appended after #.
     */
    private static final String PAGE = "file:///android_asset/learningstory/index.html";

    @BindView(R.id.webview)
    LinearLayout mwebView;
    @BindView(R.id.ll_comment_text)
    LinearLayout mTextCommentLayout;
    @BindView(R.id.ll_recording)
    LinearLayout mRecordCommentLayout;
    @BindView(R.id.et_message)
    EditText mMessageEditText;
    @BindView(R.id.btn_send)
    TextView mTextButton;
    @BindView(R.id.img_voice)
    ImageView mVoiceButton;
    @BindView(R.id.btn_end_record)
    Button mEndRecord;
    @BindView(R.id.btn_post_record)
    Button mPostRecord;
    @BindView(R.id.btn_play_record)
    Button mPlayRecord;
    @BindView(R.id.btn_start_record)
    Button mStartRecord;
    @BindView(R.id.tv_recording_time)
    TextView mTvRecordingTime;

    private AgentWeb mAgentWeb;
    private ClassForMenu mClassForMenu;
    /**
     * Callback id of the latest getComment call; both the text answer and the voice answer use it.
     * It starts at 0.
     */
    private int mCommentId;
    /**
     * Path of the current voice recording, set when recording starts and read when the clip is
     * posted.
     */
    private String mRecordPath;

    @Override
    public int getContentViewId() {
        return R.layout.activity_story_web;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mClassForMenu = (ClassForMenu) getIntent().getSerializableExtra("class");
        String url = getIntent().getStringExtra("url");
        // For example, a url extra of "a?url=story/12" loads PAGE#story/12. With no url extra, or
        // no url= in it, the page opens at its start. Only the text between the first url= and any
        // second one is used.
        mAgentWeb = AgentWeb.with(this)
                .setAgentWebParent(mwebView, new ViewGroup.LayoutParams(-1, -1))
                .setWebViewClient(mWebViewClient)
                .createAgentWeb()
                .ready()
                .go(url == null || !url.contains("url=") ? PAGE : PAGE + "#" + url.split("url=")[1]);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The web view's lifecycle is ended before the refresh event is posted.
        mAgentWeb.getWebLifeCycle().onDestroy();
        EventBus.getDefault().post(new WebRefreshEvent(true));
    }

    private final WebViewClient mWebViewClient = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // The bridges answer only the story page; its token goes to no other page.
            String current = view.getUrl();
            // Only URLs containing // are parsed. Any other navigation, or any navigation while
            // the current page is outside PAGE, loads untouched.
            if (current == null || !current.startsWith(PAGE) || !url.contains("//")) {
                return false;
            }
            String[] ids = url.split("//")[1].split("/");
            int id = ids[0].matches("\\d+") ? Integer.parseInt(ids[0]) : 0;
            Map<String, String> data = new LinkedHashMap<>();
            // Bridges are matched by substring in this order, and only the first match acts, so a
            // URL naming two bridges is handled as the earlier one.
            if (url.contains("getUser")) {
                User user = CacheUtils.getCurrentUser(getContext());
                data.put("token", SpHandler.getInstance(getContext()).getString("x-access-token"));
                data.put("first_name", user.firstName);
                data.put("last_name", user.lastName);
                data.put("costomer_id", user.customerID + "");
                data.put("user_id", user.objectID);
                // A stored language of 0 maps to en; any other value maps to zh-Hans.
                data.put("language", SpHandler.getInstance(getContext()).getInteger("language") == 0 ? "en" : "zh-Hans");
                data.put("vipedms", CFConstant.isUSServer ? "vipedms/" : "vipedmscn/");
                data.put("host", AppConfig.getBaseHost() + "/");
                reply("getUser", new Gson().toJson(data), id);
            } else if (url.contains("getDevice")) {
                data.put("device", "android");
                data.put("type", IsTableUtils.isTablet(getContext()) ? "pad" : "phone");
                reply("getDevice", new Gson().toJson(data), id);
            } else if (url.contains("getClass")) {
                // With no class passed the value is null. Gson leaves null map entries out by
                // default, so the page receives {}.
                data.put("classId", mClassForMenu == null ? null : mClassForMenu.classId);
                reply("getClass", new Gson().toJson(data), id);
            } else if (url.contains("getMode")) {
                // Replies with the JSON string "add" rather than with an object.
                reply("getMode", new Gson().toJson("add"), id);
            } else if (url.contains("getComment")) {
                // No reply is sent yet: the id is kept and the text bar opened, and btnOnClick
                // answers later.
                mCommentId = id;
                mTextCommentLayout.setVisibility(View.VISIBLE);
                mMessageEditText.requestFocus();
            } else if (url.contains("backToApp")) {
                finish();
            }
            // Every path returns false, so the WebView still loads the URL itself; the bridge work
            // is a side effect.
            return false;
        }
    };

    /**
     * Builds a JS object literal around already-serialized JSON, e.g.
     * {bridgeName:'getDevice',data:{"device":"android","type":"phone"},callbackId:3}. data must be
     * valid JSON for the script to parse.
     */
    private void reply(String bridge, String data, int id) {
        mAgentWeb.getJsAccessEntrace().quickCallJs("JSBridge.receiveMessage", null,
                "{bridgeName:'" + bridge + "',data:" + data + ",callbackId:" + id + "}");
    }

    /** The comment bar: a text, or a voice recording sent to the object store, answers getComment. */
    public void btnOnClick(View view) {
        // A new map is built per tap, so a text answer holds only text and a voice answer holds
        // only audio.
        Map<String, String> comment = new LinkedHashMap<>();
        switch (view.getId()) {
            case R.id.btn_send:
                comment.put("text", mMessageEditText.getText().toString());
                reply("getComment", new Gson().toJson(comment), mCommentId);
                mMessageEditText.setText("");
                mTextCommentLayout.setVisibility(View.GONE);
                break;
            case R.id.img_voice:
                // The cache directory is created if absent. If the temp file cannot be made, the
                // exception message is shown and recording does not start.
                File dir = new File(CFConstant.RECORD_FULL_CACHE_PATH);
                dir.mkdirs();
                try {
                    mRecordPath = File.createTempFile("story", ".m4a", dir).getAbsolutePath();
                } catch (IOException e) {
                    networkRequestFailed(e.getMessage());
                    return;
                }
                // Recording goes into the new file. The record bar replaces the text bar, with
                // only the end button visible.
                MediaHelper.getInstance(getContext()).startRecord(mRecordPath);
                mTextCommentLayout.setVisibility(View.GONE);
                mRecordCommentLayout.setVisibility(View.VISIBLE);
                mEndRecord.setVisibility(View.VISIBLE);
                mPostRecord.setVisibility(View.GONE);
                break;
            case R.id.btn_end_record:
                // Stopping swaps the end button for the post button, so a clip can only be posted
                // once it has been stopped.
                MediaHelper.getInstance(getContext()).stopRecord();
                mEndRecord.setVisibility(View.GONE);
                mPostRecord.setVisibility(View.VISIBLE);
                break;
            case R.id.btn_post_record:
                showLoadingDialog();
                // The clip's URL is derived from its file name before the upload starts, so it is
                // ready when the transfer completes.
                final String audio = AwsUploadUtils.getUrl(getContext(), AwsUploadUtils.getAudioFileName(getContext(), new File(mRecordPath).getName()));
                AwsUploadUtils.uploadRecord(getContext(), mRecordPath, new TransferListener() {
                    @Override
                    public void onStateChanged(int id, TransferState state) {
                        // Only COMPLETED answers the page. Other states are ignored, and onError
                        // shows a not-connected message.
                        if (state == TransferState.COMPLETED) {
                            dismissLoadingDialog();
                            comment.put("audio", audio);
                            reply("getComment", new Gson().toJson(comment), mCommentId);
                            mRecordCommentLayout.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onProgressChanged(int id, long bytesCurrent, long bytesTotal) {
                    }

                    @Override
                    public void onError(int id, Exception ex) {
                        networkRequestFailed(getString(R.string.str_net_not_connect));
                    }
                });
                break;
            // Tapping the web view area closes both comment bars without answering getComment.
            case R.id.webview:
                mTextCommentLayout.setVisibility(View.GONE);
                mRecordCommentLayout.setVisibility(View.GONE);
                break;
        }
    }
}
