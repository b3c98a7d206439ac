/*
 * The constructor drops the window title and inflates dialog_custom. It finds the title, message
 * and two buttons and makes itself their click listener, so the setters can be called at any time
 * after construction. A click on the left button calls onLeftClick and any other click calls
 * onRightClick, and clicks do nothing while no listener is set. mTag lets a caller attach any
 * object and read it back, for example inside the listener.
 */
package com.dalnovex.cncotton.common.compoment;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.dalnovex.cncotton.R;

/**
 * Two-button dialog with a title and a message; the buttons report to an OnOperationListener.
 */
public class CustomDialog extends Dialog implements View.OnClickListener {

	public interface OnOperationListener {
		void onLeftClick();

		void onRightClick();
	}

	private TextView mTitle;
	private TextView mMessage;
	private Button mLeftButton;
	private Button mRightButton;
	private OnOperationListener mOperationListener;
	private Object mTag;

	public CustomDialog(Context context) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_custom);
		mTitle = (TextView) findViewById(R.id.dialog_title);
		mMessage = (TextView) findViewById(R.id.dialog_message);
		mLeftButton = (Button) findViewById(R.id.dialog_btn_left);
		mRightButton = (Button) findViewById(R.id.dialog_btn_right);
		mLeftButton.setOnClickListener(this);
		mRightButton.setOnClickListener(this);
	}

	@Override
	public void setTitle(CharSequence title) {
		mTitle.setText(title);
	}

	public void setMessage(CharSequence message) {
		mMessage.setText(message);
	}

	public void setButtonsText(CharSequence left, CharSequence right) {
		mLeftButton.setText(left);
		mRightButton.setText(right);
	}

	public void setOperationListener(OnOperationListener listener) {
		mOperationListener = listener;
	}

	public Object getTag() {
		return mTag;
	}

	public void setTag(Object tag) {
		mTag = tag;
	}

	@Override
	public void onClick(View v) {
		// Clicks are not followed by dismiss here, so a listener that wants the dialog closed must
		// close it itself.
		if (mOperationListener == null) {
			return;
		}
		if (v == mLeftButton) {
			mOperationListener.onLeftClick();
		} else {
			mOperationListener.onRightClick();
		}
	}
}
