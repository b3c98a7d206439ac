/*
 * The constructor works out the cursor geometry from the screen width and the cursor image and
 * places the cursor under the first title. It also makes each title a click target and installs a
 * FragmentPagerAdapter over the given pages. A title click selects the page at that title's index.
 * The ViewPager calls onPageSelected for clicks and swipes alike, and it slides the cursor from
 * currIndex to the new page and bolds only that title. Titles and pages must match in count and
 * order.
 */
package com.dalnovex.cncotton.common.compoment;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalnovex.cncotton.R;

import java.util.Arrays;

/**
 * Pages in a ViewPager named by a row of titles: a title click opens its page, the selected title
 * is bold and a cursor image slides under it.
 */
public class CursorPager implements ViewPager.OnPageChangeListener, View.OnClickListener {

	private ViewPager viewPager;
	private ImageView cursor;
	private TextView[] titles;
	/** Distance between the cursor positions of two neighbouring pages. */
	private int one;
	/**
	 * The page the cursor currently sits under. onPageSelected reads it as the start of the slide
	 * before overwriting it.
	 */
	private int currIndex = 0;

	public CursorPager(Activity activity, ViewPager viewPager, ImageView cursor, TextView[] titles,
			FragmentManager fragmentManager, final Fragment[] pages) {
		this.viewPager = viewPager;
		this.cursor = cursor;
		this.titles = titles;
		int bmpW = BitmapFactory.decodeResource(activity.getResources(), R.drawable.aoc).getWidth();
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Centres the cursor under the first title.
		int offset = (dm.widthPixels / titles.length - bmpW) / 2;
		// Example: a 1080 px wide screen with two titles and a 60 px cursor gives offset (540 -
		// 60) / 2 = 240, so one = 540, the width of one title.
		one = offset * 2 + bmpW;
		Matrix matrix = new Matrix();
		matrix.postTranslate(offset, 0);
		cursor.setImageMatrix(matrix);
		for (TextView title : titles) {
			title.setOnClickListener(this);
		}
		titles[0].getPaint().setFakeBoldText(true);
		viewPager.setOnPageChangeListener(this);
		viewPager.setAdapter(new FragmentPagerAdapter(fragmentManager) {
			@Override
			public Fragment getItem(int index) {
				return pages[index];
			}

			@Override
			public int getCount() {
				return pages.length;
			}
		});
	}

	@Override
	public void onClick(View v) {
		viewPager.setCurrentItem(Arrays.asList(titles).indexOf(v));
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		// Both ends are measured from the cursor's place under the first title, so in the example,
		// moving from page 0 to page 1 animates from 0 to 540 px.
		Animation animation = new TranslateAnimation(one * currIndex, one * position, 0, 0);
		currIndex = position;
		for (int i = 0; i < titles.length; i++) {
			titles[i].getPaint().setFakeBoldText(i == position);
			titles[i].invalidate();
		}
		animation.setFillAfter(true);
		animation.setDuration(300);
		cursor.startAnimation(animation);
	}
}
