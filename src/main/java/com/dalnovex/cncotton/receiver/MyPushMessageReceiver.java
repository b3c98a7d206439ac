/*
 * Turns broadcasts from the push service into activity launches, choosing the path by the intent's
 * action string. Pass-through messages and command results are forwarded to MainActivity as new
 * intents that carry the payload. Notification clicks open MessageReceiveActivity, but only when
 * custom content is attached. The only state kept between broadcasts is the notification text
 * written into Utils.logStringCache.
 */
package com.dalnovex.cncotton.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.dalnovex.cncotton.MainActivity;
import com.dalnovex.cncotton.common.util.Utils;
import com.dalnovex.cncotton.mymessage.MessageReceiveActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义接收器
 *
 */
public class MyPushMessageReceiver extends BroadcastReceiver {
	private static final String TAG = "BroadcastReceiver";

	@Override
	public void onReceive(Context context, Intent intent) {

		Log.d(TAG, ">>> Receive intent: \r\n" + intent);

		// Each branch compares the action with a literal; an action matching none of the three is
		// logged and otherwise ignored.
		if (intent.getAction().equals(
				"com.baidu.android.pushservice.action.MESSAGE")) {
			// 获取消息内容
			String message = intent.getExtras().getString("message_string");

			// 消息的用户自定义内容读取方式
			Log.i(TAG, "onMessage: " + message);
			Log.d(TAG, "EXTRA_EXTRA = " + intent.getStringExtra("extra_extra_custom_content"));

			// 自定义内容的展示方式，以下仅作参考
			Intent responseIntent = new Intent("com.baiud.pushdemo.action.MESSAGE");
			responseIntent.putExtra("message", message);
			responseIntent.setClass(context, MainActivity.class);
			// Android requires this flag when an activity is started from a non-activity context
			// such as the one given to a receiver.
			responseIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(responseIntent);
		} else if (intent.getAction().equals(
				"com.baidu.android.pushservice.action.RECEIVE")) {
			String method = intent.getStringExtra("method");
			// The result code is read as an int from the "error_msg" extra, defaults to 0 when
			// absent, and is forwarded under the key "errcode".
			int result = intent.getIntExtra("error_msg", 0);
			String content = "";
			// Content arrives as bytes and is decoded with the platform default charset; when the
			// extra is absent the empty string is forwarded instead.
			if (intent.getByteArrayExtra("content") != null) {
				content = new String(intent.getByteArrayExtra("content"));
			}
			Log.d(TAG, "onMessage: method : " + method);
			Log.d(TAG, "onMessage: result : " + result);
			Log.d(TAG, "onMessage: content : " + content);

			Intent responseIntent = new Intent("bccsclient.action.RESPONSE");
			responseIntent.putExtra("method", method);
			responseIntent.putExtra("errcode", result);
			responseIntent.putExtra("content", content);
			responseIntent.setClass(context, MainActivity.class);
			responseIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(responseIntent);
		} else if (intent.getAction().equals("com.baidu.android.pushservice.action.notification.CLICK")) {
			Log.d(TAG, "intent="+intent.toUri(0));

			//点击通知栏消息后主app内将自动启动
			String extra_custom_content = intent.getStringExtra("extra_extra_custom_content");
			Log.d(TAG, "EXTRA_EXTRA = " + intent.getStringExtra("extra_extra_custom_content"));
			// Null or empty custom content means there is nothing beyond the notification itself,
			// so no activity is started.
			if (extra_custom_content == null || "".equals(extra_custom_content)) {
				//没有自定义内容，只有通知栏内容时就不处理
			}else{
				Intent aIntent = new Intent(); // 主app内的activity
				aIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				aIntent.setClass(context, MessageReceiveActivity.class);

				String notification_title = intent.getStringExtra("notification_title");
				aIntent.putExtra("notification_title",notification_title);
				String notification_content = intent.getStringExtra("notification_content");
				aIntent.putExtra("notification_content",notification_content);

				// Writes the notification text into a static field shared through Utils,
				// overwriting any earlier value.
				Utils.logStringCache = notification_content;

				// If the custom content is not valid JSON or has no "detailContent" key, the
				// exception is printed and the activity still starts without that extra.
				try {
					JSONObject json = new JSONObject(extra_custom_content);
					aIntent.putExtra("detailContent", json.getString("detailContent"));
				} catch (JSONException e) {
					e.printStackTrace();
				}
				context.startActivity(aIntent);
			}
		}
	}
}
