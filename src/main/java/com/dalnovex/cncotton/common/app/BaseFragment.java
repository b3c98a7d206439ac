package com.dalnovex.cncotton.common.app;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

/**
 * Base of every page. A subclass sets mView before calling super.onCreateView, or overrides
 * onCreateView and runs initViews, initEvents and init itself.
 */
public abstract class BaseFragment extends Fragment {

	protected View mView;
	protected CnCottonApplication mApplication;
	protected Activity mActivity;
	protected Context mContext;

	public BaseFragment() {
		super();
	}

	public BaseFragment(CnCottonApplication application, Activity activity, Context context) {
		mApplication = application;
		mActivity = activity;
		mContext = context;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Fragments made with the no-argument constructor get their context here.
		if (mApplication == null) {
			mApplication = CnCottonApplication.getInstance();
		}
		if (mActivity == null) {
			mActivity = activity;
		}
		if (mContext == null) {
			mContext = activity;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		initViews();
		initEvents();
		init();
		return mView;
	}

	protected abstract void initViews();

	protected abstract void initEvents();

	protected abstract void init();

	protected View findViewById(int id) {
		return mView.findViewById(id);
	}

	protected void showToast(String text) {
		Toast.makeText(getActivity(), text, Toast.LENGTH_SHORT).show();
	}
}
