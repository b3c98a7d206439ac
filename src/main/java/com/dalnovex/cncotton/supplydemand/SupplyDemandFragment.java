/*
 * Shows three child list fragments (CgxqFragment, XhzyFragment, QyxxFragment) in a ViewPager, with
 * three title tabs and an ImageView cursor that slides under the selected tab. The field currIndex
 * holds the selected page; the page listener updates it, and both the header search click and the
 * popup submit handler read it. On page 1 the search header opens SupplyDemandFilterActivity for a
 * result, which onActivityResult turns into an XhzyRequest for XhzyFragment. On page 2 it shows
 * SupplyDemandPopupWindow, whose submit saves the typed text in default SharedPreferences and
 * refreshes QyxxFragment with a QyxxRequest. Both search paths require a non-empty
 * CnCottonApplication.userName and otherwise open LoginActivity.
 */
package com.dalnovex.cncotton.supplydemand;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dalnovex.cncotton.R;
import com.dalnovex.cncotton.common.app.BaseFragment;
import com.dalnovex.cncotton.common.app.BasePopupWindow;
import com.dalnovex.cncotton.common.app.CnCottonApplication;
import com.dalnovex.cncotton.login.LoginActivity;
import com.dalnovex.cncotton.supplydemand.cgxq.CgxqFragment;
import com.dalnovex.cncotton.supplydemand.qyxx.QyxxFragment;
import com.dalnovex.cncotton.supplydemand.qyxx.manager.QyxxRequest;
import com.dalnovex.cncotton.supplydemand.xhzy.XhzyFragment;
import com.dalnovex.cncotton.supplydemand.xhzy.manager.XhzyRequest;

import java.util.ArrayList;

public class SupplyDemandFragment extends BaseFragment implements
		View.OnClickListener {

	
	private TextView title_cgxq;
	private TextView title_xhzy;
	private TextView title_qyxx;
	private ViewPager viewPager;
	private ArrayList<Fragment> tabs;
	private FragmentManager fmManager;
	private CgxqFragment cgxqFragment;
	private XhzyFragment xhzyFragment;
	private QyxxFragment qyxxFragment;
	private ImageView imageView;
	/**
	 * Width in pixels of the aoc drawable; together with offset it gives the distance the cursor
	 * moves per tab.
	 */
	private int bmpW;
	private int offset = 0;
	/**
	 * Starts at 1 to match the page that init selects with setCurrentItem(1).
	 */
	private int currIndex = 1;
	private TextView textview_header_title;
	
	private EditText qymc;
	private String userName;
	/**
	 * Request code that onActivityResult uses to recognise the filter activity's reply.
	 */
	private int REQUEST_FILTER = 1000;
	SharedPreferences mPerferences = null;
	private final String CONFIG_QYMC = "Cncic_Qymc";
	private SupplyDemandPopupWindow mPopupWindow;
	private LinearLayout layout_header_search;
	
	@Override
	protected void initViews() {
		
		 // Must be set before initPopupWindow runs at the end of this method, because that method
		 // reads the saved name from these preferences.
		 mPerferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
		imageView = (ImageView) findViewById(R.id.cursor);
		bmpW = BitmapFactory.decodeResource(getResources(), R.drawable.aoc)
				.getWidth();
		DisplayMetrics dm = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenW = dm.widthPixels;
		// Centres the cursor bitmap inside the first third of the screen: on a 1080-pixel screen
		// with a 60-pixel bitmap, offset = (360 - 60) / 2 = 150.
		offset = (screenW/3-bmpW) / 2;

		Matrix matrix = new Matrix();
		matrix.postTranslate(offset, 0);
		imageView.setImageMatrix(matrix);
		title_cgxq = (TextView) findViewById(R.id.title_cgxq);
		title_xhzy = (TextView) findViewById(R.id.title_xhzy);
		title_qyxx = (TextView) findViewById(R.id.title_qyxx);
		viewPager = (ViewPager) findViewById(R.id.vPager);
		
		textview_header_title = (TextView) findViewById(R.id.textview_header_title);
		layout_header_search =(LinearLayout) findViewById(R.id.layout_header_search);
			
			initPopupWindow();
	}

	private void initPopupWindow() {
		mPopupWindow = new SupplyDemandPopupWindow(getActivity());
		qymc =(EditText) mPopupWindow.findViewById(R.id.qymc);
		
		// Restores the last submitted text, so the popup field reopens with the previous search;
		// an empty or missing value leaves the field as inflated.
		String savedQymc = mPerferences.getString(CONFIG_QYMC, "");
		if(!TextUtils.isEmpty(savedQymc))
		{
			qymc.setText(savedQymc);
		}
		mPopupWindow.setOnSubmitClickListener(new BasePopupWindow.onSubmitClickListener() {
			@Override
			public void onClick() {
				// Only page 2 acts on submit; for pages 0 and 1 the popup closes and nothing else
				// happens.
				if (currIndex == 0) {

				} else if (currIndex == 1) {

				} else if (currIndex == 2) {
					QyxxRequest request = new QyxxRequest();
					// Page "0" restarts the QyxxFragment list from its first page with the new
					// search text.
					request.setPageNo("0");
					request.setJstj(qymc.getText().toString().trim());
					
					SharedPreferences.Editor mEditor = mPerferences.edit();
					mEditor.putString(CONFIG_QYMC, qymc.getText().toString().trim());
					 // commit writes synchronously, so the value is stored before the refresh
					 // starts and before initPopupWindow reads it again.
					 mEditor.commit();
					 qyxxFragment.setRequest(request);
					 // Ends any refresh already in progress, then starts a new one so the list
					 // reloads with the request set just above.
					 qyxxFragment.getmListView().onRefreshComplete();
					 qyxxFragment.getmListView().setRefreshing(true);
				}
			}

		});

		mPopupWindow.setOnDismissListener(
		new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				
			}
		});

		mPopupWindow.setmOnCancleClickListener(
		new BasePopupWindow.onCancleClickListener() {
			@Override
			public void onClick() {
			}

		});
	}

	@Override
	protected void initEvents() {
		// Relies on the views looked up in initViews, so initViews must run first.
		viewPager.setOnPageChangeListener(new MyOnPageChangeListener());
		// The indices 0, 1 and 2 match the order the fragments are added to tabs in init.
		title_cgxq.setOnClickListener(new MyOnClickListener(0));
		title_xhzy.setOnClickListener(new MyOnClickListener(1));
		title_qyxx.setOnClickListener(new MyOnClickListener(2));
		
		layout_header_search.setOnClickListener(this);

	}

	@Override
	protected void init() {
		
		textview_header_title.setText("供求信息");
		
		layout_header_search.setVisibility(View.VISIBLE);
		tabs = new ArrayList<Fragment>();
		fmManager = getChildFragmentManager();
		
		cgxqFragment = new CgxqFragment();
		xhzyFragment = new XhzyFragment();
		qyxxFragment = new QyxxFragment();
		tabs.add(cgxqFragment);
		tabs.add(xhzyFragment);
		tabs.add(qyxxFragment);
		// The adapter returns these same instances by index, so position 0 is CgxqFragment, 1 is
		// XhzyFragment and 2 is QyxxFragment; the currIndex checks elsewhere depend on this order.
		viewPager.setAdapter(new MyFragmentPageAdapter(fmManager, tabs));

		viewPager.setCurrentItem(1);
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The layout is kept in mView instead of being returned here; the view returned is
		// whatever the base implementation returns.
		mView = inflater.inflate(R.layout.fragment_supplydemand, container, false);
		return super.onCreateView(inflater, container, savedInstanceState);
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}

	/**
	 * FragmentViewPagerAdapter
	 * 
	 * 
	 */
	public class MyFragmentPageAdapter extends FragmentPagerAdapter {
		private ArrayList<Fragment> fragmentsList;

		public MyFragmentPageAdapter(FragmentManager fm) {
			super(fm);
		}

		public MyFragmentPageAdapter(FragmentManager fm,
				ArrayList<Fragment> fragments) {
			super(fm);
			this.fragmentsList = fragments;
		}

		@Override
		public Fragment getItem(int index) {
			return fragmentsList.get(index);
		}

		@Override
		public int getCount() {
			return fragmentsList.size();
		}
	}

	/**
	 * OnPageChangeListener
	 * 
	 * 
	 */
	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
		/**
		 * Width of one tab slot: 150 * 2 + 60 = 360 pixels in the 1080-pixel example, which equals
		 * screenW / 3 up to integer rounding.
		 */
		int one = offset * 2 + bmpW;
		int two = one * 2;

		@Override
		public void onPageScrollStateChanged(int state) {
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}

		@Override
		public void onPageSelected(int position) {
			// Moves from the old tab's slot to the new one, e.g. from page 1 to page 2 it moves
			// from 360 to 720; currIndex is replaced only after this line because the start
			// position needs the old value.
			Animation animation = new TranslateAnimation(one * currIndex, one
					* position, 0, 0);
			currIndex = position;
			
			// Keeps the cursor at the end position after the animation, since the animation does
			// not move the view itself.
			animation.setFillAfter(true);
			animation.setDuration(300);
			imageView.startAnimation(animation);
		}
	}

	private class MyOnClickListener implements View.OnClickListener {
		private int index = 0;
		public MyOnClickListener(int position) {
			this.index = position;
		}
		public void onClick(View v) {
			viewPager.setCurrentItem(index);
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_header_search:
			// Page 0 has no search action; only pages 1 and 2 respond.
			if (currIndex == 1) {
				userName = CnCottonApplication.userName;
				if(TextUtils.isEmpty(userName)){
					redirectLogin();
				}else{
					Intent intentQuery = new Intent(getActivity(),SupplyDemandFilterActivity.class);
					Bundle bundle = new Bundle();
					// currIndex is always 1 on this path, so the filter activity always receives
					// index 1.
					bundle.putInt("index", currIndex);
					intentQuery.putExtras(bundle);
					startActivityForResult(intentQuery, REQUEST_FILTER);
				}
			}else if(currIndex ==2){
				userName = CnCottonApplication.userName;
				if(TextUtils.isEmpty(userName)){
					redirectLogin();
				}else{
					mPopupWindow.showViewTopCenter(findViewById(R.id.layout_gq_root));
				}
			}
			break;

		default:
			break;
		}
	}
	public void redirectLogin(){
		Intent i = new Intent(getActivity(),LoginActivity.class);
		startActivity(i);
	}
	
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data){
		super.onActivityResult(requestCode, resultCode, data);
		// A reply without an Intent is ignored, whatever its request or result code.
		if ( data== null) {
			return;
		}
		if (requestCode== REQUEST_FILTER&&resultCode != Activity.RESULT_CANCELED) {
			// Only result code 1 carries a filter; the Serializable stored under "request" must be
			// an XhzyRequest or the cast fails.
			if(resultCode == 1){
				XhzyRequest request = (XhzyRequest) data.getExtras().getSerializable("request");
				xhzyFragment.setRequest(request);
				xhzyFragment.setFilter(true);
				xhzyFragment.getmListView().onRefreshComplete();
				xhzyFragment.getmListView().setRefreshing(true);
			}
		}
	}
	

}
