/*
 * Runs the 更多 tab: it inflates its layout, finds the header title and the update-check entry, and
 * when that entry is tapped starts an UpgradeManager check for the hosting activity with the
 * manual flag set to true. initViews, initEvents and init are not called here, so the base
 * fragment decides when they run.
 */
package com.dalnovex.cncotton.more;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalnovex.cncotton.R;
import com.dalnovex.cncotton.common.app.BaseFragment;
import com.dalnovex.cncotton.upgrade.UpgradeManager;

/**
 * 更多: offers the manual update check.
 */
public class MoreFragment extends BaseFragment implements View.OnClickListener {
	private TextView textview_header_title;
	private TextView more_check_update;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The inflated layout is stored in mView before delegating, because the base class builds
		// the returned view and the later findViewById calls from it.
		mView = inflater.inflate(R.layout.fragment_more, container, false);
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	protected void initViews() {
		textview_header_title = (TextView) findViewById(R.id.textview_header_title);
		more_check_update = (TextView) findViewById(R.id.more_check_update);
	}

	@Override
	protected void initEvents() {
		more_check_update.setOnClickListener(this);
	}

	@Override
	protected void init() {
		textview_header_title.setText("更多");
	}

	@Override
	public void onClick(View v) {
		// Only the update entry has this fragment registered as its listener, so any other id
		// falls through to the default case.
		switch (v.getId()) {
		case R.id.more_check_update:
			// Checked by hand, so "no new version" is shown too.
			new UpgradeManager(getActivity()).checkUpdate(true);
			break;

		default:
			break;
		}
	}
}
