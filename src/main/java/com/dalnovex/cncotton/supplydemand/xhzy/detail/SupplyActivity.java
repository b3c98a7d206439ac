/*
 * Shows the 现货详情 screen. It sets the header, reads the XtXhzy passed by XhzyListAdapter, and adds
 * a ZphzbFragment built with that object to its container. The back area only finishes the
 * activity.
 */
package com.dalnovex.cncotton.supplydemand.xhzy.detail;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalnovex.cncotton.R;
import com.dalnovex.cncotton.common.app.BaseActivity;
import com.dalnovex.cncotton.entity.XtXhzy;
import com.dalnovex.cncotton.supplydemand.xhzy.detail.zphzb.ZphzbFragment;

/**
 * 现货详情: hosts ZphzbFragment, which loads and shows the details of the XtXhzy passed in the
 * "xtXhzy" extra.
 */
public class SupplyActivity extends BaseActivity implements View.OnClickListener {
	private LinearLayout layout_header_return;
	private TextView textview_header_title;

	private XtXhzy xtXhzy;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_supply);
		initViews();
		initEvents();
	}

	@Override
	protected void initViews() {
		// Null if the extra is missing, and it is handed to the fragment as is.
		xtXhzy = (XtXhzy) getIntent().getSerializableExtra("xtXhzy");
		textview_header_title = (TextView) findViewById(R.id.textview_header_title);
		layout_header_return = (LinearLayout) findViewById(R.id.layout_header_return);
		layout_header_return.setVisibility(View.VISIBLE);
		textview_header_title.setText("现货详情");
		// The container lives in activity_supply, so setContentView must run before this
		// transaction. The item reaches the fragment through its constructor, not through an
		// arguments Bundle.
		getSupportFragmentManager().beginTransaction()
				.add(R.id.supply_fragment_container, new ZphzbFragment(xtXhzy)).commit();
	}

	@Override
	protected void initEvents() {
		layout_header_return.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_header_return:
			this.defaultFinish();
			break;

		default:
			break;
		}
	}
}
