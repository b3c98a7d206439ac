/*
 * Shows the 联系我们 screen. onCreateView inflates fragment_contact into mView and hands over to
 * BaseFragment, which runs initViews to find the header title and then init to set its text.
 */
package com.dalnovex.cncotton.contact;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalnovex.cncotton.R;
import com.dalnovex.cncotton.common.app.BaseFragment;

/**
 * 联系我们: the contact lines are static text in fragment_contact.
 */
public class ContactFragment extends BaseFragment {
	private TextView textview_header_title;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// mView has to be set before super.onCreateView, because the base class runs initViews
		// against it and returns it as the fragment's view.
		mView = inflater.inflate(R.layout.fragment_contact, container, false);
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	protected void initViews() {
		textview_header_title = (TextView) findViewById(R.id.textview_header_title);
	}

	@Override
	protected void initEvents() {
	}

	@Override
	protected void init() {
		textview_header_title.setText("联系我们");
	}
}
