/*
 * Receives push broadcasts from the JPush SDK and branches on the intent action. Registration IDs,
 * custom messages, notification arrivals, rich-push callbacks and connection changes are only
 * logged. When the user opens a notification, a target section is stored under "jpushGO" in
 * SpHandler and then TeacherMainNewActivity is started, so the value is already in place when the
 * activity launches. printBundle turns every extra into one log string and expands the JSON extra
 * field into its key/value pairs.
 */
package com.jaldedex.childfolio.jpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.lll.commonlibrary.util.ToastUtils;
import com.jaldedex.childfolio.activity.TeacherMainNewActivity;
import com.jaldedex.childfolio.util.SpHandler;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义接收器，处理极光推送的广播
 */
public class MyReceiver extends BroadcastReceiver {
	private static final String TAG = "JIGUANG-Example";

	@Override
	public void onReceive(Context context, Intent intent) {
		// Any exception thrown while handling a broadcast is caught below and its message shown as
		// a toast, so onReceive itself never throws.
		try {
			Bundle bundle = intent.getExtras();
			// printBundle runs for every action before the branch, so each broadcast is logged
			// with all of its extras.
			Log.d(TAG, "[MyReceiver] onReceive - " + intent.getAction() + ", extras: " + printBundle(bundle));

			if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
				// The registration ID is only logged here, not stored.
				String regId = bundle.getString("cn.jpush.android.REGISTRATION_ID");
				Log.d(TAG, "[MyReceiver] 接收Registration Id : " + regId);

			} else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
				Log.d(TAG, "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString("cn.jpush.android.MESSAGE"));
				processCustomMessage(context, bundle);

			} else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
				Log.d(TAG, "[MyReceiver] 接收到推送下来的通知");
				// Bundle.getInt returns 0 when the key is absent.
				int notifactionId = bundle.getInt("cn.jpush.android.NOTIFICATION_ID");
				Log.d(TAG, "[MyReceiver] 接收到推送下来的通知的ID: " + notifactionId);

			} else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
				Log.d(TAG, "[MyReceiver] 用户点击打开了通知");

				// The extra is compared below as a whole string, not parsed. So
				// {"modeltype":"story"} sets jpushGO to story, while {"modeltype": "story"} with a
				// space matches no branch and leaves jpushGO as it was.
				String notifyExtra = bundle.getString("cn.jpush.android.EXTRA");
				//打开自定义的Activity

				Intent i = new Intent(context, TeacherMainNewActivity.class);
				// a receiver context is not an Activity, so a new task is required
				i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

				if ("{\"modeltype\":\"moment\"}".equals(notifyExtra)){
					SpHandler.getInstance(context).putString("jpushGO","moment");
				}else if ("{\"modeltype\":\"story\"}".equals(notifyExtra)){
					SpHandler.getInstance(context).putString("jpushGO","story");
				}else if ("{\"modeltype\":\"message\"}".equals(notifyExtra)){
					SpHandler.getInstance(context).putString("jpushGO","message");
				}
				// The activity starts for every opened notification, whether or not one of the
				// branches above matched.
				context.startActivity(i);

			} else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())) {
				Log.d(TAG, "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString("cn.jpush.android.EXTRA"));

			} else if("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {
				// Defaults to false when the extra is missing.
				boolean connected = intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);
				Log.w(TAG, "[MyReceiver]" + intent.getAction() +" connected state change to "+connected);
			} else {
				Log.d(TAG, "[MyReceiver] Unhandled intent - " + intent.getAction());
			}
		} catch (Exception e){
			ToastUtils.showToast(context,e.getMessage());
			e.printStackTrace();
		}

	}

	// 打印所有的 intent extra 数据
	private static String printBundle(Bundle bundle) {
		// Builds one "\nkey:..., value:..." line per extra; the order follows keySet iteration.
		StringBuilder sb = new StringBuilder();
		for (String key : bundle.keySet()) {
			// The notification ID and the connection flag are read with typed getters so that
			// their int and boolean values print directly.
			if (key.equals("cn.jpush.android.NOTIFICATION_ID")) {
				sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
			}else if(key.equals("cn.jpush.android.CONNECTION_CHANGE")) {
				sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
			}
			else if(key.equals("cn.jpush.android.EXTRA")){
				// An empty or missing extra adds no line and is only noted at info level.
				if (TextUtils.isEmpty(bundle.getString("cn.jpush.android.EXTRA"))) {
					Log.i(TAG, "This message has no Extra data");
					continue;
				}

				try {
					// Each top-level JSON key becomes its own line, and optString renders nested
					// values as text. Malformed JSON logs an error and adds no lines, but the loop
					// carries on with the remaining keys.
					JSONObject json = new JSONObject(bundle.getString("cn.jpush.android.EXTRA"));
					Iterator<String> it =  json.keys();

					while (it.hasNext()) {
						String myKey = it.next();
						sb.append("\nkey:" + key + ", value: [" +
								myKey + " - " +json.optString(myKey) + "]");
					}
				} catch (JSONException e) {
					Log.e(TAG, "Get message extra JSON error!");
				}

			}else {
				// Any other key uses the untyped getter, and string concatenation prints its value
				// or "null".
				sb.append("\nkey:" + key + ", value:" + bundle.get(key));
			}
		}
		return sb.toString();
	}

	private void processCustomMessage(Context context, Bundle bundle) {
	}
	private class Extra {
		public String modeltype;
	}
}
