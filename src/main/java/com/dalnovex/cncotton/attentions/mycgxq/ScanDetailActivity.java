/*
 * Gives DetailPagerActivity the follow and browse list pages for one demand record taken from the
 * launching intent.
 */
package com.dalnovex.cncotton.attentions.mycgxq;

import android.support.v4.app.Fragment;

import com.dalnovex.cncotton.attentions.DetailPagerActivity;
import com.dalnovex.cncotton.attentions.mycgxq.attentions.MycgxqAttentionsListFragment;
import com.dalnovex.cncotton.attentions.mycgxq.browse.MycgxqBrowseListFragment;
import com.dalnovex.cncotton.entity.XtCgxq;

/**
 * Who follows and who browsed my demand, passed in the "xtCgxq" extra.
 */
public class ScanDetailActivity extends DetailPagerActivity {

	@Override
	protected Fragment[] createPages() {
		// Both pages receive the same XtCgxq instance, and when the extra is missing each page
		// receives null.
		XtCgxq xtCgxq = (XtCgxq) getIntent().getSerializableExtra("xtCgxq");
		return new Fragment[] { new MycgxqAttentionsListFragment(xtCgxq),
				new MycgxqBrowseListFragment(xtCgxq) };
	}
}
