/*
 * Drives the 我的关注 tab of MainActivity under Robolectric and checks what each of its two pager
 * pages lists, opens and reloads. Each test logs in, opens the tab and waits until both page
 * fragments are attached. The helpers then reach each page's pull-to-refresh list through the
 * pager adapter's fragment view, so a page must be laid out before pull or list is called. Loads
 * finish asynchronously, so the tests poll with waitUntil instead of assuming a click has
 * completed. FollowDetailTest reuses the package-visible helpers pull, text, next and pageThrough
 * on another pager built from the same row layouts.
 */
package com.dalnovex.cncotton.attentions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.dalnovex.cncotton.AppTestCase;
import com.dalnovex.cncotton.MainActivity;
import com.dalnovex.cncotton.R;
import com.dalnovex.cncotton.common.compoment.CustomDialog;
import com.dalnovex.cncotton.attentions.mycgxq.ScanDetailActivity;
import com.dalnovex.cncotton.attentions.mygyxx.BrowseDetailActivity;
import com.dalnovex.cncotton.entity.XtCgxq;
import com.dalnovex.cncotton.entity.XtXhzy;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Tab 1 我的关注 with its pages 我的供应 and 我的采购. */
@RunWith(RobolectricTestRunner.class)
public class AttentionsTest extends AppTestCase {

	/**
	 * The user is logged in before the activity is built. After the tab click, the test waits for
	 * the pager to hold exactly two children, meaning both page views are attached; before that,
	 * getView in pull returns null.
	 */
	private static MainActivity openTab(String user, String id) {
		logIn(user, id);
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		activity.findViewById(R.id.btn_attentions).performClick();
		waitUntil(() -> activity.findViewById(R.id.attentions_vPager) != null
				&& ((ViewGroup) activity.findViewById(R.id.attentions_vPager)).getChildCount() == 2);
		return activity;
	}

	/** The pull-to-refresh list of a pager page (the first child of each page's layout). */
	static PullToRefreshListView pull(Activity activity, int pagerId, int page) {
		// This relies on the adapter's getItem returning the fragment the pager already shows. A
		// freshly made fragment would have no view.
		ViewPager pager = (ViewPager) activity.findViewById(pagerId);
		View view = ((FragmentPagerAdapter) pager.getAdapter()).getItem(page).getView();
		return (PullToRefreshListView) ((ViewGroup) view).getChildAt(0);
	}

	private static ListView list(MainActivity activity, int page) {
		return pull(activity, R.id.attentions_vPager, page).getRefreshableView();
	}

	static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	static Intent next(Activity activity, Class<?> expected) {
		// Takes the next started activity from the shadow and checks its class, then returns the
		// intent so the caller can inspect its extras. Each call consumes one intent, so the tap
		// being checked must be the next thing that started an activity.
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(expected.getName(), intent.getComponent().getClassName());
		return intent;
	}

	private static String ids(ListView list) {
		// Supply rows are XtXhzy and demand rows are XtCgxq; any other item type throws
		// ClassCastException here. The ids are joined with single spaces and trimmed, so six
		// supplies give "2001 2002 2003 2004 2005 2006" and an empty list gives "".
		StringBuilder ids = new StringBuilder();
		for (int i = 0; i < list.getCount(); i++) {
			Object item = list.getItemAtPosition(i);
			ids.append(item instanceof XtXhzy ? ((XtXhzy) item).getXtXhzyId() : ((XtCgxq) item).getXtCgxqId())
					.append(' ');
		}
		return ids.toString().trim();
	}

	/** Scrolls the list to its very end, as a finger would. */
	private static View scrollToEnd(ListView list) {
		// canScrollList(1) asks whether the list can still move downward. Each step is half a list
		// height, and the waitUntil whose condition already holds lets queued layout run before
		// the next check.
		while (list.canScrollList(1)) {
			list.scrollListBy(list.getHeight() / 2);
			waitUntil(() -> true);
		}
		// Once the list cannot scroll further, its last child is the last row on screen, which is
		// the last record loaded.
		return list.getChildAt(list.getChildCount() - 1);
	}

	/** A finger drag over the pull-to-refresh list: dy > 0 pulls down, dy < 0 pulls up. */
	private static void drag(PullToRefreshListView view, float dy) {
		// All three events share the down time t and start at the view's centre. The move and the
		// up both land dy away, so -100 is a pull of 100 px upward.
		long t = SystemClock.uptimeMillis();
		float x = view.getWidth() / 2f;
		float y = view.getHeight() / 2f;
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x, y + dy, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x, y + dy, 0));
	}

	/**
	 * Pull up at the bottom asks for the next page (there is none: the server's message), then pull
	 * down at the top reloads page 0 in place of the list.
	 */
	static void pageThrough(PullToRefreshListView view, int count) {
		ListView list = view.getRefreshableView();
		// Rows must be laid out as well as counted, otherwise scrollToEnd finds no children.
		waitUntil(() -> list.getCount() == count && list.getChildCount() > 0);
		// The pull-up only asks for more while the list sits at its bottom.
		scrollToEnd(list);
		// Toasts are cleared so the checks below see only the toast from this drag.
		ShadowToast.reset();
		drag(view, -100);
		// Refreshing right after the drag shows that the gesture, and not a later event, started
		// the load.
		assertTrue(view.isRefreshing());
		waitUntil(() -> !view.isRefreshing());
		assertEquals("没有更多数据了", ShadowToast.getTextOfLatestToast());
		// The count is unchanged, so the empty next page appended nothing.
		assertEquals(count, list.getCount());
		list.setSelection(0);
		// The pull-down only reloads from the top, so the test waits until row 0 is really first.
		waitUntil(() -> list.getFirstVisiblePosition() == 0);
		ShadowToast.reset();
		drag(view, 100);
		assertTrue(view.isRefreshing());
		waitUntil(() -> !view.isRefreshing());
		assertEquals(0, ShadowToast.shownToastCount());
		// No toast and the same count, for example 6 rather than 12, mean page 0 replaced the list
		// instead of being added to it.
		assertEquals(count, list.getCount());
	}

	@Test
	public void tabListsOwnSuppliesAndDemandsWithCountsAndOpensDetail() {
		MainActivity activity = openTab("zhangsan", "1001");
		// Both pages load at once, so both must have laid-out rows before either is read.
		waitUntil(() -> list(activity, 0).getChildCount() > 0 && list(activity, 1).getChildCount() > 0);

		ListView supplies = list(activity, 0);
		assertEquals("2001 2002 2003 2004 2005 2006", ids(supplies));
		View row = supplies.getChildAt(0);
		assertEquals("6510123001", text(row, R.id.query_mhph));
		assertEquals("3家企业收藏", text(row, R.id.query_gz_count));
		assertEquals("4家企业浏览", text(row, R.id.query_ll_count));
		// A supply row opens BrowseDetailActivity with the record as "xtXhzy" and type "1". A
		// demand row is tapped on layout_root instead.
		row.findViewById(R.id.query_root).performClick();
		Intent intent = next(activity, BrowseDetailActivity.class);
		assertEquals("2001", ((XtXhzy) intent.getSerializableExtra("xtXhzy")).getXtXhzyId());
		assertEquals("1", intent.getStringExtra("type"));
		// The last supply row shows 0 followers, so the counts come from each record and not from
		// the first one.
		assertEquals("0家企业收藏", text(scrollToEnd(supplies), R.id.query_gz_count));

		activity.findViewById(R.id.title_attentions_cg).performClick();
		assertEquals(1, ((ViewPager) activity.findViewById(R.id.attentions_vPager)).getCurrentItem());
		ListView demands = list(activity, 1);
		assertEquals("3001 3002 3003 3004 3005 3006", ids(demands));
		row = demands.getChildAt(0);
		assertEquals("2家企业收藏", text(row, R.id.query_gz_count));
		assertEquals("3家企业浏览", text(row, R.id.query_ll_count));
		row.findViewById(R.id.layout_root).performClick();
		intent = next(activity, ScanDetailActivity.class);
		assertEquals("3001", ((XtCgxq) intent.getSerializableExtra("xtCgxq")).getXtCgxqId());
	}

	@Test
	public void pullUpAsksNextPageAndPullDownReloads() {
		MainActivity activity = openTab("zhangsan", "1001");
		// Both pages of user 1001 hold six records. Page 1 is made current first, as a user would.
		pageThrough(pull(activity, R.id.attentions_vPager, 0), 6);
		activity.findViewById(R.id.title_attentions_cg).performClick();
		pageThrough(pull(activity, R.id.attentions_vPager, 1), 6);
	}

	@Test
	public void userWithNoRecordsGetsServerMessage() {
		// User 1003 has no records, so the server answers both pages with the 暂无数据 message. The
		// test waits until both pages also stop refreshing, so the counts are final.
		MainActivity activity = openTab("wangwu", "1003");
		waitUntil(() -> ShadowToast.showedToast("暂无数据")
				&& !pull(activity, R.id.attentions_vPager, 0).isRefreshing()
				&& !pull(activity, R.id.attentions_vPager, 1).isRefreshing());
		assertEquals(0, list(activity, 0).getCount());
		assertEquals(0, list(activity, 1).getCount());
	}

	@Test
	public void emptyAnswerAfterTheAppIsGoneIsDropped() {
		logIn("wangwu", "1003");
		ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
		// Waiting for the update dialog keeps the start's own request out of the held list.
		waitUntil(() -> ShadowDialog.getLatestDialog() instanceof CustomDialog); // the start's update check is done
		List<Runnable> held = holdRequests();
		main.get().findViewById(R.id.btn_attentions).performClick();
		// Opening the tab sends one request per page, which gives the two held requests.
		waitUntil(() -> held.size() == 2);
		main.pause().stop().destroy();
		answer(held);
		// The empty answers arrive after destroy, so zero toasts shows they were dropped.
		assertEquals(0, ShadowToast.shownToastCount());
	}
}
