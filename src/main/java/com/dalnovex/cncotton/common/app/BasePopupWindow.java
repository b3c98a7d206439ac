package com.dalnovex.cncotton.common.app;

import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;

/**
 * Focusable popup over a content view; subclasses find their views in initViews.
 */
public abstract class BasePopupWindow extends PopupWindow {

	protected onSubmitClickListener mOnSubmitClickListener;
	protected onCancleClickListener mOnCancleClickListener;

	public BasePopupWindow(View contentView, int width, int height) {
		super(contentView, width, height, true);
		// A background lets a tap outside or the back key close the popup.
		setBackgroundDrawable(new ColorDrawable(0));
		initViews();
		initEvents();
		init();
	}

	public abstract void initViews();

	public abstract void initEvents();

	public abstract void init();

	public View findViewById(int id) {
		return getContentView().findViewById(id);
	}

	public void showViewTopCenter(View parent) {
		showAtLocation(parent, Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
	}

	public interface onSubmitClickListener {
		void onClick();
	}

	public interface onCancleClickListener {
		void onClick();
	}

	public void setOnSubmitClickListener(onSubmitClickListener listener) {
		mOnSubmitClickListener = listener;
	}

	public void setmOnCancleClickListener(onCancleClickListener listener) {
		mOnCancleClickListener = listener;
	}
}
