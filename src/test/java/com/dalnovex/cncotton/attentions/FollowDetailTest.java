/*
 * Tests the two detail screens: BrowseDetailActivity for a supply and ScanDetailActivity for a
 * demand. Each screen has a two-page pager, with page 0 listing companies that follow the item and
 * page 1 listing those that browsed it. A screen is started from an intent that carries only an
 * entity with its id set, under the same key ("xtXhzy" or "xtCgxq") that AttentionsTest sees the
 * tab send. Rows are read, tapped and paged with AttentionsTest's helpers. The last test also
 * covers re-creation by the system and leaving before the answers arrive.
 */
package com.dalnovex.cncotton.attentions;

import static com.dalnovex.cncotton.attentions.AttentionsTest.next;
import static com.dalnovex.cncotton.attentions.AttentionsTest.pageThrough;
import static com.dalnovex.cncotton.attentions.AttentionsTest.pull;
import static com.dalnovex.cncotton.attentions.AttentionsTest.text;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.ListView;

import com.dalnovex.cncotton.AppTestCase;
import com.dalnovex.cncotton.R;
import com.dalnovex.cncotton.attentions.mycgxq.ScanDetailActivity;
import com.dalnovex.cncotton.attentions.mygyxx.BrowseDetailActivity;
import com.dalnovex.cncotton.entity.XtCgxq;
import com.dalnovex.cncotton.entity.XtXhzy;
import com.dalnovex.cncotton.supplydemand.qyxx.QyxhzyActivity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.io.Serializable;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Who follows (关注) and who browsed (浏览) my supply or demand. */
@RunWith(RobolectricTestRunner.class)
public class FollowDetailTest extends AppTestCase {

	private static ListView list(Activity activity, int page) {
		return pull(activity, R.id.detail_vPager, page).getRefreshableView();
	}

	/**
	 * The test logs in as user 1001 and then waits on exact counts and on at least one laid-out
	 * row per page. A count can be reached before layout, and getChildAt(0) would then be null.
	 */
	private static <T extends Activity> T open(Class<T> type, String key, Serializable item, int follows, int browses) {
		logIn("zhangsan", "1001");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), type).putExtra(key, item);
		T activity = Robolectric.buildActivity(type, intent).setup().get();
		waitUntil(() -> list(activity, 0).getCount() == follows && list(activity, 1).getCount() == browses
				&& list(activity, 0).getChildCount() > 0 && list(activity, 1).getChildCount() > 0);
		return activity;
	}

	private static BrowseDetailActivity supply2001() {
		XtXhzy supply = new XtXhzy();
		supply.setXtXhzyId("2001");
		// Supply 2001 has 3 followers and 4 browsers, matching the "3家企业收藏" and "4家企业浏览" shown on
		// its row in the tab.
		return open(BrowseDetailActivity.class, "xtXhzy", supply, 3, 4);
	}

	private static ScanDetailActivity demand3001() {
		XtCgxq demand = new XtCgxq();
		demand.setXtCgxqId("3001");
		// Demand 3001 has 2 followers and 3 browsers, again matching its tab row.
		return open(ScanDetailActivity.class, "xtCgxq", demand, 2, 3);
	}

	/** Taps the first row of the page; returns the company screen's name and id. */
	private static String tapFirstRow(Activity activity, int page) {
		list(activity, page).getChildAt(0).findViewById(R.id.query_qyxx_root).performClick();
		Intent intent = next(activity, QyxhzyActivity.class);
		// The result joins the name and id with "/", so a company with id 109 gives "name/109".
		return intent.getStringExtra("xtQyxxMc") + "/" + intent.getStringExtra("xtQyxxId");
	}

	@Test
	public void supplyDetailPagesFollowersAndBrowsersAndOpensCompany() {
		BrowseDetailActivity activity = supply2001();
		assertEquals("河南郑州中原棉麻贸易有限公司", text(list(activity, 0).getChildAt(0), R.id.query_qyxx_name));
		assertEquals("关注日期:2024-03-10", text(list(activity, 0).getChildAt(0), R.id.query_qyxx_time));
		// Tapping the browse title moves the pager to page 1, whose rows carry browse dates rather
		// than follow dates.
		activity.findViewById(R.id.title_detail_browse).performClick();
		assertEquals(1, ((ViewPager) activity.findViewById(R.id.detail_vPager)).getCurrentItem());
		assertEquals("浏览日期:2024-03-11", text(list(activity, 1).getChildAt(0), R.id.query_qyxx_time));
		assertEquals("浙江绍兴锦程纺织有限公司/109", tapFirstRow(activity, 1));
	}

	@Test
	public void demandDetailPagesFollowersAndBrowsersAndOpensCompany() {
		ScanDetailActivity activity = demand3001();
		assertEquals("关注日期:2024-03-06", text(list(activity, 0).getChildAt(0), R.id.query_qyxx_time));
		assertEquals("浏览日期:2024-03-07", text(list(activity, 1).getChildAt(0), R.id.query_qyxx_time));
		assertEquals("石河子银田棉花加工厂", text(list(activity, 1).getChildAt(0), R.id.query_qyxx_name));
		// Here the follower page is tapped, opening the company with id 102.
		assertEquals("库尔勒金穗棉业有限公司/102", tapFirstRow(activity, 0));
	}

	@Test
	public void detailPagesPullUpForNextPageAndPullDownToReload() {
		BrowseDetailActivity supply = supply2001();
		// The expected counts 3, 4, 2 and 3 are the ones open already waited for. Each browse page
		// is made current before it is paged.
		pageThrough(pull(supply, R.id.detail_vPager, 0), 3);
		supply.findViewById(R.id.title_detail_browse).performClick();
		pageThrough(pull(supply, R.id.detail_vPager, 1), 4);
		ScanDetailActivity demand = demand3001();
		pageThrough(pull(demand, R.id.detail_vPager, 0), 2);
		demand.findViewById(R.id.title_detail_browse).performClick();
		pageThrough(pull(demand, R.id.detail_vPager, 1), 3);
	}

	private static <T extends FragmentActivity> ActivityController<T> build(Class<T> type, String key, Serializable item) {
		logIn("zhangsan", "1001");
		// The controller is returned before any lifecycle step, so each caller chooses how far to
		// drive the screen.
		return Robolectric.buildActivity(type, new Intent(RuntimeEnvironment.getApplication(), type).putExtra(key, item));
	}

	/** The system re-creates the screen (say, after reclaiming the app): both pages load again. */
	private static void recreated(ActivityController<? extends FragmentActivity> screen) {
		// The fragments are read from the re-created activity. The test waits for exactly two of
		// them, each with laid-out rows, which shows that both pages loaded again after recreate.
		screen.setup().recreate();
		List<Fragment> pages = screen.get().getSupportFragmentManager().getFragments();
		waitUntil(() -> pages.size() == 2 && pages.stream().allMatch(page -> ((PullToRefreshListView) ((ViewGroup) page
				.getView()).getChildAt(0)).getRefreshableView().getChildCount() > 0));
	}

	/** The user leaves before the answer comes, here an empty page for an item nobody follows. */
	private static void leftWhileLoading(ActivityController<? extends FragmentActivity> screen) {
		// Requests are held before setup, so the screen's own page loads are caught. They are
		// answered only after destroy, and zero toasts means the answers were dropped.
		List<Runnable> held = holdRequests();
		screen.setup().pause().stop().destroy();
		answer(held);
		assertEquals(0, ShadowToast.shownToastCount());
	}

	@Test
	public void detailScreensLoadAgainWhenRecreatedAndDropAnswersAfterLeaving() {
		XtXhzy supply = new XtXhzy();
		supply.setXtXhzyId("2001");
		recreated(build(BrowseDetailActivity.class, "xtXhzy", supply));
		XtCgxq demand = new XtCgxq();
		demand.setXtCgxqId("3001");
		recreated(build(ScanDetailActivity.class, "xtCgxq", demand));

		// The same entities are reused with new ids. 2003 and 3003 are items whose detail pages
		// come back empty.
		supply.setXtXhzyId("2003");
		leftWhileLoading(build(BrowseDetailActivity.class, "xtXhzy", supply));
		demand.setXtCgxqId("3003");
		leftWhileLoading(build(ScanDetailActivity.class, "xtCgxq", demand));
	}
}
