/*
 * Shows the comments on one moment and lets the user post text or voice comments, reply to another
 * user's comment, translate a comment's text and delete comments. onCreate reads the moment and
 * class id from the intent and asks the presenter for every comment. The presenter answers through
 * getCommentSuccess, which splits the list into public and private comments and rebuilds the
 * RecyclerView adapter. A voice comment is recorded with MediaHelper and uploaded through
 * AwsUploadUtils; the upload's URL is put in mMediaPath before the same postMomentComment path
 * used for text runs. After a successful post or delete the moment's comment counts are adjusted
 * and the list is reloaded or trimmed, with MomentEditEvent carrying the changed moment on the
 * EventBus. One Timer feeding mHandler drives the elapsed-time label for both recording and
 * playback, sharing the counter num.
 */
package com.jaldedex.childfolio.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState;
import com.lll.commonlibrary.util.KeyboardUtils;
import com.lll.commonlibrary.util.LogUtils;
import com.lll.commonlibrary.util.PhoneUtils;
import com.lll.commonlibrary.util.StringUtils;
import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.base.BaseMainActivity;
import com.jaldedex.childfolio.base.CFApplication;
import com.jaldedex.childfolio.dao.cache.CacheUtils;
import com.jaldedex.childfolio.dialog.LoadingDialog;
import com.jaldedex.childfolio.dialog.TranslateOrDeleteDialog;
import com.jaldedex.childfolio.event.MomentEditEvent;
import com.jaldedex.childfolio.mvp.contract.IMomentCommentContract;
import com.jaldedex.childfolio.mvp.presenter.MomentCommentPresenter;
import com.jaldedex.childfolio.net.aws.AwsUploadUtils;
import com.jaldedex.childfolio.net.pojo.moment.Moment;
import com.jaldedex.childfolio.net.pojo.moment.MomentComment;
import com.jaldedex.childfolio.util.CFConstant;
import com.jaldedex.childfolio.util.ChildConfigUtils;
import com.jaldedex.childfolio.util.CollectionUtils;
import com.jaldedex.childfolio.util.ComUtils;
import com.jaldedex.childfolio.util.DateUtils;
import com.jaldedex.childfolio.util.EmojiFilter;
import com.jaldedex.childfolio.util.HeaderUtils;
import com.jaldedex.childfolio.util.MediaHelper;
import com.jaldedex.childfolio.util.SoftKeyboard;
import com.jaldedex.childfolio.util.SpHandler;
import com.jaldedex.childfolio.view.MediaPlayerView;
import com.jaldedex.childfolio.view.TextCircleImageView;
import com.youdao.sdk.ydtranslate.Translate;
import com.youdao.sdk.ydtranslate.TranslateErrorCode;
import com.youdao.sdk.ydtranslate.TranslateListener;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;

public class MomentCommentActivity extends BaseMainActivity implements IMomentCommentContract.IMomentCommentView {
    @BindView(R.id.btn_send)
    TextView mTextButton;
    @BindView(R.id.img_voice)
    ImageView mVoiceButton;
    @BindView(R.id.et_message)
    EditText mMessageEditText;
    @BindView(R.id.rv_comment)
    RecyclerView mCommentRecyclerView;
    @BindView(R.id.ll_parent)
    LinearLayout mLlParent;
    @BindView(R.id.tv_comment)
    TextView mCommentLabel;
    @BindView(R.id.tv_private)
    TextView mCommentPrivateLabel;

    @BindView(R.id.ll_comment_text)
    LinearLayout mTextCommentLayout;
    @BindView(R.id.ll_recording)
    LinearLayout mRecordCommentLayout;

    @BindView(R.id.btn_start_record)
    Button mStartRecord;
    @BindView(R.id.btn_end_record)
    Button mEndRecord;
    @BindView(R.id.btn_play_record)
    Button mPlayRecord;
    @BindView(R.id.btn_post_record)
    Button mPostRecord;

    @BindView(R.id.tv_recording_time)
    TextView mTvRecordingTime;


    private InputMethodManager inputManager;

    private Moment mMoment;
    private String mClassId;
    /**
     * Which tab is shown, and whether a new comment is sent as private; false selects the public
     * tab, matching the selection made in initView.
     */
    private boolean isPrivate = false;
    /**
     * Remote URL of an uploaded voice recording, handed to the presenter with each post; it stays
     * empty for text comments and is reset after every successful post.
     */
    private String mMediaPath = "";
    IMomentCommentContract.IMomentCommentPresenter mPresenter;
    /**
     * objectID of the comment being answered, set by tapping another user's comment; null means
     * the next post is not a reply.
     */
    private String replyId;
    private MomentCommentChangeListener momentCommentListener;
    private SoftKeyboard softKeyboard;
    /**
     * Public comments, or every comment for a non-teacher; replaced by a new list on each fetch,
     * so adapters must be handed the new instance.
     */
    private List<MomentComment> mCommentList;
    /**
     * Private comments, filled only for the teacher role; for other roles it stays empty after
     * each fetch.
     */
    private List<MomentComment> mPrivateCommentList;
    /**
     * Playback offset saved when playback is paused and passed back to MediaHelper.play to resume;
     * reset to 0 when playback completes.
     */
    private int mLastPosition;
    private MediaHelper mMediaHelper;
    /**
     * Ticks once a second while recording or playing; a new Timer is created for each start
     * because a cancelled Timer cannot be scheduled again.
     */
    private Timer mTimer;
    /**
     * Local path of the current recording file, set by getRecordFileName and then used for
     * playback, deletion and upload.
     */
    private String mediaFilePullPath;
    /**
     * Seconds shown in the time label; mHandler adds one on each tick, and it is reset when a
     * recording starts, is deleted, or plays from the beginning.
     */
    private int num;

    private CommentAdapter commentAdapter;

    private LoadingDialog mLoadingDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must run first: it reads mMoment from the intent, and getAllComment
        // dereferences mMoment.objectID.
        this.initView();
        getAllComment();
    }

    @Override
    protected void onDestroy() {
        // Stops further ticks, then clears ticks already queued, so no handler message touches
        // views after the activity is gone.
        if (mTimer != null) {
            mTimer.cancel();
        }
        mHandler.removeCallbacksAndMessages(null);
        if (mMediaHelper != null) {
            // A recording is still running exactly when the record panel is visible and the end
            // button shows; startRecord shows that button and endRecord hides it.
            if (mRecordCommentLayout.getVisibility() == View.VISIBLE && mEndRecord.getVisibility() == View.VISIBLE) {
                mMediaHelper.stopRecord();
            }
            if (mMediaHelper.isPlaying()) {
                mMediaHelper.stop();
            }
        }
        super.onDestroy();

    }

    @Override
    public void showLoadingDialog() {
        // Created lazily; dismissLoadingDialog drops the instance, so each show after a dismiss
        // builds a fresh dialog, while repeated shows before a dismiss reuse one.
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog(getContext());
        }
        mLoadingDialog.show();
    }

    @Override
    public void dismissLoadingDialog() {
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
            mLoadingDialog = null;
        }
    }

    @Override
    public void networkRequestFailed(String message) {
        super.networkRequestFailed(message);
    }

    @Override
    public void deleteCommentSuccess(String commentID) {
        dismissLoadingDialog();

        // The public list is searched first, then the private one; index is the position within
        // whichever list held the id, and that position is what the adapter is told was removed.
        int index = -1;
        for (int i = 0; i < mCommentList.size(); i++) {
            if (mCommentList.get(i).objectID.equals(commentID)) {
                index = i;
                break;
            }
        }
        if (index == -1) {
            for (int i = 0; i < mPrivateCommentList.size(); i++) {
                if (mPrivateCommentList.get(i).objectID.equals(commentID)) {
                    index = i;
                    break;
                }
            }
            if (index != -1) {
                mPrivateCommentList.remove(index);
            }
        } else {
            mCommentList.remove(index);
        }
        // A teacher's count is decremented for the tab currently shown, since isPrivate decides
        // which counter changes; other roles only have public comments counted.
        if (ComUtils.isTeacherRole(getContext())) {
            if (isPrivate) {
                mMoment.privateCommentsCount--;
            } else {
                mMoment.publicCommentsCount--;
            }
        } else {
            mMoment.publicCommentsCount--;
        }
        EventBus.getDefault().post(new MomentEditEvent(mMoment));
        commentAdapter.notifyItemRemoved(index);
    }

    @Override
    public void getCommentSuccess(List<MomentComment> commentList) {
        dismissLoadingDialog();
        // operatorComment replaces both lists with new instances, so either branch below builds a
        // new adapter over the new list instead of updating the old one.
        operatorComment(commentList);
        if (commentAdapter == null) {
            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
            mCommentRecyclerView.setLayoutManager(layoutManager);
            if (!isPrivate) {
                commentAdapter = new CommentAdapter(mCommentList);
                mCommentRecyclerView.setAdapter(commentAdapter);
                mCommentRecyclerView.scrollToPosition(mCommentList.size());
            } else {
                commentAdapter = new CommentAdapter(mPrivateCommentList);
                mCommentRecyclerView.setAdapter(commentAdapter);
                mCommentRecyclerView.scrollToPosition(mPrivateCommentList.size());
            }
        } else {
            if (!isPrivate) {
                commentAdapter = new CommentAdapter(mCommentList);
                mCommentRecyclerView.setAdapter(commentAdapter);
                mCommentRecyclerView.scrollToPosition(mCommentList.size());
            } else {
                commentAdapter = new CommentAdapter(mPrivateCommentList);
                mCommentRecyclerView.setAdapter(commentAdapter);
                mCommentRecyclerView.scrollToPosition(mPrivateCommentList.size());
            }

        }
        // Only the public list is attached to the moment before it is broadcast to other listeners
        // of MomentEditEvent.
        mMoment.childFolioMomentComment = mCommentList;
        EventBus.getDefault().post(new MomentEditEvent(mMoment));

    }

    @Override
    public void postCommentSuccess() {
        // Cleared so that the next text comment does not carry the previous audio URL, nor answer
        // the comment tapped for this one.
        mMediaPath = "";
        replyId = null;
        dismissLoadingDialog();
        mMessageEditText.setText("");
        // A teacher's post is counted in the tab it was sent from; a student's comment needing
        // approval is posted as pending (see postMomentComment), so the public count is left
        // unchanged for it.
        if (ComUtils.isTeacherRole(getContext())) {
            if (isPrivate) {
                mMoment.privateCommentsCount++;
            } else {
                mMoment.publicCommentsCount++;
            }
        } else {
            if (!ChildConfigUtils.isStudentRequireApprovalToComment(this, mClassId)) {
                mMoment.publicCommentsCount++;
            }
        }
        // Reloads every comment; getCommentSuccess then rebuilds the list and posts
        // MomentEditEvent with the counts adjusted above.
        showLoadingDialog();
        getPresenter().getAllMomentComment(mMoment.objectID);
    }

    /**
     * 获取全部的评论
     */
    public void getAllComment() {
        // The result arrives in getCommentSuccess, which also dismisses this dialog.
        showLoadingDialog();
        getPresenter().getAllMomentComment(mMoment.objectID);
    }


    @Override
    public IMomentCommentContract.IMomentCommentPresenter getPresenter() {
        // Created on first use and reused for every later request.
        if (mPresenter == null) {
            mPresenter = new MomentCommentPresenter(this);
        }
        return mPresenter;
    }

    /**
     * 初始化界面
     */
    private void initView() {
        momentCommentListener = new MomentCommentChangeListener() {
            @Override
            public void momentCommentChange(Moment moment) {

            }
        };
        // The caller must put a Moment under "moment"; without it every request built from
        // mMoment.objectID fails.
        mMoment = (Moment) getIntent().getSerializableExtra("moment");
        mClassId = getIntent().getStringExtra("classId");
        inputManager = (InputMethodManager) mMessageEditText.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // Swaps the two action buttons: any text shows the send button, and an empty box shows the
        // voice button so a recording can be started instead.
        mMessageEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(s.toString())) {
                    mTextButton.setVisibility(View.VISIBLE);
                    mVoiceButton.setVisibility(View.GONE);
                } else {
                    mTextButton.setVisibility(View.GONE);
                    mVoiceButton.setVisibility(View.VISIBLE);
                }
            }
        });
        // The public tab starts selected, matching isPrivate being false.
        mCommentLabel.setSelected(true);
    }


    /**
     * 开始发送评论
     */
    private void postMomentComment() {
        String isApproved;
        // Only a student in a class whose settings require approval posts as "pending"; every
        // other post is "accepted".
        if (ComUtils.isStudentRole(getContext()) && ChildConfigUtils.isStudentRequireApprovalToComment(this, mClassId)) {
            isApproved = "pending";
        } else {
            isApproved = "accepted";
        }
        String messageString = mMessageEditText.getText().toString();
        // An empty message becomes a single space, which is what a voice comment carries; bindView
        // treats a blank trimmed text as an audio comment.
        if (TextUtils.isEmpty(messageString)) {
            messageString = " ";
        }
        showLoadingDialog();
        int duration = 0;
        // Length in whole seconds, with the cast applied before the division; for example 7500 ms
        // gives 7.
        if (mMediaHelper != null && mMediaPath != null) {
            duration = (int) mMediaHelper.getDuration(mMediaPath) / 1000;
        }
        getPresenter().postMomentComment(messageString, mMoment.objectID, mMediaPath, isPrivate, isApproved, replyId, duration);
    }

    private void configStudentUI() {
        // Students get no private tab; every other role sees it.
        if (ComUtils.isStudentRole(getContext())) {
            mCommentPrivateLabel.setVisibility(View.GONE);
        } else {
            mCommentPrivateLabel.setVisibility(View.VISIBLE);
        }
    }

    @OnClick({R.id.btn_close, R.id.btn_send, R.id.img_voice, R.id.tv_comment, R.id.tv_private, R.id.btn_end_record, R.id.btn_play_record, R.id.btn_post_record})
    public void btnOnClick(View view) {
        // The keyboard is hidden before any button's action runs.
        KeyboardUtils.hideSoftKeyboard(this, mMessageEditText);
        switch (view.getId()) {
            case R.id.btn_close:
                finish();
                overridePendingTransition(R.anim.dialog_exit, R.anim.down_out);
                break;
            case R.id.btn_send:
                postMomentComment();
                break;
            case R.id.img_voice:
                startRecord();
                break;
            case R.id.tv_comment:
                // Switches only when the private tab is showing; the existing adapter is pointed
                // at the public list and scrolled toward its end.
                if (isPrivate) {
                    mCommentLabel.setSelected(true);
                    mCommentPrivateLabel.setSelected(false);
                    isPrivate = false;
                    commentAdapter.updateComments(mCommentList);
                    mCommentRecyclerView.scrollToPosition(mCommentList.size());
                }
                break;
            case R.id.tv_private:
                // Switches only when the public tab is showing; the adapter is pointed at the
                // private list, which is empty for non-teachers.
                if (!isPrivate) {
                    isPrivate = true;
                    mCommentLabel.setSelected(false);
                    mCommentPrivateLabel.setSelected(true);
                    commentAdapter.updateComments(mPrivateCommentList != null ? mPrivateCommentList : null);
                    mCommentRecyclerView.scrollToPosition(mPrivateCommentList.size());
                }
                break;
            case R.id.btn_end_record:
                endRecord();
                break;
            case R.id.btn_play_record:
                playRecord(view);
                break;
            case R.id.btn_post_record:
                postRecordFile();
                break;
            default:
                break;
        }
    }

    /**
     * 开始录音
     */
    private void startRecord() {
        // Swaps the text input for the record panel; during recording the start button acts as
        // delete and the play and post buttons stay hidden.
        mRecordCommentLayout.setVisibility(View.VISIBLE);
        mTextCommentLayout.setVisibility(View.GONE);
        mEndRecord.setVisibility(View.VISIBLE);
        mPostRecord.setVisibility(View.GONE);
        mStartRecord.setBackgroundResource(R.mipmap.ic_media_delete);
        mStartRecord.setEnabled(true);
        // Deleting mid-recording must stop the timer and the recorder before the file is removed.
        mStartRecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mTimer.cancel();
                mMediaHelper.stopRecord();
                deleteRecord();
            }
        });
        mPlayRecord.setVisibility(View.GONE);

        // One MediaHelper is obtained on first use and reused for later recordings and playback.
        if (mMediaHelper == null) {
            mMediaHelper = MediaHelper.getInstance(this);
        }
        // Each recording gets a new file named after the current time in milliseconds, such as
        // "<millis>.m4a" in the record cache folder.
        mMediaHelper.startRecord(getRecordFileName("" + System.currentTimeMillis()));
        mTimer = new Timer();
        num = 0;
        mTvRecordingTime.setText("00:00");
        // First tick after one second, then every second; the TimerTask runs on the timer's
        // thread, so it only sends a message and mHandler updates the label on the thread that
        // created it.
        mTimer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                mHandler.sendEmptyMessage(1);
            }
        }, 1000, 1000);
    }

    private void playRecord(final View view) {
        // Acts as a toggle: while playing it pauses, stops the ticks and keeps the position so the
        // next press resumes from it.
        if (mMediaHelper.isPlaying()) {
            mMediaHelper.pause();
            mTimer.cancel();
            mLastPosition = mMediaHelper.getCurrentPosition();
            view.setBackgroundResource(R.mipmap.ic_media_play);
        } else {
            // Plays the local recording from mLastPosition; the ticking timer is only started once
            // playback actually begins.
            mMediaHelper.play(mediaFilePullPath, mLastPosition, new MediaHelper.PlayEventListener() {
                @Override
                public void onStartPlay() {
                    mTimer = new Timer();
                    mTimer.scheduleAtFixedRate(new TimerTask() {
                        @Override
                        public void run() {
                            mHandler.sendEmptyMessage(1);
                        }
                    }, 1000, 1000);
                }

                @Override
                public void onLoading() {
                }

                @Override
                public void onPlayError() {

                }

                @Override
                public void onPlayCompletion() {
                    // On completion the button returns to play and position and label go back to
                    // the start.
                    mTimer.cancel();
                    view.setBackgroundResource(R.mipmap.ic_media_play);
                    mLastPosition = 0;
                    mTvRecordingTime.setText("00:00");
                }

                @Override
                public void onBeginCountDown() {

                }

            });
            // The count restarts only for playback from the beginning; after a pause it continues
            // from the seconds already shown.
            if (mLastPosition == 0) {
                num = 0;
                mTvRecordingTime.setText("00:00");
            }
            view.setBackgroundResource(R.mipmap.ic_media_pause);
        }
    }

    private void endRecord() {
        // Stops ticking and recording, then shows the play and post buttons so the take can be
        // reviewed or sent.
        mTimer.cancel();
        mMediaHelper.stopRecord();
        mEndRecord.setVisibility(View.GONE);
        mPostRecord.setVisibility(View.VISIBLE);
        mStartRecord.setBackgroundResource(R.mipmap.ic_media_delete);
        mPlayRecord.setVisibility(View.VISIBLE);
        mStartRecord.setEnabled(true);
        // Recording has already stopped here, so delete only needs to remove the file and restore
        // the text panel.
        mStartRecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteRecord();
            }
        });
    }

    /**
     * Each message adds one second to num and formats it as mm:ss: 7 gives "00:07", 42 gives
     * "00:42", and 125 gives m=2, s=5, "02:05". When num reaches 300, m is 5 and endRecord is
     * called instead of updating the label, which caps a recording at five minutes.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            num++;
            if (num < 10) {
                mTvRecordingTime.setText("00:0" + num);
            } else if (num < 60) {
                mTvRecordingTime.setText("00:" + num);
            } else {
                int m = num / 60;
                int s = num % 60;
                if (m == 5) {
                    endRecord();
                } else if (s < 10) {
                    mTvRecordingTime.setText("0" + m + ":" + "0" + s);
                } else {
                    mTvRecordingTime.setText("0" + m + ":" + s);
                }
            }
        }
    };

    private void deleteRecord() {
        // Resets the label and returns to the text panel before removing the file.
        num = 0;
        mTvRecordingTime.setText("00:00");
        mRecordCommentLayout.setVisibility(View.GONE);
        mTextCommentLayout.setVisibility(View.VISIBLE);
        File recordFile = new File(mediaFilePullPath);
        // Removes the discarded recording file right away.
        recordFile.delete();
    }

    private String getRecordFileName(String id) {
        // Creates the record cache folder on first use.
        File file = new File(CFConstant.RECORD_FULL_CACHE_PATH);
        if (!file.exists()) {
            file.mkdirs();
        }
        String path = file.getAbsolutePath() + "/" + id + ".m4a";
        // Creates an empty file at the chosen path; if that throws, a temp file with the same name
        // stem is tried, and if both fail mediaFilePullPath keeps its previous value.
        try {
            File voiceFile = new File(path);
            voiceFile.createNewFile();
            mediaFilePullPath = voiceFile.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            try {
                File tempFile = File.createTempFile(id, ".m4a");
                mediaFilePullPath = tempFile.getAbsolutePath();
            } catch (IOException e1) {
                e1.printStackTrace();
            }
        }
        return mediaFilePullPath;
    }

    private void postRecordFile() {
        // Without a network only an error is shown, and the record panel stays so the recording
        // can still be posted later.
        if (PhoneUtils.hasNetWork(this)) {
            mRecordCommentLayout.setVisibility(View.GONE);
            mTextCommentLayout.setVisibility(View.VISIBLE);
            showLoadingDialog();
            try {
                // Uploads asynchronously; only the COMPLETED state acts, turning the file's name
                // into the uploaded audio's URL in mMediaPath and then posting the comment with
                // it. Every state is logged.
                AwsUploadUtils.uploadRecord(getContext(), mediaFilePullPath, new TransferListener() {
                    @Override
                    public void onStateChanged(int id, TransferState state) {
                        if (state == TransferState.COMPLETED) {
                            dismissLoadingDialog();
                            mMediaPath = AwsUploadUtils.getUrl(getContext(), AwsUploadUtils.getAudioFileName(getContext(), new File(mediaFilePullPath).getName()));
                            postMomentComment();
                        }
                        LogUtils.e(state.name());
                    }

                    @Override
                    public void onProgressChanged(int id, long bytesCurrent, long bytesTotal) {

                    }

                    @Override
                    public void onError(int id, Exception ex) {
                        // Upload failures are reported as a lost connection.
                        networkRequestFailed(getString(R.string.str_net_not_connect));
                        LogUtils.e(ex, "error");
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            networkRequestFailed(getString(R.string.str_net_not_connect));
        }
    }


    /**
     * 开始处理数据 分辨显示私人评论和公共评论
     *
     * @param momentComments 评论列表
     */
    private void operatorComment(List<MomentComment> momentComments) {
        // Both lists are rebuilt from scratch; null or empty input leaves both empty.
        mCommentList = new ArrayList<>();
        mPrivateCommentList = new ArrayList<>();
        if (momentComments != null && momentComments.size() > 0) {
            // Teachers get comments split by their isPrivate flag, each part sorted separately;
            // every other role sees all returned comments in the public list.
            if (ComUtils.isTeacherRole(getContext())) {
                for (MomentComment momentComment :
                        momentComments) {
                    if (momentComment.isPrivate) {
                        mPrivateCommentList.add(momentComment);
                    } else {
                        mCommentList.add(momentComment);
                    }
                }
                CollectionUtils.sortMomentComment(mPrivateCommentList);
                CollectionUtils.sortMomentComment(mCommentList);
            } else {
                mCommentList.addAll(momentComments);
                CollectionUtils.sortMomentComment(mCommentList);
            }
        }
    }


    /**
     * 评论更改
     */
    public interface MomentCommentChangeListener {

        /**
         * Receives the changed moment; the instance made in initView has an empty body.
         */
        void momentCommentChange(Moment moment);
    }


    public class CommentAdapter extends RecyclerView.Adapter<CommentAdapter.MyViewHolder> {

        /**
         * Holds whichever list it was given by reference, so removals made in deleteCommentSuccess
         * are seen through it.
         */
        List<MomentComment> comments;


        public CommentAdapter(List<MomentComment> comments) {
            this.comments = comments;
        }

        /**
         * Swaps the shown list and redraws every row, as used when switching tabs.
         */
        public void updateComments(List<MomentComment> comments) {
            this.comments = comments;
            notifyDataSetChanged();
        }


        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_item_comment, parent, false));
        }


        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            holder.bindView(comments.get(position));
        }


        @Override
        public int getItemCount() {
            return this.comments.size();
        }


        public class MyViewHolder extends RecyclerView.ViewHolder {
            private TextCircleImageView mHeader;
            private TextView mName;
            private TextView mDate;
            private TextView mComment;
            private CardView mMediaContainer;
            private MediaPlayerView mediaPlayerView;
            private RelativeLayout translateLayout;
            private TextView desTranslate;
            private View mItemView;

            /**
             * Child views are looked up once per holder and reused each time it is rebound.
             */
            public MyViewHolder(View itemView) {
                super(itemView);
                mHeader = (TextCircleImageView) itemView.findViewById(R.id.icon_header);
                mName = (TextView) itemView.findViewById(R.id.tv_name);
                mDate = (TextView) itemView.findViewById(R.id.tv_time);
                mComment = (TextView) itemView.findViewById(R.id.tv_comment);
                mMediaContainer = (CardView) itemView.findViewById(R.id.ll_media);
                mediaPlayerView = (MediaPlayerView) itemView.findViewById(R.id.mpv);
                translateLayout = (RelativeLayout) itemView.findViewById(R.id.rl_translate);
                desTranslate = (TextView) itemView.findViewById(R.id.tv_moment_des_translate);
                mItemView = itemView;
            }

            public void bindView(final MomentComment comment) {
                // The "language" preference defaults to -1; 0 selects first-last name order and
                // the first entry of each two-word array below, and 1 selects the second entry.
                int language = SpHandler.getInstance(getContext()).getInteger("language", -1);
                String commentStr = "";
                boolean isTranslate = false;
                // A comment with a studentID is shown under its family member's name and photo;
                // otherwise under its user's, with initials when no photo URL is set.
                if (!TextUtils.isEmpty(comment.studentID)) {
                    if (language == 0) {
                        mName.setText(comment.familyMember.firstName + " " + comment.familyMember.lastName);
                    } else {
                        mName.setText(comment.familyMember.lastName + " " + comment.familyMember.firstName);
                    }
                    if (!TextUtils.isEmpty(comment.getPhotoUrl())) {
                        mHeader.setImageUrl(HeaderUtils.getStudentFullHeaderUrl(comment.getPhotoUrl(), MomentCommentActivity.this));
                    } else {
                        mHeader.setHeadText(comment.familyMember.firstName, comment.familyMember.lastName);
                    }
                } else {
                    if (language == 0) {
                        mName.setText(comment.user.firstName + " " + comment.user.lastName);
                    } else {
                        mName.setText(comment.user.lastName + " " + comment.user.firstName);
                    }
                    if (!TextUtils.isEmpty(comment.user.getPhoneUrl())) {
                        mHeader.setImageUrl(HeaderUtils.getUserFullHeaderUrl(comment.user.getPhoneUrl(), MomentCommentActivity.this));
                    } else {
                        mHeader.setHeadText(comment.user.firstName, comment.user.lastName);
                    }
                }
                // A text that is non-blank after trimming is shown as text; the single space
                // posted with a voice comment falls through to the audio branch.
                if (comment.comment != null && !TextUtils.isEmpty(comment.comment.trim())) {
                    mMediaContainer.setVisibility(View.GONE);
                    mComment.setVisibility(View.VISIBLE);

                    // Replies are prefixed with the first replied-to comment's author; with
                    // language 0 this reads "reply First Last: " followed by the text, and the
                    // other order joins last and first with no space.
                    if (comment.ReplyCommentId != null && !TextUtils.isEmpty(comment.ReplyCommentId)) {
                        String[] replyWords = new String[]{"reply ", "回复 "};
                        String replyName = "";
                        if (language == 0) {
                            replyName = comment.replyComment.get(0).cus_user.firstName + " "
                                    + comment.replyComment.get(0).cus_user.lastName + ": ";
                        } else {
                            replyName = comment.replyComment.get(0).cus_user.lastName
                                    + comment.replyComment.get(0).cus_user.firstName + ": ";
                        }
                        mComment.setText(replyWords[language] + replyName + StringUtils.decodeEmojiString(comment.comment));
                    } else {
                        mComment.setText(StringUtils.decodeEmojiString(comment.comment));
                    }
                    // The translation row is restored from the comment's own state, because
                    // holders are reused for other rows.
                    if (comment.isTranslate) {
                        translateLayout.setVisibility(View.VISIBLE);
                        desTranslate.setText(comment.translateString);
                    } else {
                        translateLayout.setVisibility(View.GONE);
                    }
                    // The text used for translation has emoji decoded and then stripped.
                    commentStr = StringUtils.decodeEmojiString(comment.comment);
                    if (EmojiFilter.containsEmoji(commentStr)) {
                        commentStr = EmojiFilter.filterEmoji(commentStr);
                    }
                    // A comment is translatable when the UI language is 0 and the text has a
                    // Chinese character, or when the UI is another language and the text has an
                    // ASCII letter.
                    if (language == 0) {
                        if (isHaveChinese(commentStr)) {
                            isTranslate = true;
                        }
                    } else {
                        if (isHaveEn(commentStr)) {
                            isTranslate = true;
                        }
                    }
                } else {
                    if (!TextUtils.isEmpty(comment.audioCommentURL)) {
                        mMediaContainer.setVisibility(View.VISIBLE);
                        mComment.setVisibility(View.GONE);
                        mediaPlayerView.setDataSource(comment.audioCommentURL);
                    }
                }
                // Tapping starts a reply only on other users' comments; on the current user's own
                // comment the listener is cleared so a reused holder keeps no old handler.
                if (!CacheUtils.getCurrentUser(getContext()).objectID.equals(comment.UserId)) {
                    mItemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Focuses the input, shows the keyboard, sets a "Reply <name>" hint
                            // and records the target, so the next post carries replyId.
                            mMessageEditText.setFocusable(true);
                            mMessageEditText.setFocusableInTouchMode(true);
                            mMessageEditText.requestFocus();
                            KeyboardUtils.showSoftKeyboard(getContext(), mMessageEditText);
                            String[] hints = new String[]{"Reply ", "回复 "};
                            mMessageEditText.setHint(hints[language] + mName.getText().toString());
                            replyId = comment.objectID;
                        }
                    });
                } else {
                    mItemView.setOnClickListener(null);
                }
                mDate.setText(DateUtils.formatMomentCommentDate(comment.createdAt, MomentCommentActivity.this));

                // Captured as finals so the long-press listener below can read them.
                final boolean canTranslate = isTranslate;
                final String finalCommentStr = commentStr;
                // Long press on a translatable comment opens a menu with translate or untranslate
                // and delete; on any other comment it goes straight to the delete confirmation.
                mItemView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        if (canTranslate) {
                            final TranslateOrDeleteDialog codDialog = new TranslateOrDeleteDialog(MomentCommentActivity.this).setClickedView(mComment).setOffsetY(20);
                            // The menu label follows the translation row: shown means the menu
                            // offers to hide it.
                            if (translateLayout.getVisibility() == View.VISIBLE) {
                                codDialog.setText(getResources().getString(R.string.untranslate));
                            } else {
                                codDialog.setText(getResources().getString(R.string.translate));
                            }
                            codDialog.setClickListener(new TranslateOrDeleteDialog.OnClickCustomButtonListener() {
                                @Override
                                public void onTranslateClick() {
                                    codDialog.dismiss();
                                    // Hiding only collapses the row; showing it runs a new lookup
                                    // of the emoji-free text.
                                    if (translateLayout.getVisibility() == View.VISIBLE) {
                                        translateLayout.setVisibility(View.GONE);
                                    } else {
                                        translateLayout.setVisibility(View.VISIBLE);

                                        CFApplication.getApplication().getTranslator().lookup(finalCommentStr, "requestId", new TranslateListener() {
                                            @Override
                                            public void onResult(final Translate result, String input, String requestId) {
                                                // View changes are posted to the main thread with
                                                // runOnUiThread.
                                                runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        // The first translation is shown; an empty result
                                                        // shows a failure message, and either outcome is
                                                        // stored on the comment so a rebind can restore it.
                                                        if (result.getTranslations().size() > 0) {
                                                            comment.isTranslate = true;
                                                            desTranslate.setText(result.getTranslations().get(0).toString());
                                                        } else {
                                                            desTranslate.setText(language == 0 ? "Translation of failure" : "翻译失败");
                                                            comment.isTranslate = false;
                                                        }
                                                        comment.translateString = desTranslate.getText().toString();
                                                    }
                                                });
                                            }

                                            @Override
                                            public void onError(TranslateErrorCode error, String requestId) {
                                                runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        desTranslate.setText(language == 0 ? "Translation of failure" : "翻译失败");
                                                        comment.isTranslate = false;
                                                        comment.translateString = desTranslate.getText().toString();
                                                    }
                                                });
                                            }

                                            // The batch form is left empty because a single string
                                            // is looked up.
                                            @Override
                                            public void onResult(List<Translate> results, List<String> inputs, List<TranslateErrorCode> errors, String requestId) {
                                            }

                                        });
                                    }

                                }

                                @Override
                                public void onDeleteClick() {
                                    codDialog.dismiss();

                                    // 设置AlertDialog的标题
                                    AlertDialog.Builder builder = new AlertDialog.Builder(MomentCommentActivity.this);
                                    builder.setTitle(getString(R.string.app_title));
                                    // 设置AlertDialog的内容
                                    builder.setMessage(getString(R.string.main_delete_comment_tip));
                                    // Deletion happens only after confirmation; the result arrives
                                    // in deleteCommentSuccess.
                                    builder.setPositiveButton(getString(R.string.str_btn_ok), new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                            dialogInterface.dismiss();
                                            showLoadingDialog();
                                            getPresenter().deleteMomentComment(comment.objectID);
                                        }
                                    });
                                    builder.setNegativeButton(getString(R.string.str_btn_cancel), new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                            dialogInterface.dismiss();
                                        }
                                    });
                                    // 构造对话框
                                    builder.create().show();
                                }
                            });
                            codDialog.show();
                        } else {
                            // 设置AlertDialog的标题
                            AlertDialog.Builder builder = new AlertDialog.Builder(MomentCommentActivity.this);
                            builder.setTitle(getString(R.string.app_title));
                            // 设置AlertDialog的内容
                            builder.setMessage(getString(R.string.main_delete_comment_tip));
                            // Same confirmation as in the menu's delete action, for comments that
                            // offer no translation.
                            builder.setPositiveButton(getString(R.string.str_btn_ok), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    dialogInterface.dismiss();
                                    showLoadingDialog();
                                    getPresenter().deleteMomentComment(comment.objectID);
                                }
                            });
                            builder.setNegativeButton(getString(R.string.str_btn_cancel), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    dialogInterface.dismiss();
                                }
                            });
                            // 构造对话框
                            builder.create().show();
                        }

                        // Returning true consumes the long press, so no tap follows it.
                        return true;
                    }
                });
            }
        }
    }

    public boolean isHaveChinese(String str) {
        // null is not Chinese; otherwise each character is checked until one matches.
        if (str == null) {
            return false;
        }
        char[] chars = str.toCharArray();
        for (char c : chars) {
            if (isChinese(c)) {
                return true;
            }
        }

        return false;
    }

    public static boolean isHaveEn(String str) {
        // True when the text has at least one ASCII letter, for example "ok 好" gives true.
        Pattern p = Pattern.compile("[a-zA-Z]");
        java.util.regex.Matcher m = p.matcher(str);
        if (m.find()) {
            return true;
        }

        return false;
    }

    public boolean isChinese(char c) {
        // Covers the common CJK unified ideographs range, 0x4E00 to 0x9FA5 inclusive.
        return c >= 0x4E00 && c <= 0x9FA5;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // While a view has focus, a touch on the activity only hides the keyboard and returns that
        // call's result without passing the event to super.
        if (getCurrentFocus() != null) {
            InputMethodManager inputJM = (InputMethodManager) getContext().getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            return inputJM.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(),
                    0);
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void onBackPressedSupport() {
        super.onBackPressedSupport();
        // Applies the slide-in exit animation after the base class handles back.
        this.overridePendingTransition(R.anim.up_in, R.anim.dialog_exit);
    }


    @Override
    public int getContentViewId() {
        return R.layout.activity_moment_comment;
    }


    @Override
    public Context getContext() {
        // The activity itself serves as the context for the presenter, dialogs and helpers above.
        return this;
    }
}
