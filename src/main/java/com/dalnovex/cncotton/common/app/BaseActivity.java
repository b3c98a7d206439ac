/*
 * An activity that keeps the super calls adds itself to CnCottonApplication.aliveActivitys in
 * onCreate and removes itself in onDestroy, so that list holds the activities still alive.
 * onCreate also initialises GlobalExceptionListener with the activity. Subclasses call initViews
 * and initEvents themselves, after setting their content view.
 */
package com.dalnovex.cncotton.common.app;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

import com.dalnovex.cncotton.common.log.GlobalExceptionListener;

/**
 * Base of every screen: keeps the list of open activities and installs the crash handler.
 */
public abstract class BaseActivity extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		CnCottonApplication.aliveActivitys.add(this);
		GlobalExceptionListener.getInstance().init(this);
	}

	@Override
	protected void onDestroy() {
		CnCottonApplication.aliveActivitys.remove(this);
		super.onDestroy();
	}

	protected abstract void initViews();

	protected abstract void initEvents();

	public void showShortToast(String text) {
		Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
	}

	public void showLongToast(String text) {
		Toast.makeText(this, text, Toast.LENGTH_LONG).show();
	}

	public void defaultFinish() {
		finish();
	}
}
