package com.dalnovex.cncotton.common.compoment;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.TextView;

import com.dalnovex.cncotton.R;

/**
 * Small dialog with a spinner and a message that can change while it shows.
 */
public class CustomProgressDialog extends Dialog {

	private TextView mMessage;

	public CustomProgressDialog(Context context) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_progress);
		mMessage = (TextView) findViewById(R.id.progress_message);
	}

	public void setMessage(CharSequence message) {
		mMessage.setText(message);
	}
}
