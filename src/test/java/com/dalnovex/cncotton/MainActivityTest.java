package com.dalnovex.cncotton;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.dalnovex.cncotton.common.app.CnCottonApplication;
import com.dalnovex.cncotton.common.app.Constant;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends AppTestCase {

	@Test
	public void startOpensSupplyPageOfSupplyDemandTabAndChecksForUpdate() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

		assertTrue(new File(Constant.DOWNLOAD_DIR).isDirectory());
		assertTrue(new File(Constant.LOG_DIR).isDirectory());
		assertTrue(activity.findViewById(R.id.btn_supplydemand).isSelected());
		assertFalse(activity.findViewById(R.id.btn_mymessage).isSelected());
		assertEquals(1, ((ViewPager) activity.findViewById(R.id.vPager)).getCurrentItem());

		CnCottonApplication app = (CnCottonApplication) activity.getApplication();
		waitUntil(() -> app.xtXhzyList.size() == 10 && ShadowDialog.getLatestDialog() != null);
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void startWithoutNetworkOnlyShowsToast() {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(null);

		Robolectric.buildActivity(MainActivity.class).setup();

		assertEquals("网络不可用", ShadowToast.getTextOfLatestToast());
	}
}
