package com.dalnovex.cncotton.attentions;

import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.support.v4.app.Fragment;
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

import com.dalnovex.cncotton.R;
import com.dalnovex.cncotton.attentions.mycgxq.MyCgxqFragment;
import com.dalnovex.cncotton.attentions.mygyxx.MyGyxxFragment;
import com.dalnovex.cncotton.common.app.BaseFragment;

/**
 * 我的关注: a two-page pager, page 0 my supply (MyGyxxFragment) and page 1 my demand
 * (MyCgxqFragment), with a cursor under the selected title.
 */
public class AttentionsFragment extends BaseFragment {
	private ImageView imageView;// 游标
	private int bmpW;// 动画图片宽度
	private int offset = 0;// 动画图片偏移量
	private int currIndex = 0;// 当前页卡编号
	private TextView title_gy;// 我的供应标题
	private TextView title_cg;// 我的采购标题
	private ViewPager viewPager;
	private TextView textview_header_title;

	private Fragment[] tabs;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The base class runs initViews, initEvents and init on mView, so it must be set first.
		mView = inflater.inflate(R.layout.fragment_attentions, container, false);
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	protected void initViews() {
		imageView = (ImageView) findViewById(R.id.attentions_cursor);
		bmpW = BitmapFactory.decodeResource(getResources(), R.drawable.aoc).getWidth();
		DisplayMetrics dm = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Centres the cursor within half the screen.
		offset = (dm.widthPixels / 2 - bmpW) / 2;
		Matrix matrix = new Matrix();
		matrix.postTranslate(offset, 0);
		imageView.setImageMatrix(matrix);// 设置动画初始位置

		title_gy = (TextView) findViewById(R.id.title_attentions_gy);
		title_cg = (TextView) findViewById(R.id.title_attentions_cg);
		viewPager = (ViewPager) findViewById(R.id.attentions_vPager);
		textview_header_title = (TextView) findViewById(R.id.textview_header_title);
	}

	@Override
	protected void initEvents() {
		viewPager.setOnPageChangeListener(new MyOnPageChangeListener());
		// Indexes 0 and 1 match the order of tabs in init.
		title_gy.setOnClickListener(new MyOnClickListener(0));
		title_cg.setOnClickListener(new MyOnClickListener(1));
	}

	@Override
	protected void init() {
		textview_header_title.setText("我的关注");
		tabs = new Fragment[] { new MyGyxxFragment(), new MyCgxqFragment() };
		viewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
			@Override
			public Fragment getItem(int index) {
				return tabs[index];
			}

			@Override
			public int getCount() {
				return tabs.length;
			}
		});
		viewPager.setCurrentItem(0);
		title_gy.getPaint().setFakeBoldText(true);
	}

	/**
	 * 标题点击时打开对应页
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
	 * 页卡切换时移动游标并加粗当前标题
	 */
	private class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
		// Distance between the cursor positions of two neighbouring pages.
		int one = offset * 2 + bmpW;

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageSelected(int position) {
			Animation animation = new TranslateAnimation(one * currIndex, one * position, 0, 0);
			currIndex = position;
			title_gy.getPaint().setFakeBoldText(position == 0);
			title_cg.getPaint().setFakeBoldText(position == 1);
			title_gy.invalidate();
			title_cg.invalidate();
			animation.setFillAfter(true);// 图片停在动画结束位置
			animation.setDuration(300);
			imageView.startAnimation(animation);
		}
	}
}
