/*
 * Drives MainActivity under Robolectric against the server that AppTestCase starts, and logs out
 * before each test. The tests check start-up (created directories, the selected tab, the first
 * supply load and the automatic update dialog) and the toast shown with no network. They also
 * check tab switching with a login gate on the message and follow tabs, the exit on a second back
 * press within two seconds, the contact lines, and the manual update check with and without a
 * newer version. Background results are awaited with waitUntil, which idles the main looper
 * between polls.
 */
package com.dalnovex.cncotton;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalnovex.cncotton.common.app.CnCottonApplication;
import com.dalnovex.cncotton.common.app.Constant;
import com.dalnovex.cncotton.common.compoment.CustomDialog;
import com.dalnovex.cncotton.login.LoginActivity;

import java.io.File;
import java.lang.reflect.Field;
import java.security.Permission;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Robolectric runs the activity, resources and shadows on the JVM, so no device is needed.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends AppTestCase {

	@Test
	public void startOpensSupplyPageOfSupplyDemandTabAndChecksForUpdate() {
		// setup() carries the activity through create, start and resume, which triggers the
		// start-up loads.
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

		assertTrue(new File(Constant.DOWNLOAD_DIR).isDirectory());
		assertTrue(new File(Constant.LOG_DIR).isDirectory());
		assertTrue(activity.findViewById(R.id.btn_supplydemand).isSelected());
		assertFalse(activity.findViewById(R.id.btn_mymessage).isSelected());
		// Page index 1 of the ViewPager is the page expected to be open at start.
		assertEquals(1, ((ViewPager) activity.findViewById(R.id.vPager)).getCurrentItem());

		CnCottonApplication app = (CnCottonApplication) activity.getApplication();
		// Two independent background results are awaited together: ten supply items stored on the
		// application, and the automatic update dialog. They may arrive in either order.
		waitUntil(() -> app.xtXhzyList.size() == 10 && ShadowDialog.getLatestDialog() != null);
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void startWithoutNetworkOnlyShowsToast() {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null active network makes the app see no connection at all.
		shadowOf(cm).setActiveNetworkInfo(null);

		Robolectric.buildActivity(MainActivity.class).setup();

		assertEquals("网络不可用", ShadowToast.getTextOfLatestToast());
	}

	private MainActivity start() {
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	/**
	 * Idling after the click runs any work the click posted to the main thread before the test
	 * asserts.
	 */
	private static void click(MainActivity activity, int id) {
		activity.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** True when a shown TextView under v has this text. */
	private static boolean shows(View v, String text) {
		// isShown also requires every ancestor to be visible, so text on a hidden tab page does
		// not count as shown.
		if (v instanceof TextView && v.isShown() && text.equals(((TextView) v).getText().toString())) {
			return true;
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				if (shows(((ViewGroup) v).getChildAt(i), text)) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Returns the first showing CustomDialog, or null when there is none; dialogs of other types
	 * are ignored.
	 */
	private static CustomDialog shownUpdateDialog() {
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			if (d instanceof CustomDialog && d.isShowing()) {
				return (CustomDialog) d;
			}
		}
		return null;
	}

	@Test
	public void tabsTwoToFourSwitchFreelyAndZeroOneNeedLogin() {
		MainActivity activity = start();
		View root = activity.findViewById(R.id.fragment_container);

		click(activity, R.id.btn_contact);
		assertTrue(activity.findViewById(R.id.btn_contact).isSelected());
		assertFalse(activity.findViewById(R.id.btn_supplydemand).isSelected());
		assertTrue(shows(root, "联系我们"));
		click(activity, R.id.btn_more);
		// The entry's visibility shows that the 更多 page has replaced the contact page.
		assertTrue(activity.findViewById(R.id.more_check_update).isShown());
		assertFalse(shows(root, "联系我们"));

		// While logged out, each gated tab starts LoginActivity and leaves 更多 selected and
		// visible. getNextStartedActivity consumes the Intent it returns, so each loop pass sees
		// only its own start.
		for (int tab : new int[] { R.id.btn_mymessage, R.id.btn_attentions }) {
			click(activity, tab);
			assertEquals(LoginActivity.class.getName(),
					shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
			assertFalse(activity.findViewById(tab).isSelected());
			assertTrue(activity.findViewById(R.id.btn_more).isSelected());
			assertTrue(activity.findViewById(R.id.more_check_update).isShown());
		}

		// logIn sets the user name the tabs check, so the following clicks switch tabs without a
		// redirect.
		logIn("zhangsan", "1001");
		click(activity, R.id.btn_attentions);
		assertTrue(shows(root, "我的关注"));
		click(activity, R.id.btn_mymessage);
		assertTrue(activity.findViewById(R.id.btn_mymessage).isSelected());
		assertFalse(activity.findViewById(R.id.btn_attentions).isSelected());
		assertFalse(shows(root, "我的关注"));
		assertFalse(activity.findViewById(R.id.more_check_update).isShown());
		// Null means no login screen was started by either of the logged-in clicks.
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	/**
	 * A full back press needs both a down and an up event; the method returns the result of
	 * dispatching the up event.
	 */
	private static boolean back(MainActivity activity) {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		return activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
	}

	@Test
	public void backTwiceWithinTwoSecondsExits() throws Exception {
		MainActivity activity = start();
		back(activity);
		assertEquals("再按一次返回键退出程序！", ShadowToast.getTextOfLatestToast());
		// The app reads the real clock: date the first press 2.1 s back instead of waiting.
		Field firstTime = MainActivity.class.getDeclaredField("firstTime");
		firstTime.setAccessible(true);
		// With the earlier press shifted 2100 ms into the past, the gap exceeds two seconds. The
		// second press therefore counts as a new first press, shows the toast again, and brings
		// the count to 2.
		firstTime.setLong(activity, firstTime.getLong(activity) - 2100);
		back(activity);
		assertEquals(2, ShadowToast.shownToastCount());
		assertFalse(activity.isFinishing());

		// This third press falls within two seconds of the second, so the app finishes and calls
		// System.exit. checkExit throws instead of stopping the JVM, and the exception message
		// proves the status was 0. The empty checkPermission lets every other operation go
		// through.
		SecurityManager old = System.getSecurityManager();
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission perm) {
			}

			@Override
			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}
		});
		try {
			SecurityException e = assertThrows(SecurityException.class, () -> back(activity));
			assertEquals("exit 0", e.getMessage());
		} finally {
			// Restored in finally, so later tests run under the previous security manager even if
			// an assertion fails.
			System.setSecurityManager(old);
		}
		// finish is already called before the exit attempt, and no third toast is shown.
		assertTrue(activity.isFinishing());
		assertEquals(2, ShadowToast.shownToastCount());
	}

	@Test
	public void moreChecksForUpdateByHandAndContactShowsItsLines() {
		MainActivity activity = start();
		// The automatic update dialog is dismissed and the shown-dialog record is cleared. That
		// way the later wait can only be satisfied by the dialog from the manual check.
		waitUntil(() -> shownUpdateDialog() != null);
		shownUpdateDialog().dismiss();
		ShadowDialog.reset();

		click(activity, R.id.btn_contact);
		View root = activity.findViewById(R.id.fragment_container);
		// Each contact line is looked up through its string resource, so the check holds whatever
		// text those resources contain.
		for (int line : new int[] { R.string.contact_company, R.string.contact_phone, R.string.contact_email,
				R.string.contact_address }) {
			assertTrue(shows(root, activity.getString(line)));
		}

		click(activity, R.id.btn_more);
		click(activity, R.id.more_check_update);
		waitUntil(() -> shownUpdateDialog() != null);
		assertTrue(shows(shownUpdateDialog().getWindow().getDecorView(), "发现新版本"));
	}

	@Test
	public void handCheckWithoutNewerVersionToasts() {
		// The installed package's version is edited before the activity starts, so every update
		// check in this test reads the new value.
		PackageInfo info = shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
				.getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName());
		info.versionCode = 2; // the same as the server's latest: not newer
		MainActivity activity = start();
		click(activity, R.id.btn_more);
		click(activity, R.id.more_check_update);
		// The "already latest" toast appears only because the manual check passes true; no dialog
		// appears, either from the automatic check or from the manual one.
		waitUntil(() -> "当前已是最新版本".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(shownUpdateDialog());
	}
}
