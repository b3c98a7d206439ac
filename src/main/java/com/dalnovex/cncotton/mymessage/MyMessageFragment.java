/*
 * Shows the user's stored push messages on two swipeable pages: page 0 for supply entries and page
 * 1 for purchase-demand entries, each with a clickable title and a cursor image that slides under
 * the selected title. initViews measures the screen and the cursor drawable to place the cursor,
 * initEvents connects the title clicks and page changes to the pager, and init builds the two
 * child fragments and binds them through the adapter. getAllList, run from onViewCreated, rebuilds
 * the two static lists that the child pages display.
 */
package com.dalnovex.cncotton.mymessage;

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
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.dalnovex.cncotton.R;
import com.dalnovex.cncotton.common.app.BaseFragment;
import com.dalnovex.cncotton.common.app.Constant;
import com.dalnovex.cncotton.entity.push.CustomContent;
import com.dalnovex.cncotton.login.LoginActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyMessageFragment extends BaseFragment {
	private ImageView imageView;
	private int bmpW;// 动画图片宽度
	private int offset = 0;// 动画图片偏移量
	private int currIndex = 0;// 当前页卡编号
	private TextView title_xhzy;// 供应信息标题
	private TextView title_cgxq;// 采购需求标题
	private ViewPager viewPager; // 对应的viewPager
	private TextView textview_header_title;// 整个布局的Title

	private ArrayList<Fragment> tabs;// 装载Fragment的集合List
	private FragmentManager fmManager;// Fragment管理器

	private MyMessageCgxqFragment cgxqFragment;// 采购需求的fragment
	private MyMessageGyxxFragment xhzyFragment;// 供应信息的fragment
	private String userName;

	SharedPreferences mPerferences = null;
	
	/**
	 * Shared supply list (push type "3"), read, marked and shrunk by MyMessageGyxxFragment through
	 * its positions; it is cleared and refilled in place, never replaced.
	 */
	public static List<Map<String, Object>> myMessageXhzyList = new ArrayList<Map<String,Object>>();
	
	/**
	 * Shared purchase-demand list, filled by getAllList with push type "2" entries.
	 */
	public static List<Map<String, Object>> myMessageCgxqList = new ArrayList<Map<String,Object>>();
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.fragment_mymessage, container, false);
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		getAllList();
	}

	@Override
	protected void initViews() {
		mPerferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
		imageView = (ImageView) findViewById(R.id.mymessage_cursor);
		bmpW = BitmapFactory.decodeResource(getResources(), R.drawable.aoc)
				.getWidth();// 获取图片宽度
		DisplayMetrics dm = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenW = dm.widthPixels;// 获取分辨率宽度
		// Centres the cursor inside half the screen, one half per page; e.g. screenW 1080 and bmpW
		// 100 give (540 - 100) / 2 = 220.
		offset = (screenW / 2 - bmpW) / 2;// 计算偏移量
		Matrix matrix = new Matrix();
		matrix.postTranslate(offset, 0);
		// The matrix only sets the starting position; later moves are done by the animations in
		// MyOnPageChangeListener.
		imageView.setImageMatrix(matrix);// 设置动画初始位置

		title_xhzy = (TextView) findViewById(R.id.title_message_gy);
		title_cgxq = (TextView) findViewById(R.id.title_message_xq);
		viewPager = (ViewPager) findViewById(R.id.mymessage_vPager);

		textview_header_title = (TextView) findViewById(R.id.textview_header_title);

	}

	@Override
	protected void initEvents() {
		viewPager.setOnPageChangeListener(new MyOnPageChangeListener());
		// The click indexes match the order fragments are added to tabs in init: 0 is supply, 1 is
		// purchase demand.
		title_xhzy.setOnClickListener(new MyOnClickListener(0));
		title_cgxq.setOnClickListener(new MyOnClickListener(1));
	}

	@Override
	protected void init() {
		textview_header_title.setText("我的消息");

		tabs = new ArrayList<Fragment>();
		fmManager = getChildFragmentManager(); 

		xhzyFragment = new MyMessageGyxxFragment();
		cgxqFragment = new MyMessageCgxqFragment();
		
		// Adding order fixes the page index of each fragment, which the title listeners and
		// onPageSelected rely on.
		tabs.add(xhzyFragment);
		tabs.add(cgxqFragment);
		
		viewPager.setAdapter(new MyFragmentPageAdapter(fmManager, tabs));// 绑定适配器
		// Page 0 is already current, so the cursor starts from the matrix offset rather than from
		// an animation.
		viewPager.setCurrentItem(0);
	}

	/**
	 * 添加fragment必要的适配器
	 */
	public class MyFragmentPageAdapter extends FragmentPagerAdapter {
		private ArrayList<Fragment> fragmentsList;

		public MyFragmentPageAdapter(FragmentManager fm) {
			super(fm);
		}

		public MyFragmentPageAdapter(FragmentManager fm,
				ArrayList<Fragment> fragments) {
			super(fm);
			fragmentsList = fragments;
		}

		@Override
		public Fragment getItem(int index) {// 加载第几页
			return fragmentsList.get(index);
		}

		@Override
		public int getCount() {// 返回页卡的个数
			return fragmentsList.size();
		}
	}

	/**
	 * 每页按钮的监听器（打开每一页）
	 */
	private class MyOnClickListener implements View.OnClickListener {
		private int index = 0;

		public MyOnClickListener(int position) {
			index = position;
		}

		@Override
		public void onClick(View v) {
			viewPager.setCurrentItem(index);
		}
	}

	/**
	 * 页卡滑动时的监听器（监听改变，同时滚动图片，改变标题）
	 */
	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

		/**
		 * Distance between the cursor positions of two neighbouring pages, which equals half the
		 * screen; with the numbers above 220 * 2 + 100 = 540.
		 */
		int one = offset * 2 + bmpW;// 两个相邻页面的偏移量

		int two = one * 2;

		@Override
		public void onPageScrollStateChanged(int state) {

		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

		}

		@Override
		public void onPageSelected(int position) {
			// The start point uses currIndex before it is overwritten, so the cursor moves from
			// the old page to the new one; e.g. going from page 0 to 1 runs from 0 to 540 pixels.
			Animation animation = new TranslateAnimation(one * currIndex, one * position, 0, 0);
			currIndex = position;

			// Only pages 0 and 1 exist, so any other position leaves the title styling unchanged.
			if (position == 0) {
				title_xhzy.getPaint().setFakeBoldText(true);
				title_cgxq.getPaint().setFakeBoldText(false);
			} else if (position == 1) {
				title_cgxq.getPaint().setFakeBoldText(true);
				title_xhzy.getPaint().setFakeBoldText(false);
			}
			// The animation does not move the view itself, so without fill-after the cursor would
			// jump back to the matrix position once it ends.
			animation.setFillAfter(true);// True:图片停在动画结束位置
			animation.setDuration(300);
			imageView.startAnimation(animation);// 开启动画

		}
	}

	public void redirectLogin(){
		Intent i = new Intent(getActivity(), LoginActivity.class);
		startActivity(i);
	}
	
	/**
	 * Reads the current user's id from default preferences, defaulting to "" when none is stored,
	 * and fetches all that user's stored messages.
	 */
	public void getAllList(){
		String userId = PreferenceManager.getDefaultSharedPreferences(getActivity()).getString(Constant.CONFIG_USERID, "");
		List<Map<String, Object>> list = Constant.getLocalLogic(mContext).getAllMessage(userId);
		// Both lists are cleared first so repeated calls do not duplicate entries.
		myMessageCgxqList.clear();
		myMessageXhzyList.clear();
		for (Map<String, Object> map : list) {
			// Each stored row keeps its payload as JSON under "content"; the push type decides
			// which list receives it, and types other than "2" and "3" are dropped.
			CustomContent content = JSON.parseObject(map.get("content").toString(),CustomContent.class);
			if(content.getPushType().equals("2")){
				// One stored row can yield several entries, one per buying item, all carrying the
				// row's id, pushdate and isread; reading or deleting by id therefore affects the
				// whole stored row.
				for (int i = 0; i < content.getBuyingContents().size(); i++){
					Map<String, Object> temp = new HashMap<String, Object>();
					temp.put("id", map.get("id"));
					temp.put("pushdate", map.get("pushdate"));
					temp.put("isread", map.get("isread"));
					temp.put("type", content.getPushType());
					temp.put("data", content.getBuyingContents().get(i));
					myMessageCgxqList.add(temp);
				}
			}else if(content.getPushType().equals("3")){
				for (int i = 0; i < content.getProductContents().size(); i++){
					Map<String, Object> temp = new HashMap<String, Object>();
					temp.put("id", map.get("id"));
					temp.put("pushdate", map.get("pushdate"));
					temp.put("isread", map.get("isread"));
					temp.put("type", content.getPushType());
					temp.put("data", content.getProductContents().get(i));
					myMessageXhzyList.add(temp);
				}
			}
		}
	}
}
