/*
 * Drives LoginActivity through its form and checks what a login leaves behind. submit fills the
 * account and password fields, sets the save-password box and clicks login. Tests then wait for
 * CnCottonApplication.userName or for a toast. Credentials are kept in the default
 * SharedPreferences under Cncic_* keys, and the next LoginActivity reads them back to fill its
 * form. Before each test the preferences and the key recorded by PushManager are cleared, so one
 * test's login cannot satisfy another's checks.
 */
package com.dalnovex.cncotton.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.baidu.android.pushservice.PushManager;
import com.dalnovex.cncotton.AppTestCase;
import com.dalnovex.cncotton.R;
import com.dalnovex.cncotton.common.app.CnCottonApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest extends AppTestCase {

	private SharedPreferences prefs;

	@Before
	public void clear() {
		prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
		// commit writes synchronously, so the activity opened next already sees an empty store.
		prefs.edit().clear().commit();
		PushManager.reset();
	}

	private static LoginActivity open() {
		return Robolectric.buildActivity(LoginActivity.class).setup().get();
	}

	private static EditText field(LoginActivity a, int id) {
		return (EditText) a.findViewById(id);
	}

	private static void submit(LoginActivity a, String user, String password, boolean savePassword) {
		field(a, R.id.login_edit_account).setText(user);
		field(a, R.id.login_edit_pwd).setText(password);
		((CheckBox) a.findViewById(R.id.login_cb_savepwd)).setChecked(savePassword);
		a.findViewById(R.id.login_btn_login).performClick();
	}

	@Test
	public void knownUserLogsInSavesAndIsRememberedNextOpen() {
		LoginActivity a = open();
		// A successful login saves the user name, the id 1001 and the password, starts push with
		// the key shown and finishes the activity. A new LoginActivity then refills both fields
		// and ticks the box.
		submit(a, "zhangsan", "123456", true);
		waitUntil(() -> CnCottonApplication.userName != null);

		assertEquals("zhangsan", CnCottonApplication.userName);
		assertEquals("zhangsan", prefs.getString("Cncic_UserName", null));
		assertEquals("1001", prefs.getString("Cncic_UserId", null));
		assertEquals("123456", prefs.getString("Cncic_PassWord", null));
		assertEquals("local-push-key", PushManager.getLastApiKey());
		assertTrue(a.isFinishing());

		LoginActivity next = open();
		assertEquals("zhangsan", field(next, R.id.login_edit_account).getText().toString());
		assertEquals("123456", field(next, R.id.login_edit_pwd).getText().toString());
		assertTrue(((CheckBox) next.findViewById(R.id.login_cb_savepwd)).isChecked());
	}

	@Test
	public void withoutSavePasswordThePasswordIsDroppedAndNotRestored() {
		// An old saved password is planted first. An unticked box must remove the key, not merely
		// leave the old value in place.
		prefs.edit().putString("Cncic_PassWord", "old").commit();
		LoginActivity a = open();
		submit(a, "lisi", "abc123", false);
		waitUntil(() -> CnCottonApplication.userName != null);

		assertEquals("1002", prefs.getString("Cncic_UserId", null));
		assertEquals("lisi", prefs.getString("Cncic_UserName", null));
		assertFalse(prefs.contains("Cncic_PassWord"));
		LoginActivity next = open();
		assertEquals("", field(next, R.id.login_edit_pwd).getText().toString());
	}

	@Test
	public void emptyUserOrPasswordMarksTheField() {
		LoginActivity a = open();
		// A single space counts as an empty user name. Each empty field gets its error text, no
		// request is sent and the activity stays open.
		submit(a, " ", "123456", false);
		assertEquals("请输入用户名！", field(a, R.id.login_edit_account).getError().toString());

		submit(a, "zhangsan", "", false);
		assertEquals("请输入密码！", field(a, R.id.login_edit_pwd).getError().toString());
		assertNull(ShadowToast.getLatestToast());
		assertNull(CnCottonApplication.userName);
		assertFalse(a.isFinishing());
	}

	@Test
	public void wrongPasswordOrNoAnswerToasts() {
		LoginActivity a = open();
		// A wrong password produces the server's error toast and nothing is saved. Once the server
		// is stopped, correct credentials produce the 网络连接失败！ toast instead.
		submit(a, "zhangsan", "654321", true);
		waitUntil(() -> ShadowToast.getLatestToast() != null);

		assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
		assertNull(CnCottonApplication.userName);
		assertFalse(prefs.contains("Cncic_UserId"));
		assertNull(PushManager.getLastApiKey());
		assertFalse(a.isFinishing());

		stopServer();
		submit(a, "zhangsan", "123456", true);
		waitUntil(() -> "网络连接失败！".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(CnCottonApplication.userName);
	}

	@Test
	public void clearIconsShowWhileTheFocusedFieldHasTextAndClearIt() {
		LoginActivity a = open();
		EditText user = field(a, R.id.login_edit_account);
		EditText password = field(a, R.id.login_edit_pwd);
		View clearUser = a.findViewById(R.id.del_login_username);
		View clearPassword = a.findViewById(R.id.del_login_pwd);

		// Each clear icon is visible only while its own field has focus and text. Tapping it
		// empties only that field and hides the icon again.
		user.requestFocus();
		assertEquals(View.GONE, clearUser.getVisibility());
		user.setText("zhangsan");
		assertEquals(View.VISIBLE, clearUser.getVisibility());
		password.setText("123456");
		password.requestFocus();
		assertEquals(View.GONE, clearUser.getVisibility());
		assertEquals(View.VISIBLE, clearPassword.getVisibility());
		user.requestFocus();
		assertEquals(View.VISIBLE, clearUser.getVisibility());
		assertEquals(View.GONE, clearPassword.getVisibility());

		clearUser.performClick();
		assertEquals("", user.getText().toString());
		assertEquals(View.GONE, clearUser.getVisibility());
		assertEquals("123456", password.getText().toString());
	}
}
