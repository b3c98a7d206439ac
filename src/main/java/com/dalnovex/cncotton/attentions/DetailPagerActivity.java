/*
 * Builds the follow-and-browse screen. onCreate sets activity_browse_detail as the content view.
 * initViews then shows the back header, sets the title and wires a CursorPager over whatever pages
 * a subclass returns from createPages. initEvents connects the back header to onClick, so a
 * subclass only has to supply its two pages.
 */
package com.dalnovex.cncotton.attentions;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalnovex.cncotton.R;
import com.dalnovex.cncotton.common.app.BaseActivity;
import com.dalnovex.cncotton.common.compoment.CursorPager;

/**
 * Shared screen of BrowseDetailActivity and ScanDetailActivity: a two-page pager, page 0 who
 * follows (关注) and page 1 who browsed (浏览).
 */
public abstract class DetailPagerActivity extends BaseActivity implements View.OnClickListener {
	private LinearLayout layout_header_return;

	/** The follow page and the browse page, in that order; called once from initViews. */
	protected abstract Fragment[] createPages();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_browse_detail);
		// initViews has to run before initEvents, because initEvents uses layout_header_return,
		// which initViews looks up.
		initViews();
		initEvents();
	}

	@Override
	protected void initViews() {
		layout_header_return = (LinearLayout) findViewById(R.id.layout_header_return);
		layout_header_return.setVisibility(View.VISIBLE);
		((TextView) findViewById(R.id.textview_header_title)).setText("关注与浏览");
		new CursorPager(this, (ViewPager) findViewById(R.id.detail_vPager),
				(ImageView) findViewById(R.id.detail_cursor),
				new TextView[] { (TextView) findViewById(R.id.title_detail_attentions),
						(TextView) findViewById(R.id.title_detail_browse) },
				getSupportFragmentManager(), createPages());
	}

	@Override
	protected void initEvents() {
		layout_header_return.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.layout_header_return) {
			// The back header closes this screen through BaseActivity.defaultFinish.
			defaultFinish();
		}
	}
}
