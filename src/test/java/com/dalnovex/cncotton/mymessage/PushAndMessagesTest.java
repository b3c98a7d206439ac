/*
 * Robolectric tests of the push-notification path and the my-messages page. A broadcast is sent to
 * the app's own package and delivered by idling the main looper, and the activity it started is
 * read back from the application shadow and then built for real. Notification clicks are checked
 * both on MessageReceiveActivity and in the rows LocalLogic stores under the logged-in user id.
 * Message and receive pushes must land MainActivity on its my-messages tab. The list tests seed
 * LocalLogic and call logIn before openMyMessages, so the fragment finds the rows on setup; a row
 * saved while the page is open shows only after a pause and resume.
 */
package com.dalnovex.cncotton.mymessage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListView;
import android.widget.TextView;

import com.dalnovex.cncotton.AppTestCase;
import com.dalnovex.cncotton.MainActivity;
import com.dalnovex.cncotton.R;
import com.dalnovex.cncotton.common.app.Constant;
import com.dalnovex.cncotton.common.compoment.CustomDialog;
import com.dalnovex.cncotton.common.sql.LocalLogic;
import com.dalnovex.cncotton.entity.XtXhzy;
import com.dalnovex.cncotton.supplydemand.cgxq.QyxxActivity;
import com.dalnovex.cncotton.supplydemand.xhzy.detail.SupplyActivity;

import java.time.Duration;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PushAndMessagesTest extends AppTestCase {

	/**
	 * The application that broadcasts are sent through and started activities are read from;
	 * LocalLogic is obtained from it too.
	 */
	private final Application app = RuntimeEnvironment.getApplication();

	/**
	 * Builds the custom payload of a supply push: pushType 3 with one productContents entry whose
	 * batch field is the id prefixed by P, so supply("2001", x) gives xtXhzyMhph P2001.
	 */
	private static String supply(String id, String name) {
		return "{\"pushType\":\"3\",\"productContents\":[{\"xtXhzyId\":\"" + id + "\",\"xtXhzyMhph\":\"P" + id
				+ "\",\"xtXhzyMc\":\"" + name + "\"}]}";
	}

	/**
	 * Demand counterpart with pushType 2 and one buyingContents entry; rows saved with type 2 are
	 * listed in mymessagecgList, rows with type 3 in mymessagegyList.
	 */
	private static String demand(String id, String name) {
		return "{\"pushType\":\"2\",\"buyingContents\":[{\"xtCgxqId\":\"" + id + "\",\"xtCgxqMc\":\"" + name + "\"}]}";
	}

	/** Sends a push broadcast to the manifest's receiver; returns the activity intent it started. */
	private Intent push(String action, Intent extras) {
		// setPackage limits delivery to this app's own receivers, and the given extras are copied
		// onto the action intent.
		app.sendBroadcast(new Intent(action).putExtras(extras).setPackage(app.getPackageName()));
		// Delivery is queued on the main looper, so the receiver runs only once it idles.
		shadowOf(Looper.getMainLooper()).idle();
		// Null when the receiver started no activity, which the empty-payload case relies on.
		return shadowOf(app).getNextStartedActivity();
	}

	/**
	 * A notification tap with a fixed title and content; only the custom content under
	 * extra_extra_custom_content varies between calls.
	 */
	private Intent click(String custom) {
		return push("com.baidu.android.pushservice.action.notification.CLICK",
				new Intent().putExtra("notification_title", "新供应").putExtra("notification_content", "有新的现货资源")
						.putExtra("extra_extra_custom_content", custom));
	}

	/**
	 * The message store shared by the receiver and the my-messages page.
	 */
	private LocalLogic store() {
		return Constant.getLocalLogic(app);
	}

	@Test
	public void notificationClickShowsAndStoresMessage() throws Exception {
		// The second argument is the user id messages are stored under, and getAllMessage reads
		// with the same id.
		logIn("zhangsan", "1001");
		String detail = supply("2001", "新疆棉A");
		// The detail JSON is nested as a string under detailContent and is expected back verbatim
		// as the stored content.
		Intent started = click(new JSONObject().put("detailContent", detail).toString());

		assertEquals(MessageReceiveActivity.class.getName(), started.getComponent().getClassName());
		MessageReceiveActivity screen = Robolectric.buildActivity(MessageReceiveActivity.class, started).setup().get();
		assertEquals("新供应", ((TextView) screen.findViewById(R.id.message_title)).getText().toString());
		assertEquals("有新的现货资源", ((TextView) screen.findViewById(R.id.message_content)).getText().toString());
		List<Map<String, Object>> stored = store().getAllMessage("1001");
		assertEquals(1, stored.size());
		assertEquals(detail, stored.get(0).get("content"));
		assertEquals("新供应", stored.get(0).get("title"));
		// A new message starts unread, stored as the string 0.
		assertEquals("0", stored.get(0).get("isread"));
	}

	@Test
	public void customContentThatDoesNotParseStoresNothingAndEmptyOpensNothing() throws Exception {
		logIn("zhangsan", "1001");
		// Two payloads that fail: text that is not JSON, and a detailContent holding a JSON array
		// instead of an object. Each still opens the screen with the notification title but stores
		// no row.
		for (String custom : new String[] { "not json", new JSONObject().put("detailContent", "[1,2]").toString() }) {
			Intent started = click(custom);
			MessageReceiveActivity screen = Robolectric.buildActivity(MessageReceiveActivity.class, started).setup().get();
			assertEquals("新供应", ((TextView) screen.findViewById(R.id.message_title)).getText().toString());
		}
		assertTrue(store().getAllMessage("1001").isEmpty());
		// An empty custom content starts no activity at all, so push returns null.
		assertNull(click(""));
	}

	@Test
	public void messageAndReceiveOpenMainActivityOnMyMessages() {
		logIn("zhangsan", "1001");
		// MESSAGE carries message_string, passed on as the message extra; RECEIVE carries method,
		// passed on under the same name.
		Intent[] started = { push("com.baidu.android.pushservice.action.MESSAGE", new Intent().putExtra("message_string", "hi")),
				push("com.baidu.android.pushservice.action.RECEIVE", new Intent().putExtra("method", "bind")) };
		assertEquals("hi", started[0].getStringExtra("message"));
		assertEquals("bind", started[1].getStringExtra("method"));
		for (Intent intent : started) {
			assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
			MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
			assertTrue(main.findViewById(R.id.btn_mymessage).isSelected());
			assertFalse(main.findViewById(R.id.btn_supplydemand).isSelected());
			assertTrue(main.getMyMessageFragment().isVisible());
		}
		// a MainActivity already running on 供求信息 gets the push as a new intent
		ActivityController<MainActivity> running = Robolectric.buildActivity(MainActivity.class).setup();
		running.pause().newIntent(started[0]).resume();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(running.get().findViewById(R.id.btn_mymessage).isSelected());
		assertTrue(running.get().getMyMessageFragment().isVisible());
	}

	/**
	 * Opens MainActivity and clicks the my-messages tab, idling so its lists load; callers must
	 * seed the store and log in first.
	 */
	private ActivityController<MainActivity> openMyMessages() {
		// No update offer: its dialog would race the delete dialog.
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 2;
		ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
		main.get().findViewById(R.id.btn_mymessage).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return main;
	}

	@Test
	public void messageFromNotificationShowsInMyMessagesOnReturn() throws Exception {
		logIn("zhangsan", "1001");
		ActivityController<MainActivity> main = openMyMessages();
		ListView supplies = main.get().findViewById(R.id.mymessagegyList);
		assertEquals(0, supplies.getCount());

		// Pause and resume are what refresh the list: the row MessageReceiveActivity saves appears
		// only after the resume and an idle.
		main.pause();
		Robolectric.buildActivity(MessageReceiveActivity.class,
				click(new JSONObject().put("detailContent", supply("2001", "新疆棉A")).toString())).setup();
		main.resume();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, supplies.getCount());
		assertEquals("新疆棉A", name(supplies, 0));
	}

	/**
	 * getChildAt counts visible children, so row equals position only while the first row is
	 * shown, as it is in these short lists.
	 */
	private static String name(ListView list, int row) {
		return ((TextView) list.getChildAt(row).findViewById(R.id.message_name)).getText().toString();
	}

	/**
	 * Unread rows are drawn bold; a null typeface counts as not bold.
	 */
	private static boolean bold(ListView list, int row) {
		Typeface face = ((TextView) list.getChildAt(row).findViewById(R.id.message_name)).getTypeface();
		return face != null && face.getStyle() == Typeface.BOLD;
	}

	@Test
	public void myMessagesListOwnMessagesNewestFirstAndTapMarksRead() {
		// Two supplies and one demand for user 1001 plus one supply for 1002; the later timestamp
		// must sort first, so m2 precedes m1.
		store().saveMessageDate("m1", "3", "t", "d", supply("2001", "旧供应"), "2024-01-01 09:00:00", "1001");
		store().saveMessageDate("m2", "3", "t", "d", supply("2002", "新供应"), "2024-01-02 09:00:00", "1001");
		store().saveMessageDate("m3", "2", "t", "d", demand("3001", "求购棉"), "2024-01-03 09:00:00", "1001");
		store().saveMessageDate("m4", "3", "t", "d", supply("2003", "别人的"), "2024-01-04 09:00:00", "1002");
		logIn("zhangsan", "1001");
		MainActivity main = openMyMessages().get();

		ListView supplies = main.findViewById(R.id.mymessagegyList);
		// m4 belongs to user 1002, so only two supply rows are listed.
		assertEquals(2, supplies.getCount());
		assertEquals("新供应", name(supplies, 0));
		assertEquals("旧供应", name(supplies, 1));
		assertTrue(bold(supplies, 0));
		// Tapping row 0 (m2) marks only that row read: it loses bold, row 1 (m1) stays bold, and
		// the store holds 1 for m2 and 0 for m1.
		shadowOf(supplies).performItemClick(0);
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(bold(supplies, 0));
		assertTrue(bold(supplies, 1));
		assertEquals("1", store().getMessageDateById("m2").get("isread"));
		assertEquals("0", store().getMessageDateById("m1").get("isread"));
		// The tap also opens the supply detail with an XtXhzy built from the stored
		// productContents entry, here id 2002.
		Intent detail = shadowOf(main).getNextStartedActivity();
		assertEquals(SupplyActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("2002", ((XtXhzy) detail.getSerializableExtra("xtXhzy")).getXtXhzyId());

		ListView demands = main.findViewById(R.id.mymessagecgList);
		assertEquals(1, demands.getCount());
		// A demand row opens QyxxActivity with its xtCgxqId as the id extra.
		shadowOf(demands).performItemClick(0);
		assertEquals("1", store().getMessageDateById("m3").get("isread"));
		detail = shadowOf(main).getNextStartedActivity();
		assertEquals(QyxxActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("3001", detail.getStringExtra("id"));
	}

	/** A real long press on the list's first row; returns the dialog it opened. */
	private static CustomDialog longPress(ListView list) {
		// Targets the first visible child, pressing at its centre in the list's coordinates.
		View row = list.getChildAt(0);
		float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
		// The UP event reuses this down time, as Android expects for events of one gesture.
		long down = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
		// Advancing the clock 200 ms past the long-press timeout fires the pending long-press
		// callback while the finger is still down.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 200));
		list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
		shadowOf(Looper.getMainLooper()).idle();
		// Returns the latest dialog shown, cast to CustomDialog.
		return (CustomDialog) ShadowDialog.getLatestDialog();
	}

	@Test
	public void longPressAsksThenConfirmDeletesAndCancelKeeps() {
		store().saveMessageDate("m1", "3", "t", "d", supply("2001", "供应"), "2024-01-01 09:00:00", "1001");
		store().saveMessageDate("m2", "2", "t", "d", demand("3001", "求购"), "2024-01-02 09:00:00", "1001");
		logIn("zhangsan", "1001");
		MainActivity main = openMyMessages().get();
		ListView supplies = main.findViewById(R.id.mymessagegyList);
		ListView demands = main.findViewById(R.id.mymessagecgList);

		CustomDialog dialog = longPress(supplies);
		assertTrue(dialog.isShowing());
		assertEquals("删除消息", ((TextView) dialog.findViewById(R.id.dialog_title)).getText().toString());
		assertEquals("取消", ((TextView) dialog.findViewById(R.id.dialog_btn_left)).getText().toString());
		// The left button cancels: the dialog closes, the row and both stored messages stay, and
		// no detail screen starts, so a long press is not taken as a tap.
		dialog.findViewById(R.id.dialog_btn_left).performClick();
		assertFalse(dialog.isShowing());
		assertEquals(1, supplies.getCount());
		assertEquals(2, store().getAllMessage("1001").size());
		assertNull(shadowOf(main).getNextStartedActivity());

		// Confirming with the right button removes the row from its list and from the store, for
		// supplies and demands alike.
		longPress(supplies).findViewById(R.id.dialog_btn_right).performClick();
		longPress(demands).findViewById(R.id.dialog_btn_right).performClick();
		assertEquals(0, supplies.getCount());
		assertEquals(0, demands.getCount());
		assertTrue(store().getAllMessage("1001").isEmpty());
		// getMessageDateById gives null for a deleted id.
		assertNull(store().getMessageDateById("m1"));
	}
}
