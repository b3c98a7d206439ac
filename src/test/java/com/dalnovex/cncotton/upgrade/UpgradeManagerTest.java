package com.dalnovex.cncotton.upgrade;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import com.dalnovex.cncotton.AppTestCase;
import com.dalnovex.cncotton.MainActivity;
import com.dalnovex.cncotton.R;
import com.dalnovex.cncotton.common.app.Constant;
import com.dalnovex.cncotton.common.app.URLConstant;
import com.dalnovex.cncotton.common.compoment.CustomDialog;
import com.dalnovex.cncotton.common.compoment.CustomProgressDialog;

import java.io.File;
import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UpgradeManagerTest extends AppTestCase {

	private final Application app = RuntimeEnvironment.getApplication();
	private final File apk = new File(Constant.DOWNLOAD_DIR, "cncic-2.0.apk");

	@Before
	public void removeOldDownload() {
		apk.delete();
	}

	private static String text(Dialog dialog, int id) {
		return ((TextView) dialog.findViewById(id)).getText().toString();
	}

	/** Starts the app and waits for its update check to offer version 2.0. */
	private CustomDialog offer(MainActivity[] main) {
		main[0] = Robolectric.buildActivity(MainActivity.class).setup().get();
		waitUntil(() -> ShadowDialog.getLatestDialog() instanceof CustomDialog);
		return (CustomDialog) ShadowDialog.getLatestDialog();
	}

	@Test
	public void higherVersionOffersUpgradeThatDownloadsAndInstalls() throws Exception {
		MainActivity[] main = new MainActivity[1];
		CustomDialog dialog = offer(main);
		assertTrue(dialog.isShowing());
		assertEquals("发现新版本", text(dialog, R.id.dialog_title));
		assertTrue(text(dialog, R.id.dialog_message).startsWith("检测到新版本2.0，"));
		assertEquals("取消", text(dialog, R.id.dialog_btn_left));
		assertEquals("升级", text(dialog, R.id.dialog_btn_right));

		dialog.findViewById(R.id.dialog_btn_right).performClick();
		assertFalse(dialog.isShowing());
		Dialog progress = ShadowDialog.getLatestDialog();
		assertTrue(progress instanceof CustomProgressDialog && progress.isShowing());
		Intent[] install = new Intent[1];
		waitUntil(() -> {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			return (install[0] = shadowOf(main[0]).getNextStartedActivity()) != null;
		});

		assertEquals(Intent.ACTION_VIEW, install[0].getAction());
		assertEquals("application/vnd.android.package-archive", install[0].getType());
		assertEquals(Uri.fromFile(apk), install[0].getData());
		assertArrayEquals(Files.readAllBytes(Paths.get("stubs/server/apk/cncic-2.0.apk")), Files.readAllBytes(apk.toPath()));
		assertEquals("正在下载：100.00%", text(progress, R.id.progress_message));
		assertFalse(progress.isShowing());
	}

	/** Taps 升级 on the offer and waits until the download has ended: installed or failed. */
	private static Intent upgrade(MainActivity main, CustomDialog offer) {
		offer.findViewById(R.id.dialog_btn_right).performClick();
		Dialog progress = ShadowDialog.getLatestDialog();
		waitUntil(() -> {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			return !progress.isShowing();
		});
		return shadowOf(main).getNextStartedActivity();
	}

	@Test
	public void downloadCutOffMidwayIsFetchedAgainAndOpensInTheDevicesInstaller() throws Exception {
		// this device's package installer lives under another package name
		ComponentName installer = new ComponentName("com.google.android.packageinstaller", "com.google.android.packageinstaller.InstallStart");
		IntentFilter apkFilter = new IntentFilter(Intent.ACTION_VIEW);
		apkFilter.addCategory(Intent.CATEGORY_DEFAULT);
		apkFilter.addDataScheme("file");
		apkFilter.addDataType("application/vnd.android.package-archive");
		shadowOf(app.getPackageManager()).addActivityIfNotPresent(installer);
		shadowOf(app.getPackageManager()).addIntentFilterForActivity(installer, apkFilter);
		shadowOf(app).checkActivities(true);

		MainActivity[] main = new MainActivity[1];
		try (ServerSocket cutOff = new ServerSocket(0)) {
			new Thread(() -> {
				try (Socket client = cutOff.accept()) {
					client.getInputStream().read(new byte[4096]);
					client.getOutputStream().write("HTTP/1.1 200 OK\r\nTransfer-Encoding: chunked\r\n\r\n5\r\nPK\u0003\u0004\u0014\r\n".getBytes("ISO-8859-1"));
				} catch (IOException e) {
					throw new AssertionError(e);
				}
			}).start();
			FileHandler.init(FileHandler.TYPE_HTTP, app, "http://127.0.0.1:" + cutOff.getLocalPort() + "/", "", null, null);
			CustomDialog offer = offer(main);
			assertNull(upgrade(main[0], offer));
		}

		FileHandler.init(FileHandler.TYPE_HTTP, app, URLConstant.LATEST_APP_DOWNLOAD_URL, "", null, null);
		Dialog first = ShadowDialog.getLatestDialog();
		new UpgradeManager(main[0]).checkUpdate(true);
		waitUntil(() -> ShadowDialog.getLatestDialog() != first && ShadowDialog.getLatestDialog() instanceof CustomDialog);
		Intent install = upgrade(main[0], (CustomDialog) ShadowDialog.getLatestDialog());
		assertArrayEquals(Files.readAllBytes(Paths.get("stubs/server/apk/cncic-2.0.apk")), Files.readAllBytes(apk.toPath()));
		assertEquals(installer, app.getPackageManager().resolveActivity(install, 0).getComponentInfo().getComponentName());
	}

	@Test
	public void cancelClosesTheOfferAndDownloadsNothing() {
		MainActivity[] main = new MainActivity[1];
		CustomDialog dialog = offer(main);
		dialog.findViewById(R.id.dialog_btn_left).performClick();

		assertFalse(dialog.isShowing());
		assertEquals(1, ShadowDialog.getShownDialogs().size());
		assertNull(shadowOf(main[0]).getNextStartedActivity());
	}

	@Test
	public void sameVersionIsSilentAtStartAndToldWhenCheckedByHand() {
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 2;
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The by-hand check runs after the start check on the same serial executor.
		new UpgradeManager(main).checkUpdate(true);
		Dialog checking = ShadowDialog.getLatestDialog();
		waitUntil(() -> !checking.isShowing());

		assertEquals(1, ShadowToast.shownToastCount());
		assertEquals("当前已是最新版本", ShadowToast.getTextOfLatestToast());
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			assertFalse(dialog instanceof CustomDialog);
			assertFalse(dialog.isShowing());
		}
	}
}
