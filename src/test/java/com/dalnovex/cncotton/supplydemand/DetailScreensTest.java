/*
 * Robolectric tests for the company products list, the supply detail and the demand detail, each
 * compared field by field with the stub server's data file read from disk. Screens are started
 * from a real intent and run through setup, and the asynchronous answers are awaited with
 * waitUntil on a shown value or a toast. Paging, row taps and toast waits reuse the static helpers
 * of SupplyDemandListsTest. The recreate test holds requests so that an answer arrives only after
 * its screen is destroyed and must then show no toast.
 */
package com.dalnovex.cncotton.supplydemand;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dalnovex.cncotton.AppTestCase;
import com.dalnovex.cncotton.R;
import com.dalnovex.cncotton.entity.XtXhzy;
import com.dalnovex.cncotton.supplydemand.cgxq.QyxxActivity;
import com.dalnovex.cncotton.supplydemand.qyxx.QyxhzyActivity;
import com.dalnovex.cncotton.supplydemand.xhzy.detail.SupplyActivity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import cncotton.stub.StubServer;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Company products, supply detail and demand detail, against the stub's data file. */
@RunWith(RobolectricTestRunner.class)
public class DetailScreensTest extends AppTestCase {

	/** The stub's record: list "supplies" or "demands", entry index. */
	private static JSONObject record(String list, int index) throws Exception {
		// Rereads and parses the whole file on each call; list names a top-level array and index
		// is zero-based, so record("supplies", 0) is the first supply.
		return JSON.parseObject(new String(Files.readAllBytes(Paths.get(StubServer.DEFAULT_DATA)),
				StandardCharsets.UTF_8)).getJSONArray(list).getJSONObject(index);
	}

	/**
	 * Starts a screen of the given type with one serializable extra and runs it to resumed.
	 */
	private static <T extends Activity> T start(Class<T> type, String key, java.io.Serializable value) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), type).putExtra(key, value);
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	private static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	private static SupplyActivity supply(XtXhzy xtXhzy) {
		SupplyActivity screen = start(SupplyActivity.class, "xtXhzy", xtXhzy);
		// The batch field is filled only when the detail request answers, so a match means loading
		// has finished.
		waitUntil(() -> xtXhzy.getXtXhzyMhph().equals(text(screen, R.id.xtXhzyZpph)));
		return screen;
	}

	@Test
	public void companyProductsListsItsSuppliesAndOpensOne() {
		// The company name and id travel as extras; the header title appends 产品列表 to the name.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), QyxhzyActivity.class)
				.putExtra("xtQyxxMc", "阿克苏润丰棉业有限公司").putExtra("xtQyxxId", "101");
		QyxhzyActivity screen = Robolectric.buildActivity(QyxhzyActivity.class, intent).setup().get();
		assertEquals("阿克苏润丰棉业有限公司产品列表", text(screen, R.id.textview_header_title));
		PullToRefreshListView list = (PullToRefreshListView) screen.findViewById(R.id.xhzylist_list);
		ListView rows = list.getRefreshableView();
		// The stub lists four products for company 101, all in the first page.
		waitUntil(() -> rows.getCount() == 4);
		assertEquals("2004", ((XtXhzy) rows.getItemAtPosition(3)).getXtXhzyId());

		// Pulling up for the next page gets an empty answer, so a toast shows and the count stays
		// 4.
		SupplyDemandListsTest.drag(list, true);
		SupplyDemandListsTest.waitForToast("没有更多数据了");
		assertEquals(4, rows.getCount());

		// Row 0 holds product 2001 and opens SupplyActivity with that XtXhzy as its extra.
		SupplyDemandListsTest.tapRow(list, 0);
		Intent detail = shadowOf(screen).getNextStartedActivity();
		assertEquals(SupplyActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("2001", ((XtXhzy) detail.getSerializableExtra("xtXhzy")).getXtXhzyId());
	}

	@Test
	public void supplyDetailFillsEveryFieldOfTheBatch() throws Exception {
		JSONObject supply = record("supplies", 0);
		SupplyActivity screen = supply(supply.getJSONObject("xtXhzy").toJavaObject(XtXhzy.class));
		// Most zupi keys equal the name of the view that shows them; these map the keys whose
		// views are named differently.
		Map<String, String> renamed = Map.ofEntries(Map.entry("xtXhzy_ph", "xtXhzyZpph"),
				Map.entry("xtXhzy_zbs", "xtXhzyHjbs"), Map.entry("xtXhzy_zlbs", "xtXhzyZlbz"),
				Map.entry("xtXhzy_mz", "xtXhzyHjmz"), Map.entry("xtXhzy_hcl", "xtXhzyPjhs"),
				Map.entry("xtXhzy_pz", "xtXhzyHjpz"), Map.entry("xtXhzy_hzl", "xtXhzyPjhz"),
				Map.entry("xtXhzy_jz", "xtXhzyHjjz"), Map.entry("xtXhzy_gdzl", "xtXhzyHjgz"),
				Map.entry("xtXhzy_ysj", "xtXhzyZtysj"), Map.entry("xtXhzy_cdj", "xtXhzyZtcdj"),
				Map.entry("xtXhzy_mklzj", "xtXhzyMklztj"), Map.entry("xtXhzy_zgzl_p1", "xtXhzy_zgzl_p11"),
				Map.entry("xtXhzy_zgzl_p2", "xtXhzy_zgzl_p21"), Map.entry("xtXhzy_zgzl_p3", "xtXhzy_zgzl_p31"));
		JSONObject zupi = supply.getJSONObject("zupi");
		// Pins the key count so that a record with fewer fields fails here instead of passing with
		// fewer checks.
		assertEquals(49, zupi.size());
		for (String key : zupi.keySet()) {
			// A key with no view of that name gives id 0, and text() then fails on the missing
			// view.
			int id = screen.getResources().getIdentifier(renamed.getOrDefault(key, key), "id", screen.getPackageName());
			// The key is the assertion message, naming the field that differs.
			assertEquals(key, zupi.getString(key), text(screen, id));
		}
	}

	@Test
	public void supplyDetailLoadsAgainWhenRecreatedAndDropsAnswerAfterLeaving() throws Exception {
		XtXhzy xtXhzy = record("supplies", 0).getJSONObject("xtXhzy").toJavaObject(XtXhzy.class);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SupplyActivity.class).putExtra("xtXhzy", xtXhzy);
		ActivityController<SupplyActivity> screen = Robolectric.buildActivity(SupplyActivity.class, intent).setup();
		// recreate destroys and rebuilds the activity, and the new instance must request and show
		// the batch again.
		screen.recreate();
		waitUntil(() -> xtXhzy.getXtXhzyMhph().equals(text(screen.get(), R.id.xtXhzyZpph)));

		// the user goes back before the answer, here an unknown batch's error, comes
		List<Runnable> held = holdRequests();
		// The batch is changed to one the stub does not know, so its answer is the error that
		// would toast.
		xtXhzy.setXtXhzyMhph("6500000000");
		// The screen is built and torn down before answer releases the held request, so the late
		// reply finds no screen and must not toast.
		Robolectric.buildActivity(SupplyActivity.class, intent.putExtra("xtXhzy", xtXhzy)).setup().pause().stop().destroy();
		answer(held);
		assertEquals(0, ShadowToast.shownToastCount());
	}

	@Test
	public void supplyDetailBlanksQualityWhenAGradeIsNoneAndToastsUnknownBatch() throws Exception {
		// 2004: colour grade 无, 2010: micronaire grade 无, 2012: length grade 无
		for (int index : new int[] { 3, 9, 11 }) {
			SupplyActivity screen = supply(record("supplies", index).getJSONObject("xtXhzy").toJavaObject(XtXhzy.class));
			assertEquals("", text(screen, R.id.xtXhzyZlbz));
			assertTrue(Arrays.asList(text(screen, R.id.xtXhzyZtysj), text(screen, R.id.xtXhzyZtcdj),
					text(screen, R.id.xtXhzyMklztj)).contains("无"));
		}
		// 2006 has no micronaire grade on record, which is not 无: its quality shows
		JSONObject noGrade = record("supplies", 5);
		SupplyActivity screen = supply(noGrade.getJSONObject("xtXhzy").toJavaObject(XtXhzy.class));
		// Here the quality text equals the record's xtXhzy_zlbs.
		assertEquals(noGrade.getJSONObject("zupi").getString("xtXhzy_zlbs"), text(screen, R.id.xtXhzyZlbz));
		// A bare XtXhzy with only the batch set; the stub has no such batch and the toast names
		// it.
		XtXhzy unknown = new XtXhzy();
		unknown.setXtXhzyMhph("6500000000");
		start(SupplyActivity.class, "xtXhzy", unknown);
		SupplyDemandListsTest.waitForToast("未找到批号为6500000000的组批信息");
	}

	@Test
	public void demandDetailShowsTheDemandAndToastsUnknownId() throws Exception {
		// Entry 4 of demands; its xtCgxqId is passed as the string extra id.
		JSONObject demand = record("demands", 4).getJSONObject("xtCgxq");
		QyxxActivity screen = start(QyxxActivity.class, "id", demand.getString("xtCgxqId"));
		waitUntil(() -> !text(screen, R.id.cgxq_mc).isEmpty());
		int[] ids = { R.id.cgxq_mc, R.id.cgxq_jg, R.id.cgxq_xqsl, R.id.cgxq_mhlx, R.id.cgxq_pj, R.id.cgxq_cd,
				R.id.cgxq_mklz, R.id.cgxq_zl, R.id.cgxq_cd1, R.id.cgxq_scnd, R.id.cgxq_kjscfdd, R.id.cgxq_jhfs };
		// Each view id is checked against field xtCgxq plus the key at the same index, so both
		// arrays must keep the same length and order.
		String[] keys = { "Mc", "Jg", "Xqsl", "Mhlx", "Pj", "Cd", "Mklz", "Zl", "Cd1", "Scnd", "Kjscfdd", "Jhfs" };
		for (int i = 0; i < ids.length; i++) {
			assertEquals(keys[i], demand.getString("xtCgxq" + keys[i]), text(screen, ids[i]));
		}
		// The validity line joins a start and an end with 至, so it is checked on its own.
		assertEquals("2024-03-05 至 2024-06-30", text(screen, R.id.cgxq_yxq));

		// An id missing from the stub gives a toast naming that id.
		start(QyxxActivity.class, "id", "3999");
		SupplyDemandListsTest.waitForToast("采购需求不存在：3999");
	}
}
