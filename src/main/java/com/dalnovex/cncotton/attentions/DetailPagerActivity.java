package com.dalnovex.cncotton.attentions;

import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalnovex.cncotton.R;
import com.dalnovex.cncotton.common.app.BaseActivity;

/**
 * Shared screen of BrowseDetailActivity and ScanDetailActivity: a two-page pager, page 0 who
 * follows (关注) and page 1 who browsed (浏览), with a cursor under the selected title.
 */
public abstract class DetailPagerActivity extends BaseActivity implements View.OnClickListener {
	private LinearLayout layout_header_return;
	private TextView textview_header_title;
	private ImageView imageView;// 游标
	private int bmpW;// 动画图片宽度
	private int offset = 0;// 动画图片偏移量
	private int currIndex = 0;// 当前页卡编号
	private TextView title_attentions;// 关注标题
	private TextView title_browse;// 浏览标题
	private ViewPager viewPager;

	private Fragment[] tabs;

	/** The follow page and the browse page, in that order; called once from initViews. */
	protected abstract Fragment[] createPages();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_browse_detail);
		initViews();
		initEvents();
	}

	@Override
	protected void initViews() {
		textview_header_title = (TextView) findViewById(R.id.textview_header_title);
		layout_header_return = (LinearLayout) findViewById(R.id.layout_header_return);
		layout_header_return.setVisibility(View.VISIBLE);
		textview_header_title.setText("关注与浏览");

		imageView = (ImageView) findViewById(R.id.detail_cursor);
		bmpW = BitmapFactory.decodeResource(getResources(), R.drawable.aoc).getWidth();
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Centres the cursor within half the screen.
		offset = (dm.widthPixels / 2 - bmpW) / 2;
		Matrix matrix = new Matrix();
		matrix.postTranslate(offset, 0);
		imageView.setImageMatrix(matrix);// 设置动画初始位置

		title_attentions = (TextView) findViewById(R.id.title_detail_attentions);
		title_browse = (TextView) findViewById(R.id.title_detail_browse);
		title_attentions.getPaint().setFakeBoldText(true);
		viewPager = (ViewPager) findViewById(R.id.detail_vPager);

		tabs = createPages();
		viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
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
	}

	@Override
	protected void initEvents() {
		layout_header_return.setOnClickListener(this);
		title_attentions.setOnClickListener(this);
		title_browse.setOnClickListener(this);
		viewPager.setOnPageChangeListener(new MyOnPageChangeListener());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_header_return:
			this.defaultFinish();
			break;
		case R.id.title_detail_attentions:
			viewPager.setCurrentItem(0);
			break;
		case R.id.title_detail_browse:
			viewPager.setCurrentItem(1);
			break;

		default:
			break;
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
			title_attentions.getPaint().setFakeBoldText(position == 0);
			title_browse.getPaint().setFakeBoldText(position == 1);
			title_attentions.invalidate();
			title_browse.invalidate();
			animation.setFillAfter(true);// 图片停在动画结束位置
			animation.setDuration(300);
			imageView.startAnimation(animation);
		}
	}
}
