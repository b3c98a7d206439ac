/*
 * Adds nothing to TextView. The three constructors pass straight through, so the view can be
 * created in code or inflated from XML with attributes and a style.
 */
package com.dalnovex.cncotton.common.compoment;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The TextView used by detail and list layouts.
 */
public class HandyTextView extends TextView {

	public HandyTextView(Context context) {
		super(context);
	}

	public HandyTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public HandyTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
