/*
 * Shows a pushed notification's title and content from the launching Intent's extras, then tries
 * to store the message locally. Storing happens only when the detailContent extra parses into a
 * CustomContent with a push type. The row is keyed by a random UUID and tagged with the user id
 * from default shared preferences.
 */
package com.dalnovex.cncotton.mymessage;

import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.dalnovex.cncotton.R;
import com.dalnovex.cncotton.common.app.BaseActivity;
import com.dalnovex.cncotton.common.app.Constant;
import com.dalnovex.cncotton.entity.push.CustomContent;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.UUID;

/**
 * 消息详情: opened by a notification click. Shows the notification's title and content and, when
 * its custom content parses, stores the message for 我的消息.
 */
public class MessageReceiveActivity extends BaseActivity implements View.OnClickListener {
	private LinearLayout layout_header_return;
	private TextView textview_header_title;
	private TextView message_title;
	private TextView message_content;

	private String title;
	private String notificationContent;
	private String detailContent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_message_receive);
		// initViews reads the three extras into fields, so it must run before saveMessage, which
		// depends on detailContent.
		initViews();
		initEvents();
		saveMessage();
	}

	@Override
	protected void initViews() {
		// A missing extra gives null, and setText(null) on a TextView shows an empty line, not an
		// error.
		title = getIntent().getStringExtra("notification_title");
		notificationContent = getIntent().getStringExtra("notification_content");
		detailContent = getIntent().getStringExtra("detailContent");

		textview_header_title = (TextView) findViewById(R.id.textview_header_title);
		layout_header_return = (LinearLayout) findViewById(R.id.layout_header_return);
		layout_header_return.setVisibility(View.VISIBLE);
		textview_header_title.setText("消息详情");

		message_title = (TextView) findViewById(R.id.message_title);
		message_content = (TextView) findViewById(R.id.message_content);
		message_title.setText(title);
		message_content.setText(notificationContent);
	}

	@Override
	protected void initEvents() {
		layout_header_return.setOnClickListener(this);
	}

	/**
	 * Stores the message under a new id for the logged-in user id. Custom content that is missing,
	 * does not parse, or has no push type is not stored.
	 */
	private void saveMessage() {
		// Catches both a missing extra (null) and an empty string before any parsing is attempted.
		if (TextUtils.isEmpty(detailContent)) {
			return;
		}
		CustomContent content = null;
		// A parse failure is only logged, so content stays null and the next check returns without
		// storing.
		try {
			content = JSON.parseObject(detailContent, CustomContent.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The push type is the only field stored separately, so a message without it is dropped
		// even if its lists parsed.
		if (content == null || content.getPushType() == null) {
			return;
		}
		// The timestamp uses the pattern year-month-day hour:minute:second in the device's default
		// time zone. The user id falls back to an empty string when none is saved, so the message
		// is still stored under that empty id.
		Constant.getLocalLogic(this).saveMessageDate(UUID.randomUUID().toString(),
				content.getPushType(), title, notificationContent, detailContent,
				new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()),
				PreferenceManager.getDefaultSharedPreferences(this).getString(Constant.CONFIG_USERID, ""));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The header's back area only finishes this screen and changes nothing else.
		case R.id.layout_header_return:
			this.defaultFinish();
			break;

		default:
			break;
		}
	}
}
