/*
 * Robolectric tests of the three supply-and-demand pages inside MainActivity: demands, supplies
 * and companies, each a fragment in a ViewPager whose loaded rows are kept in lists on
 * CnCottonApplication. open() builds MainActivity and waits until all three first pages of 10 rows
 * arrive from the stub, and page() switches tabs by clicking a title. The static drag, tapRow and
 * waitForToast helpers drive the pull-to-refresh lists by touch and are shared with
 * DetailScreensTest. Taps, paging and searches must open the login screen until logIn, then load,
 * page and filter against the stub's data.
 */
package com.dalnovex.cncotton.supplydemand;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.dalnovex.cncotton.AppTestCase;
import com.dalnovex.cncotton.MainActivity;
import com.dalnovex.cncotton.R;
import com.dalnovex.cncotton.common.app.CnCottonApplication;
import com.dalnovex.cncotton.common.compoment.CustomDialog;
import com.dalnovex.cncotton.entity.XtXhzy;
import com.dalnovex.cncotton.login.LoginActivity;
import com.dalnovex.cncotton.supplydemand.cgxq.CgxqFragment;
import com.dalnovex.cncotton.supplydemand.cgxq.QyxxActivity;
import com.dalnovex.cncotton.supplydemand.qyxx.QyxhzyActivity;
import com.dalnovex.cncotton.supplydemand.qyxx.QyxxFragment;
import com.dalnovex.cncotton.supplydemand.xhzy.XhzyFragment;
import com.dalnovex.cncotton.supplydemand.xhzy.detail.SupplyActivity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The three pages of 供求信息, started through MainActivity as the app joins them. */
@RunWith(RobolectricTestRunner.class)
public class SupplyDemandListsTest extends AppTestCase {

	/**
	 * Controller of the MainActivity under test, kept so a test can pause, stop and destroy it.
	 */
	private ActivityController<MainActivity> main;
	private MainActivity activity;
	/**
	 * Holds the lists the tests read: xtCgxqList, xtXhzyList and xtQyxxList.
	 */
	private CnCottonApplication app;

	private void open() {
		main = Robolectric.buildActivity(MainActivity.class).setup();
		activity = main.get();
		app = (CnCottonApplication) activity.getApplication();
		// Each list fills from its own request, so all three must hold their first 10 rows before
		// a test acts.
		waitUntil(() -> app.xtCgxqList.size() == 10 && app.xtXhzyList.size() == 10 && app.xtQyxxList.size() == 10);
	}

	@SuppressWarnings("unchecked")
	private <T> T page(int index, int titleId) {
		activity.findViewById(titleId).performClick();
		ViewPager pager = (ViewPager) activity.findViewById(R.id.vPager);
		assertEquals(index, pager.getCurrentItem());
		return (T) ((FragmentPagerAdapter) pager.getAdapter()).getItem(index);
	}

	/** A finger drag on the list: up at its bottom (next page) or down at its top (reload). */
	static void drag(PullToRefreshListView view, boolean up) {
		ListView list = view.getRefreshableView();
		// Scrolls to the last row for a pull up or the first row for a pull down, so the drag
		// starts at the matching end of the list.
		list.setSelection(up ? list.getCount() - 1 : 0);
		shadowOf(Looper.getMainLooper()).idle();
		// The drag spans 20% to 80% of the view height, for example 200 to 800 pixels on a
		// 1000-pixel view.
		float top = view.getHeight() * 0.2f, bottom = view.getHeight() * 0.8f;
		long t = SystemClock.uptimeMillis();
		// DOWN, MOVE and UP share one down time, 50 ms apart, all at x 50.
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, up ? bottom : top, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 50, up ? top : bottom, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 50, up ? top : bottom, 0));
	}

	static void tapRow(PullToRefreshListView view, int position) {
		ListView list = view.getRefreshableView();
		// setSelection brings the row into view; getChildAt takes a visible index, so the first
		// visible position is subtracted.
		list.setSelection(position);
		shadowOf(Looper.getMainLooper()).idle();
		list.getChildAt(position - list.getFirstVisiblePosition()).performClick();
	}

	/**
	 * getNextStartedActivity removes the intent it returns, so each call checks the following
	 * start.
	 */
	private Intent next(Class<?> expected) {
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(expected.getName(), intent.getComponent().getClassName());
		return intent;
	}

	static void waitForToast(String text) {
		// Toasts come from asynchronous answers, so the latest toast text is polled until it
		// matches.
		waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	private List<String> supplyIds() {
		return app.xtXhzyList.stream().map(XtXhzy::getXtXhzyId).collect(Collectors.toList());
	}

	@Test
	public void demandListLoadsWithoutLoginAndPagesOnlyForLoggedInUser() {
		open();
		// The demand page loads without login, with 3001 first.
		PullToRefreshListView list = this.<CgxqFragment>page(0, R.id.title_cgxq).getmListView();
		assertEquals("3001", app.xtCgxqList.get(0).getXtCgxqId());

		// While logged out, a tap, a pull up and a pull down each open LoginActivity, and the list
		// stays at 10 rows.
		tapRow(list, 0);
		next(LoginActivity.class);
		drag(list, true);
		next(LoginActivity.class);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the spinner closes
		drag(list, false);
		next(LoginActivity.class);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(10, app.xtCgxqList.size());

		logIn("zhangsan", "1001");
		// After login the second page adds two rows, 12 in all, ending at 3012; the page after
		// that is empty and toasts.
		drag(list, true);
		waitUntil(() -> app.xtCgxqList.size() == 12);
		assertEquals("3012", app.xtCgxqList.get(11).getXtCgxqId());
		drag(list, true);
		waitForToast("没有更多数据了");
		assertEquals(12, app.xtCgxqList.size());
		// Pulling down reloads only the first page, back to 10 rows.
		drag(list, false);
		waitUntil(() -> app.xtCgxqList.size() == 10);

		tapRow(list, 0);
		assertEquals("3001", next(QyxxActivity.class).getStringExtra("id"));

		// the user leaves while the page after the last loads; its empty answer finds no screen
		drag(list, true);
		waitUntil(() -> app.xtCgxqList.size() == 12);
		waitUntil(() -> ShadowDialog.getLatestDialog() instanceof CustomDialog); // the start's update check is done
		// Requests are held from here so the next page's answer can be released after destroy;
		// toasts are reset before that, so only a toast from the late answer would count.
		List<Runnable> held = holdRequests();
		drag(list, true);
		ShadowToast.reset();
		main.pause().stop().destroy();
		answer(held);
		assertEquals(0, ShadowToast.shownToastCount());
	}

	@Test
	public void supplyFilterResultReloadsListWithMatchingSupplies() {
		open();
		PullToRefreshListView list = this.<XhzyFragment>page(1, R.id.title_xhzy).getmListView();
		tapRow(list, 0);
		Intent detail = next(SupplyActivity.class);
		assertEquals("2001", ((XtXhzy) detail.getSerializableExtra("xtXhzy")).getXtXhzyId());
		// Supply rows also pass type 1.
		assertEquals("1", detail.getStringExtra("type"));

		// The search header asks for login while logged out.
		activity.findViewById(R.id.layout_header_search).performClick();
		next(LoginActivity.class);
		logIn("lisi", "1002");
		activity.findViewById(R.id.layout_header_search).performClick();
		// Once logged in it starts the filter for a result; that filter is built from the same
		// intent and its result fed back through receiveResult.
		Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
		assertEquals(SupplyDemandFilterActivity.class.getName(), request.getComponent().getClassName());

		SupplyDemandFilterActivity filter = Robolectric.buildActivity(SupplyDemandFilterActivity.class, request)
				.setup().get();
		((CheckBox) filter.findViewById(R.id.type_cb_jcm)).performClick();
		((CheckBox) filter.findViewById(R.id.ztmkl_cb_B2)).performClick();
		filter.findViewById(R.id.layout_header_filter).performClick();
		ShadowActivity shadowFilter = shadowOf(filter);
		assertTrue(filter.isFinishing());
		shadowOf(activity).receiveResult(request, shadowFilter.getResultCode(), shadowFilter.getResultIntent());
		// Only 2003 and 2012 match type_cb_jcm together with ztmkl_cb_B2.
		waitUntil(() -> supplyIds().equals(Arrays.asList("2003", "2012")));

		// paging keeps the filter: the next page of this search is empty
		drag(list, true);
		waitForToast("没有更多数据了");
		// Paging keeps the filter, so the empty next page leaves the same two ids.
		assertEquals(Arrays.asList("2003", "2012"), supplyIds());
	}

	@Test
	public void companySearchReloadsWithTypedNameAndRowOpensItsProducts() {
		open();
		PullToRefreshListView list = this.<QyxxFragment>page(2, R.id.title_qyxx).getmListView();
		tapRow(list, 0);
		next(LoginActivity.class);
		activity.findViewById(R.id.layout_header_search).performClick();
		next(LoginActivity.class);

		logIn("zhangsan", "1001");
		activity.findViewById(R.id.layout_header_search).performClick();
		PopupWindow popup = shadowOf(app).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		EditText name = (EditText) popup.getContentView().findViewById(R.id.qymc);
		// The typed name is trimmed: " 棉业 " is searched and saved as 棉业.
		name.setText(" 棉业 ");
		popup.getContentView().findViewById(R.id.btn_ok).performClick();
		assertFalse(popup.isShowing());
		// Five stub companies have 棉业 in their name.
		waitUntil(() -> app.xtQyxxList.size() == 5);
		assertTrue(app.xtQyxxList.stream().allMatch(c -> c.getXtQyxxMc().contains("棉业")));
		assertEquals("棉业", PreferenceManager.getDefaultSharedPreferences(app).getString("Cncic_Qymc", null));

		// Row 1 opens its company's products with the id and name of the same list entry.
		tapRow(list, 1);
		Intent products = next(QyxhzyActivity.class);
		assertEquals(app.xtQyxxList.get(1).getXtQyxxId(), products.getStringExtra("xtQyxxId"));
		assertEquals(app.xtQyxxList.get(1).getXtQyxxMc(), products.getStringExtra("xtQyxxMc"));
	}

	@Test
	public void companyPopupClosesOnCancelOrOutsideAndShowsSavedNameNextTime() {
		// A name saved under Cncic_Qymc before open must be prefilled each time the popup shows.
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
				.edit().putString("Cncic_Qymc", "金穗").commit();
		open();
		logIn("zhangsan", "1001");
		page(2, R.id.title_qyxx);
		// Both the cancel button and the root layout around the form close the popup, and each
		// reopen still shows the saved name.
		for (int button : new int[] { R.id.btn_cancle, R.id.dialog_nearby_layout_root }) {
			activity.findViewById(R.id.layout_header_search).performClick();
			PopupWindow popup = shadowOf(app).getLatestPopupWindow();
			assertTrue(popup.isShowing());
			assertEquals("金穗", ((EditText) popup.getContentView().findViewById(R.id.qymc)).getText().toString());
			popup.getContentView().findViewById(button).performClick();
			assertFalse(popup.isShowing());
		}
	}
}
