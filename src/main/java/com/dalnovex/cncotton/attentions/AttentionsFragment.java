/*
 * Shows the 我的关注 screen. onCreateView inflates fragment_attentions into mView and then hands over
 * to BaseFragment, which calls initViews, initEvents and init in that order. initViews sets the
 * header title. init builds a CursorPager that ties the two titles to the supply and demand list
 * pages through the child fragment manager.
 */
package com.dalnovex.cncotton.attentions;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalnovex.cncotton.R;
import com.dalnovex.cncotton.attentions.mycgxq.MyCgxqFragment;
import com.dalnovex.cncotton.attentions.mygyxx.MyGyxxFragment;
import com.dalnovex.cncotton.common.app.BaseFragment;
import com.dalnovex.cncotton.common.compoment.CursorPager;

/**
 * 我的关注: a two-page pager, page 0 my supply (MyGyxxFragment) and page 1 my demand
 * (MyCgxqFragment).
 */
public class AttentionsFragment extends BaseFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The base class runs initViews, initEvents and init on mView, so it must be set first.
		mView = inflater.inflate(R.layout.fragment_attentions, container, false);
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	protected void initViews() {
		((TextView) findViewById(R.id.textview_header_title)).setText("我的关注");
	}

	@Override
	protected void initEvents() {
	}

	@Override
	protected void init() {
		// Titles must be in the same order as the pages, because the first title opens
		// MyGyxxFragment and the second opens MyCgxqFragment. The child fragment manager keeps
		// both pages nested inside this fragment.
		new CursorPager(getActivity(), (ViewPager) findViewById(R.id.attentions_vPager),
				(ImageView) findViewById(R.id.attentions_cursor),
				new TextView[] { (TextView) findViewById(R.id.title_attentions_gy),
						(TextView) findViewById(R.id.title_attentions_cg) },
				getChildFragmentManager(), new Fragment[] { new MyGyxxFragment(), new MyCgxqFragment() });
	}
}
