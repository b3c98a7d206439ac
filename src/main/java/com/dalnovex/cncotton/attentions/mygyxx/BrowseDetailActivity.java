/*
 * Gives DetailPagerActivity the follow and browse list pages for one supply record taken from the
 * launching intent.
 */
package com.dalnovex.cncotton.attentions.mygyxx;

import android.support.v4.app.Fragment;

import com.dalnovex.cncotton.attentions.DetailPagerActivity;
import com.dalnovex.cncotton.attentions.mygyxx.attentions.AttentionsListFragment;
import com.dalnovex.cncotton.attentions.mygyxx.browse.BrowseListFragment;
import com.dalnovex.cncotton.entity.XtXhzy;

/**
 * Who follows and who browsed my supply item, passed in the "xtXhzy" extra.
 */
public class BrowseDetailActivity extends DetailPagerActivity {

	@Override
	protected Fragment[] createPages() {
		// The cast only works if the caller stored an XtXhzy under this key, and a missing extra
		// passes null to both pages.
		XtXhzy xtXhzy = (XtXhzy) getIntent().getSerializableExtra("xtXhzy");
		return new Fragment[] { new AttentionsListFragment(xtXhzy), new BrowseListFragment(xtXhzy) };
	}
}
