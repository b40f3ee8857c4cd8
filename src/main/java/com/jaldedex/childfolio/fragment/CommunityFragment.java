/*
 * Hosts a local HTML community page in a web view and bridges it to native features. The page asks
 * for something by navigating to a special URL. mWebViewClient intercepts that URL and answers by
 * calling JSBridge.receiveMessage with a string that holds a bridge name, Gson-serialized data and
 * the callback id parsed from the URL. Comments come from a native bar in either text or voice
 * form. Voice uses MediaHelper, with a one-second Timer feeding mHandler to show elapsed time, and
 * the recording is uploaded through AwsUploadUtils before its URL goes back to the page. Posts
 * made in CommunityPostActivity return through an EventBus event, and a connectivity receiver arms
 * the retry button.
 */
package com.jaldedex.childfolio.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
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
import com.google.gson.Gson;
import com.lll.commonlibrary.util.LogUtils;
import com.lll.commonlibrary.util.PhoneUtils;
import com.lll.commonlibrary.util.ToastUtils;
import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.activity.CommunityPostActivity;
import com.jaldedex.childfolio.activity.TeacherMainNewActivity;
import com.jaldedex.childfolio.activity.VideoPlayActivity;
import com.jaldedex.childfolio.base.BaseMenuFragment;
import com.jaldedex.childfolio.dao.cache.CacheUtils;
import com.jaldedex.childfolio.event.CommunityPostSuccessEvent;
import com.jaldedex.childfolio.filehelper.CFFileHelper;
import com.jaldedex.childfolio.http.AppConfig;
import com.jaldedex.childfolio.mvp.contract.ICommunityContract;
import com.jaldedex.childfolio.mvp.presenter.CommunityPresenter;
import com.jaldedex.childfolio.net.aws.AwsUploadUtils;
import com.jaldedex.childfolio.net.pojo.User;
import com.jaldedex.childfolio.net.pojo.classes.ClassForMenu;
import com.jaldedex.childfolio.net.response.UserDataResponse;
import com.jaldedex.childfolio.tbs.X5WebView;
import com.jaldedex.childfolio.util.CFConstant;
import com.jaldedex.childfolio.util.MediaHelper;
import com.jaldedex.childfolio.util.SoftKeyboard;
import com.jaldedex.childfolio.util.SpHandler;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.io.File;
import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CommunityFragment extends BaseMenuFragment implements ICommunityContract.ICommunityDetailView {

	/**
	 * Callback id taken from the addNewPost URL; it is kept until CommunityPostSuccessEvent
	 * arrives so the answer reaches the matching page callback.
	 */
	int postId;

	@BindView(R.id.et_message)
	EditText mMessageEditText;
	@BindView(R.id.img_voice)
	ImageView mVoiceButton;
	@BindView(R.id.btn_send)
	TextView mTextButton;
	@BindView(R.id.tv_recording_time)
	TextView mTvRecordingTime;
	@BindView(R.id.ll_comment_text)
	LinearLayout mTextCommentLayout;
	@BindView(R.id.ll_recording)
	LinearLayout mRecordCommentLayout;
	@BindView(R.id.container)
	X5WebView mAgentWeb;
	@BindView(R.id.btn_end_record)
	Button mEndRecord;
	@BindView(R.id.btn_post_record)
	Button mPostRecord;
	@BindView(R.id.btn_play_record)
	Button mPlayRecord;
	@BindView(R.id.btn_start_record)
	Button mStartRecord;
	@BindView(R.id.layout)
	LinearLayout layout;
	@BindView(R.id.rl_no_intenert)
	RelativeLayout mIntenertLayout;
	@BindView(R.id.tv_intenert_retry)
	TextView mRetryTv;

	private ICommunityContract.ICommunityPresenter presenter;

	private NetWorkChangeReceiver mReceiver;

	/**
	 * URL of the uploaded audio once an upload completes; closeComment resets it to empty.
	 */
	private String                           mMediaPath      = "";
	/**
	 * Absolute path of the current recording, set by getRecordFileName; playback, upload and
	 * deleteRecord all read it.
	 */
	private String                           mediaFilePullPath;
	private UserDataResponse.UserData        userData;
	/**
	 * UserDataId and CommentId hold page callback ids, parsed from the getUserData and
	 * showSendComment URLs, for answers that arrive later.
	 */
	int UserDataId;
	int CommentId;
	private SoftKeyboard        softKeyboard;
	private InputMethodManager inputManager;
	private MediaHelper         mMediaHelper;
	/**
	 * Playback position saved on pause so the next play resumes there; completion resets it to 0.
	 */
	private int                 mLastPosition;
	private Timer               mTimer;
	/**
	 * Seconds counter shared by recording and playback ticks; mHandler increments it once per
	 * message.
	 */
	private int                 num;

	/**
	 * Timer threads send one message per second, and this handler runs the update on its own
	 * thread. For example, num 7 shows "00:07", 45 shows "00:45", and 75 gives minute 1, second
	 * 15, so "01:15". At 300 the minute is 5 and endRecord runs instead, which caps a recording at
	 * five minutes. The check runs on every tick, including playback ticks.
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
				int minute = num / 60;
				int second = num % 60;
				if (minute == 5) {
					endRecord();
				} else {
					if (second < 10) {
						mTvRecordingTime.setText("0" + minute + ":" + "0" + second);
					} else {
						mTvRecordingTime.setText("0" + minute + ":" + second);
					}
				}
			}
		}
	};

	/**
	 * Carries closeComment back from the worker thread started in onSoftKeyboardHide.
	 */
	private Handler handler = new Handler();

	Runnable runnableUi=new  Runnable() {
		@Override
		public void run() {
			closeComment();
		}
	};

	/**
	 * The web view is configured and starts loading as soon as the view exists, before lazy init
	 * runs.
	 */
	@Override
	public void onViewCreated(View rootView, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(rootView, savedInstanceState);
		initWebViewSetting();
	}

	/**
	 * Registers with EventBus and the connectivity receiver, which onDestroy undoes. It then
	 * chooses between the offline layout and the web view and wires the input listeners.
	 */
	@Override
	public void onLazyInitView(@Nullable Bundle savedInstanceState) {
		super.onLazyInitView(savedInstanceState);
		getActivity().getWindow().setFormat(PixelFormat.TRANSLUCENT);
		showLoadingDialog();
		EventBus.getDefault().register(this);
		registerOfflineReceiver();
		ConnectivityManager cm = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();

		// Only an available and connected network shows the web view. Otherwise the loading dialog
		// is dismissed here, because no page finish will dismiss it.
		if (info != null && info.isAvailable()) {
			if (info.isConnected()) {
				mIntenertLayout.setVisibility(View.GONE);
				mAgentWeb.setVisibility(View.VISIBLE);
			}else {
				mIntenertLayout.setVisibility(View.VISIBLE);
				mAgentWeb.setVisibility(View.GONE);
				dismissLoadingDialog();
			}
		} else {
			mIntenertLayout.setVisibility(View.VISIBLE);
			mAgentWeb.setVisibility(View.GONE);
			dismissLoadingDialog();
		}

		// btnOnClick and the showSendComment branch both rely on inputManager, so it is set here.
		inputManager = (InputMethodManager) mMessageEditText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		mMessageEditText.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
			}

			@Override
			public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
			}

			@Override
			public void afterTextChanged(Editable editable) {
				// Exactly one of the send and voice buttons shows: non-empty text shows send, and
				// empty text shows voice.
				if (!TextUtils.isEmpty(editable.toString())) {
					mTextButton.setVisibility(View.VISIBLE);
					mVoiceButton.setVisibility(View.GONE);
				} else {
					mTextButton.setVisibility(View.GONE);
					mVoiceButton.setVisibility(View.VISIBLE);
				}
			}
		});

		mMessageEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View view, boolean hasFocus) {
				// Losing focus closes the comment bar, unless the recording bar shows: switching to
				// voice input hides the text bar, and with it the focused field.
				if (!hasFocus && mRecordCommentLayout.getVisibility() == View.GONE) {
					closeComment();
				}
			}
		});

		// Back pressed inside the field closes the comment bar and consumes the key.
		mMessageEditText.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View view, int i, KeyEvent keyEvent) {
				if (i == KeyEvent.KEYCODE_BACK) {
					closeComment();
					return true;
				}
				return false;
			}
		});

		// When the keyboard hides, a background thread checks whether the recording bar is gone.
		// If so, it posts closeComment to handler, so dismissing the keyboard closes the text bar
		// unless voice input is active.
		softKeyboard=new SoftKeyboard(layout, inputManager);
		softKeyboard.setSoftKeyboardCallback(new SoftKeyboard.SoftKeyboardChanged() {
			@Override
			public void onSoftKeyboardHide() {
				new Thread(){
					@Override
					public void run() {
						if (mRecordCommentLayout.getVisibility()==View.GONE){
							handler.post(runnableUi);
						}
					}
				}.start();

			}

			@Override
			public void onSoftKeyboardShow() {

			}
		});
	}

	@OnClick({R.id.img_voice, R.id.btn_send, R.id.btn_end_record, R.id.btn_play_record, R.id.btn_post_record})
	public void btnOnClick(View view) {
		// Every button first hides the keyboard.
		inputManager.hideSoftInputFromWindow(mMessageEditText.getWindowToken(), 0);
		switch (view.getId()) {
			case R.id.img_voice:
				startRecord();
				break;
			case R.id.btn_send:
				//发送评论
				Comment comment=new Comment();
				// Gson skips null fields by default, so a text comment sends only commentText. For
				// example, with "hi" and CommentId 3 the message is
				// {bridgeName:'showSendComment',data:{"commentText":"hi"},callbackId:3}.
				comment.commentText=mMessageEditText.getText().toString();
				String message2 = "{bridgeName:'showSendComment',data:" + new Gson().toJson(comment) + ",callbackId:" + CommentId + "}";
				mAgentWeb.getJsAccessEntrace().quickCallJs("JSBridge.receiveMessage", new ValueCallback<String>() {
					@Override
					public void onReceiveValue(String s) {
						Log.i("Info", "value:" + s);
						closeComment();
					}
				}, message2);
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
		}
	}

	/**
	 * Swaps the text bar for the recording bar and starts recording to a new file. The start
	 * button becomes a delete button that stops the timer and recorder before removing the file.
	 */
	private void startRecord() {
		mRecordCommentLayout.setVisibility(View.VISIBLE);
		mTextCommentLayout.setVisibility(View.GONE);
		mEndRecord.setVisibility(View.VISIBLE);
		mPostRecord.setVisibility(View.GONE);
		mStartRecord.setBackgroundResource(R.mipmap.ic_media_delete);
		mStartRecord.setEnabled(true);
		mStartRecord.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				mTimer.cancel();
				mMediaHelper.stopRecord();
				deleteRecord();
			}
		});
		mPlayRecord.setVisibility(View.GONE);
		if (mMediaHelper == null) {
			// The helper is created lazily on first recording. playRecord and endRecord assume it
			// exists, which holds because the play button shows only after endRecord.
			mMediaHelper = MediaHelper.getInstance(getContext());
		}
		// The file name is the current time in milliseconds, so each recording gets a new file.
		mMediaHelper.startRecord(getRecordFileName("" + System.currentTimeMillis()));
		mTimer = new Timer();
		num = 0;
		mTvRecordingTime.setText("00:00");
		// The first tick comes after one second, and one follows each second after that.
		mTimer.scheduleAtFixedRate(new TimerTask() {
			@Override
			public void run() {
				mHandler.sendEmptyMessage(1);
			}
		}, 1000, 1000);
	}

	/**
	 * 返回键是否可用
	 */
	public boolean isCanGoBack() {
		return mAgentWeb.canGoBack();
	}

	/**
	 * 网页后退
	 */
	public void webGoBack() {
		mAgentWeb.goBack();
	}

	/**
	 * Toggles playback. Pausing stops the tick timer and saves the position. Playing resumes from
	 * mLastPosition and creates a new timer only once onStartPlay fires.
	 */
	private void playRecord(View btn) {
		if (mMediaHelper.isPlaying()) {
			mMediaHelper.pause();
			mTimer.cancel();
			mLastPosition = mMediaHelper.getCurrentPosition();
			btn.setBackgroundResource(R.mipmap.ic_media_play);
		} else {
			mMediaHelper.play(mediaFilePullPath, mLastPosition, new MediaHelper.PlayEventListener() {
				@Override
				public void onLoading() {

				}

				@Override
				public void onPlayError() {

				}

				@Override
				public void onBeginCountDown() {

				}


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
				public void onPlayCompletion() {
					mTimer.cancel();
					btn.setBackgroundResource(R.mipmap.ic_media_play);
					mLastPosition = 0;
					mTvRecordingTime.setText("00:00");
				}
			});
			// num resets only for a fresh start, so after a resume the display continues from the
			// count reached at the pause.
			if (mLastPosition == 0) {
				num = 0;
				mTvRecordingTime.setText("00:00");
			}
			btn.setBackgroundResource(R.mipmap.ic_media_pause);
		}
	}

	/**
	 * Stops the tick timer and the recorder, then shows the post and play buttons. It runs from
	 * the end button, from the five-minute cap in mHandler, and from closeComment. The start
	 * button's delete action no longer stops anything, since nothing is running.
	 */
	private void endRecord() {
		mTimer.cancel();
		mMediaHelper.stopRecord();
		mEndRecord.setVisibility(View.GONE);
		mPostRecord.setVisibility(View.VISIBLE);
		mStartRecord.setBackgroundResource(R.mipmap.ic_media_delete);
		mPlayRecord.setVisibility(View.VISIBLE);
		mStartRecord.setEnabled(true);
		mStartRecord.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				deleteRecord();
			}
		});
	}

	/**
	 * Resets the counter, returns to the text bar and deletes the file at mediaFilePullPath.
	 */
	private void deleteRecord() {
		num = 0;
		mTvRecordingTime.setText("00:00");
		mRecordCommentLayout.setVisibility(View.GONE);
		mTextCommentLayout.setVisibility(View.VISIBLE);
		File file = new File(mediaFilePullPath);
		// The recorded file is removed from disk right away.
		file.delete();
	}

	/**
	 * 获取录制的音频文件保存的位置
	 */
	private String getRecordFileName(String fileName) {
		File file = new File(CFConstant.RECORD_FULL_CACHE_PATH);
		if (!file.exists()) {
			file.mkdirs();
		}

		String fileFullName = file.getAbsolutePath() + "/" + fileName + ".m4a";
		try {
			File f = new File(fileFullName);
			f.createNewFile();
			mediaFilePullPath = f.getAbsolutePath();

		} catch (Exception e) {
			e.printStackTrace();
			try {

				File f = File.createTempFile(fileName, ".m4a");
				mediaFilePullPath = f.getAbsolutePath();
			} catch (IOException e1) {
				e1.printStackTrace();
			}
		}
		return mediaFilePullPath;
	}


	/**
	 * With a network, hides the recording bar, shows the loading dialog and uploads the recording.
	 * Without a network, it only reports the failure.
	 */
	private void postRecordFile() {
		if (PhoneUtils.hasNetWork(getContext())) {
			mRecordCommentLayout.setVisibility(View.GONE);
			mTextCommentLayout.setVisibility(View.VISIBLE);
			showLoadingDialog();
			try {
				AwsUploadUtils.uploadRecord(getContext(), mediaFilePullPath, new TransferListener() {
					@Override
					public void onStateChanged(int id, TransferState state) {
						// Only COMPLETED triggers the answer; every state is logged. The public
						// URL is built from the audio file name derived from the local file name,
						// then sent as a Comment carrying audioUrl.
						if (state == TransferState.COMPLETED) {//上传成功
							dismissLoadingDialog();
							mMediaPath = AwsUploadUtils.getUrl(getContext(), AwsUploadUtils.getAudioFileName(getContext(), new File(mediaFilePullPath).getName()));
							Comment comment=new Comment();
							comment.audioUrl=mMediaPath;
							String message2 = "{bridgeName:'showSendComment',data:" + new Gson().toJson(comment) + ",callbackId:" + CommentId + "}";
							mAgentWeb.getJsAccessEntrace().quickCallJs("JSBridge.receiveMessage", new ValueCallback<String>() {
								@Override
								public void onReceiveValue(String s) {
									Log.i("Info", "value:" + s);
									closeComment();
								}
							}, message2);
						}
						LogUtils.e(state.name());
					}

					@Override
					public void onProgressChanged(int id, long bytesCurrent, long bytesTotal) {

					}

					@Override
					public void onError(int id, Exception ex) {
						networkRequestFailed(getContext().getString(R.string.str_net_not_connect));
						LogUtils.e(ex, "error");
					}
				});
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			networkRequestFailed(getContext().getString(R.string.str_net_not_connect));
		}
	}

	@Override
	public int getFragmentLayout() {
		return R.layout.fragment_community;
	}

	/**
	 * Stops any recording once a helper exists, and deletes the file if a path was ever set. It
	 * then hides both bars and clears the text. Clearing the text fires afterTextChanged, which
	 * brings the voice button back.
	 */
	private void closeComment() {
		if (mMediaHelper != null) {
			endRecord();
		}
		if (!TextUtils.isEmpty(mediaFilePullPath)) {
			deleteRecord();
		}
		mRecordCommentLayout.setVisibility(View.GONE);
		mTextCommentLayout.setVisibility(View.GONE);
		mMediaPath = "";
		mMessageEditText.setText("");

	}

	private void initWebViewSetting() {

		CookieSyncManager.createInstance(getContext());
		CookieSyncManager.getInstance().sync();//同步cookie


		mAgentWeb.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int progress) {
				// Network images are enabled once progress reaches 100.
				if (progress == 100) {
					mAgentWeb.getSettings().setBlockNetworkImage(false);
				}
			}
		});
		mAgentWeb.setWebViewClient(mWebViewClient);

		File file2 = new File(CFFileHelper.getInstance().getHtmlPath().getAbsolutePath() + File.separator+ "community/index.html");

		String path2 = "file://" + CFFileHelper.getInstance().getHtmlPath().getAbsolutePath() + File.separator+ "community/index.html";
		mAgentWeb.loadUrl(path2);
	}

	/**
	 * The presenter is created on first use and reused afterwards.
	 */
	@Override
	public ICommunityContract.ICommunityPresenter getPresenter() {
		if (presenter == null) {
			presenter = new CommunityPresenter(this);
		}
		return presenter;
	}

	@Override
	public void getUserDataSuccess(UserDataResponse.UserData response) {
		// Stores the returned token under "community-token" and keeps the user data for the
		// addNewPost intent, then answers the page with UserDataId.
		SpHandler.getInstance(getActivity()).putString("community-token", response.token);

		userData = response;
		String message2 = "{bridgeName:'getUserData',data:" + new Gson().toJson(response) + ",callbackId:" + UserDataId + "}";
		mAgentWeb.getJsAccessEntrace().quickCallJs("JSBridge.receiveMessage", new ValueCallback<String>() {
			@Override
			public void onReceiveValue(String s) {
				Log.i("Info", "value:" + s);
			}
		}, message2);

	}

	protected WebViewClient mWebViewClient = new WebViewClient() {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Every intercepted URL closes the comment bar first.
			closeComment();
			Log.i("", "mWebViewClient shouldOverrideUrlLoading:" + url);
			if (url.contains("getUserData")) {
				// User data is answered only while the community page is loaded. For getUser, a
				// foreign page returns false so the load proceeds.
				if (isCommunityPage(view)) {
					UserDataId = Integer.parseInt(url.split("//")[1].split("/")[0]);
					getPresenter().getUserData(SpHandler.getInstance(getContext()).getString("x-access-token"));
				}
			} else if (url.contains("getUser")) {
				if (!isCommunityPage(view)) {
					return false;
				}
				int callbackId = Integer.parseInt(url.split("//")[1].split("/")[0]);
				User sp_user = CacheUtils.getCurrentUser(getContext());
				getUser records = new getUser();
				records.token = SpHandler.getInstance(getContext()).getString("x-access-token");
				records.first_name = sp_user.firstName;
				records.last_name = sp_user.lastName;
				records.costomer_id = "" + sp_user.customerID;
				records.user_id = sp_user.objectID;
				if (CFConstant.isUSServer) {
					records.vipedms = "vipedms/";
				} else {
					records.vipedms = "vipedmscn/";
				}
				records.host = AppConfig.getBaseHost() + "/";
				// Stored language 0 maps to "en"; any other value maps to "zh-Hans".
				records.language = SpHandler.getInstance(getContext()).getInteger("language") == 0 ? "en" : "zh-Hans";

				String message2 = "{bridgeName:'getUser',data:" + new Gson().toJson(records) + ",callbackId:" + callbackId + "}";
				mAgentWeb.getJsAccessEntrace().quickCallJs("JSBridge.receiveMessage", new ValueCallback<String>() {
					@Override
					public void onReceiveValue(String s) {
						Log.i("Info", "value:" + s);
					}
				}, message2);
			} else if (url.contains("getCurrentLanguage")) {
				int callbackId = Integer.parseInt(url.split("//")[1].split("/")[0]);
				Language language=new Language();
				language.language = SpHandler.getInstance(getContext()).getInteger("language") == 0 ? "en" : "zh-Hans";

				String message2 = "{bridgeName:'getCurrentLanguage',data:" + new Gson().toJson(language) + ",callbackId:" + callbackId + "}";
				mAgentWeb.getJsAccessEntrace().quickCallJs("JSBridge.receiveMessage", new ValueCallback<String>() {
					@Override
					public void onReceiveValue(String s) {
						Log.i("Info", "value:" + s);
					}
				}, message2);
			} else if (url.contains("openNewWindow")) {
				// Returning true keeps the web view from loading this URL.
				url = "http://community-test.example:4004/#" + url.split("url=")[1];
				return true;
			} else if (url.contains("showSendComment")) {
				// Opens the text bar, focuses the field and shows the keyboard. CommentId is kept
				// so that the later send answers this request.
				mTextCommentLayout.setVisibility(View.VISIBLE);
				mMessageEditText.setFocusable(true);
				mMessageEditText.setFocusableInTouchMode(true);
				mMessageEditText.requestFocus();
				inputManager.showSoftInput(mMessageEditText, 0);
				CommentId = Integer.parseInt(url.split("//")[1].split("/")[0]);
			} else if (url.contains("callBackToApp")) {
				mAgentWeb.goBack();
			} else if (url.contains("reloadCommunity")) {
				// onPageFinished dismisses the dialog again after the reload.
				showLoadingDialog();
				mAgentWeb.reload();
			} else if (url.contains("addNewPost")) {
				// The post result comes back through onMessageEvent, which uses this postId as its
				// callback id.
				postId = Integer.parseInt(url.split("//")[1].split("/")[0]);
				Intent intent = new Intent(getActivity(), CommunityPostActivity.class);
				intent.putExtra("userData", userData);
				getActivity().startActivity(intent);
			} else if (url.contains("hideBottomBar")) {
				// getActivity is null once the fragment is detached; the resulting
				// NullPointerException is caught.
				try{
					((TeacherMainNewActivity)getActivity()).setMenuVisble(false);
				}catch (NullPointerException e){
					e.fillInStackTrace();
				}
			} else if (url.contains("showBottomBar")) {
                try{
					((TeacherMainNewActivity)getActivity()).setMenuVisble(true);
                }catch (NullPointerException e){
                	e.fillInStackTrace();
                }
			} else if(url.contains("showOfflinePage")) {
				mIntenertLayout.setVisibility(View.VISIBLE);
				mAgentWeb.setVisibility(View.GONE);
			} else if (url.contains("openVideo")) {
				// Everything after "url=" becomes the video_url extra.
				String video_url=url.split("url=")[1];
				Intent intent=new Intent(getContext(), VideoPlayActivity.class);
				intent.putExtra("video_url",video_url);
				startActivity(intent);
			}
			// Every other URL, including the handled bridge calls, still loads in the web view.
			return false;
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			dismissLoadingDialog();
		}

	};


	/**
	 * Builds the same local index path that initWebViewSetting loads. Prefix matching keeps hash
	 * routes on that page counted as the community page, and a null URL yields false.
	 */
	private boolean isCommunityPage(WebView view) {
		String current = view.getUrl();
		String base = "file://" + CFFileHelper.getInstance().getHtmlPath().getAbsolutePath() + File.separator + "community/index.html";
		return current != null && current.startsWith(base);
	}

	@Override
	public void reloadData(ClassForMenu classForMenu) {

	}

	@Override
	public void showLoadingDialog() {
	}

	@Override
	public void dismissLoadingDialog() {

	}

	@Override
	public void networkRequestFailed(String errorMsg) {

	}


	/**
	 * Cancels the tick timer and drops pending tick messages so mHandler cannot touch views
	 * afterwards. It also undoes the registrations made in onLazyInitView and unregisters the
	 * keyboard callback.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		if (mTimer != null) {
			mTimer.cancel();
		}
		mHandler.removeCallbacksAndMessages(null);
		unregisterOfflineReceiver();
		EventBus.getDefault().unregister(this);
		if (inputManager!=null){
			inputManager.hideSoftInputFromWindow(mMessageEditText.getWindowToken(), 0);
		}
		if (softKeyboard!=null){
			softKeyboard.unRegisterSoftKeyboardCallback();
		}
	}

	/**
	 * Runs on the main thread. It sends the posted message to the page under postId, then reloads
	 * the page once the page acknowledges.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onMessageEvent(CommunityPostSuccessEvent communityPostSuccessEvent) {
		if (communityPostSuccessEvent != null) {
			ToastUtils.showToast(getContext(), getContext().getString(R.string.publish_success));
			String message = "{bridgeName:'addNewPost',data:" + new Gson().toJson(communityPostSuccessEvent.response.message) + ",callbackId:" + postId + "}";
			mAgentWeb.getJsAccessEntrace().quickCallJs("JSBridge.receiveMessage", new ValueCallback<String>() {
				@Override
				public void onReceiveValue(String s) {
					Log.i("Info", "value:" + s);
					showLoadingDialog();
					mAgentWeb.reload();
				}
			}, message);
		}
	}

	/**
	 * On a connected network this only arms the retry button; the offline layout stays until it is
	 * tapped, which shows the web view and reloads.
	 */
	private class NetWorkChangeReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			ConnectivityManager cm = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo info = cm.getActiveNetworkInfo();
			if (info != null && info.isAvailable()) {

				if (info.isConnected()) {
					//网络已连接
					mRetryTv.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							mIntenertLayout.setVisibility(View.GONE);
							mAgentWeb.setVisibility(View.VISIBLE);
							showLoadingDialog();
							mAgentWeb.reload();
						}
					});
				}
			}
		}
	}

	/**
	 * Reuses an existing receiver and listens for connectivity change broadcasts.
	 */
	private void registerOfflineReceiver() {
		//广播注册
		IntentFilter filter = new IntentFilter();
		filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");

		// 创建BroadcastReceiver对象
		if (mReceiver == null) {
			mReceiver = new NetWorkChangeReceiver();
		}
		// 动态注册Broadcast
		getContext().registerReceiver(mReceiver, filter);
	}

	/**
	 * Nulls the field so a second call does not unregister twice.
	 */
	private void unregisterOfflineReceiver() {
		if (mReceiver != null) {
			getContext().unregisterReceiver(mReceiver);
			mReceiver = null;
		}
	}

	/**
	 * Gson uses the field names as written, so the page receives keys such as "first_name" and
	 * "costomer_id" exactly as spelled.
	 */
	public class getUser {
		public String token;
		public String first_name;
		public String last_name;
		public String costomer_id;
		public String host;
		public String user_id;
		public String vipedms;
		public String language;
	}

	/**
	 * Gson serializes the private field through reflection, giving {"language":"en"}.
	 */
	public class Language {
		private String language;
	}

	/**
	 * Each message sets only one of these fields; the null field is left out of the JSON.
	 */
	public class Comment {
		public String audioUrl;
		public String commentText;
	}
}
