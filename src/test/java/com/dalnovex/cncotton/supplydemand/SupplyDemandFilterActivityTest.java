/*
 * Robolectric tests of the supply filter screen. Checked boxes and typed strengths become an
 * XhzyRequest that is returned as the activity result and saved as JSON under Cncic_Filter in
 * default preferences, and the next open restores boxes and text from that saved value. Leaving
 * through the header's return button must finish with RESULT_CANCELED, no result intent and
 * nothing saved.
 */
package com.dalnovex.cncotton.supplydemand;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.widget.CheckBox;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.dalnovex.cncotton.AppTestCase;
import com.dalnovex.cncotton.R;
import com.dalnovex.cncotton.supplydemand.xhzy.manager.XhzyRequest;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** The supply filter screen, opened as SupplyDemandFragment opens it (extra index 1). */
@RunWith(RobolectricTestRunner.class)
public class SupplyDemandFilterActivityTest extends AppTestCase {

	/**
	 * The check boxes compared between opens; checked() looks only at these ids.
	 */
	private static final List<Integer> BOXES = Arrays.asList(R.id.type_cb_szm, R.id.type_cb_jcm,
			R.id.ztysj_cb_11, R.id.ztysj_cb_21, R.id.ztysj_cb_31, R.id.ztysj_cb_41, R.id.ztysj_cb_51,
			R.id.ztysj_cb_12, R.id.ztysj_cb_22, R.id.ztysj_cb_32, R.id.ztysj_cb_13, R.id.ztysj_cb_23,
			R.id.ztysj_cb_33, R.id.ztysj_cb_14, R.id.ztysj_cb_24, R.id.ztysj_cb_0, R.id.ztcdj_cb_26,
			R.id.ztcdj_cb_27, R.id.ztcdj_cb_28, R.id.ztcdj_cb_29, R.id.ztcdj_cb_30, R.id.ztcdj_cb_31,
			R.id.ztcdj_cb_32, R.id.ztcdj_cb_0, R.id.ztmkl_cb_C1, R.id.ztmkl_cb_B1, R.id.ztmkl_cb_A,
			R.id.ztmkl_cb_B2, R.id.ztmkl_cb_C2, R.id.ztmkl_cb_0);

	/**
	 * Opens the screen as the supply page does, with index 1, and runs it to resumed.
	 */
	private static SupplyDemandFilterActivity open() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SupplyDemandFilterActivity.class);
		intent.putExtra("index", 1);
		return Robolectric.buildActivity(SupplyDemandFilterActivity.class, intent).setup().get();
	}

	/**
	 * Collects the ids of checked boxes; an empty set means nothing is picked.
	 */
	private static Set<Integer> checked(Activity screen) {
		Set<Integer> ids = new HashSet<>();
		for (int id : BOXES) {
			if (((CheckBox) screen.findViewById(id)).isChecked()) {
				ids.add(id);
			}
		}
		return ids;
	}

	@Test
	public void checkedBoxesAndStrengthsBecomeRequestSavedAndRestoredNextOpen() {
		SupplyDemandFilterActivity screen = open();
		assertTrue(checked(screen).isEmpty());
		// Ten boxes spread over the type, ztysj, ztcdj and ztmkl groups.
		Set<Integer> picked = new HashSet<>(Arrays.asList(R.id.type_cb_szm, R.id.type_cb_jcm, R.id.ztysj_cb_11,
				R.id.ztysj_cb_31, R.id.ztcdj_cb_26, R.id.ztcdj_cb_27, R.id.ztcdj_cb_28, R.id.ztcdj_cb_32,
				R.id.ztmkl_cb_C1, R.id.ztmkl_cb_A));
		for (int id : picked) {
			// performClick toggles, so each box must start unchecked, as the assertion above
			// ensures.
			screen.findViewById(id).performClick();
		}
		((EditText) screen.findViewById(R.id.dlbqd_et)).setText(" 28.5 ");
		((EditText) screen.findViewById(R.id.cdzqd_et)).setText("82");
		// The filter header button builds the request, sets the result and finishes.
		screen.findViewById(R.id.layout_header_filter).performClick();

		ShadowActivity shadow = shadowOf(screen);
		assertTrue(screen.isFinishing());
		// The result code is 1, not RESULT_OK, which is -1.
		assertEquals(1, shadow.getResultCode());
		XhzyRequest request = (XhzyRequest) shadow.getResultIntent().getSerializableExtra("request");
		// Both type boxes give 1,2, and the ztysj boxes 11 and 31 give 11,31.
		assertEquals("1,2", request.getMhlx());
		assertEquals("11,31", request.getPj());
		// The ztcdj boxes split three ways: 26 goes to getCdj_1, 32 to getCdj_10, and 27 and 28
		// join into getCdj.
		assertEquals("27,28", request.getCdj());
		assertEquals("26", request.getCdj_1());
		assertEquals("32", request.getCdj_10());
		assertEquals("C1,A", request.getHy_jysj_mkldc());
		// The typed strength is trimmed, so " 28.5 " becomes 28.5.
		assertEquals("28.5", request.getDlbqd());
		assertEquals("82", request.getCdzqd());
		// The saved preference is exactly the request serialized by fastjson.
		assertEquals(JSON.toJSONString(request), PreferenceManager
				.getDefaultSharedPreferences(screen).getString("Cncic_Filter", null));

		// A fresh screen reads the saved filter back into the same boxes and text.
		SupplyDemandFilterActivity again = open();
		assertEquals(picked, checked(again));
		assertEquals("28.5", ((EditText) again.findViewById(R.id.dlbqd_et)).getText().toString());
		assertEquals("82", ((EditText) again.findViewById(R.id.cdzqd_et)).getText().toString());
	}

	@Test
	public void returnClosesWithoutResultOrSaving() {
		SupplyDemandFilterActivity screen = open();
		// A box is checked first so that any save on return would be seen.
		screen.findViewById(R.id.type_cb_szm).performClick();
		screen.findViewById(R.id.layout_header_return).performClick();
		assertTrue(screen.isFinishing());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(screen).getResultCode());
		assertNull(shadowOf(screen).getResultIntent());
		assertNull(PreferenceManager.getDefaultSharedPreferences(screen).getString("Cncic_Filter", null));
	}
}
