/*
 * Checks the app's shared plumbing: the default uncaught-exception handler, PostTask and GetTask,
 * and MessageManager's dispatch of Command objects to registered MessageClient objects.
 * MessageManager keeps its clients in a static field, so before each test that field is nulled
 * through reflection; otherwise clients registered by one test would take the next test's
 * commands. The task tests watch the outcome either through the activity they were given or
 * through a client they register themselves.
 */
package com.dalnovex.cncotton.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Process;
import android.preference.PreferenceManager;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.dalnovex.cncotton.AppTestCase;
import com.dalnovex.cncotton.MainActivity;
import com.dalnovex.cncotton.R;
import com.dalnovex.cncotton.common.app.CnCottonApplication;
import com.dalnovex.cncotton.common.app.Constant;
import com.dalnovex.cncotton.common.app.URLConstant;
import com.dalnovex.cncotton.common.messagequeue.Command;
import com.dalnovex.cncotton.common.messagequeue.MessageClient;
import com.dalnovex.cncotton.common.messagequeue.MessageManager;
import com.dalnovex.cncotton.common.util.GetTask;
import com.dalnovex.cncotton.common.util.PostTask;
import com.dalnovex.cncotton.login.LoginActivity;
import com.dalnovex.cncotton.login.manager.LoginRequest;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;

@RunWith(RobolectricTestRunner.class)
public class CommonTest extends AppTestCase {

	@Before
	public void clearClients() throws Exception {
		// The field is set to null rather than emptied, and the later tests register right
		// afterwards, so registerClient copes with a missing list.
		Field clients = MessageManager.class.getDeclaredField("clientList");
		clients.setAccessible(true);
		clients.set(null, null);
	}

	@Test
	public void uncaughtExceptionWritesLogAndFinishesAllActivities() throws Exception {
		Thread.UncaughtExceptionHandler old = Thread.getDefaultUncaughtExceptionHandler();
		// The default handler is cleared, so any handler found after the activities start was
		// installed during their setup. The finally block restores the runner's handler for later
		// tests.
		Thread.setDefaultUncaughtExceptionHandler(null);
		try {
			MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
			LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
			// A snapshot of the log directory lets the test isolate the one file the crash writes.
			File[] before = new File(Constant.LOG_DIR).listFiles();

			// The handler is called directly rather than by throwing, so the test keeps running to
			// check its effects.
			Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(),
					new IllegalStateException("crash-marker"));

			List<File> added = new ArrayList<>(Arrays.asList(new File(Constant.LOG_DIR).listFiles()));
			added.removeAll(Arrays.asList(before));
			assertEquals(1, added.size());
			assertTrue(new String(Files.readAllBytes(added.get(0).toPath()), "UTF-8").contains("crash-marker"));
			// Both open activities are finishing, and ShadowProcess records that the process was
			// killed.
			assertTrue(main.isFinishing());
			assertTrue(login.isFinishing());
			assertTrue(ShadowProcess.wasKilled(Process.myPid()));
		} finally {
			Thread.setDefaultUncaughtExceptionHandler(old);
		}
	}

	@Test
	public void postTaskResultReachesLoginClientWhichLogsIn() {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((EditText) login.findViewById(R.id.login_edit_account)).setText("wangwu");
		LoginRequest request = new LoginRequest();
		request.setUsername("wangwu");
		request.setPassword("654321");

		// The request is sent as JSON to LOGIN_URL, and user 1003 counts as logged in once
		// CnCottonApplication.userName is set.
		new PostTask(login, "").execute(URLConstant.LOGIN_URL, JSON.toJSON(request), 1);
		waitUntil(() -> CnCottonApplication.userName != null);

		assertEquals("wangwu", CnCottonApplication.userName);
		assertEquals("1003", PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
				.getString("Cncic_UserId", null));
		assertTrue(login.isFinishing());
	}

	@Test
	public void getTaskWithTooFewParamsPostsNoDataAndClosesItsDialog() {
		List<Command> taken = new ArrayList<>();
		MessageManager.registerClient(new MessageClient(MessageClient.UICLIENT) {
			@Override
			public int postMessage(Command command) {
				taken.add(command);
				return 1;
			}
		});
		// The task is given only the URL. Its answer still arrives, but with null data, and its
		// progress dialog is closed.
		new GetTask(Robolectric.buildActivity(Activity.class).setup().get(), "").execute(URLConstant.APP_UPDATE_CHECK_URL);
		waitUntil(() -> !taken.isEmpty());

		assertNull(taken.get(0).getCommandData());
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void commandGoesToFirstClientOfItsTypeThatTakesIt() {
		List<String> seen = new ArrayList<>();
		MessageManager.registerClient(client("logic", MessageClient.LOGICCLIENT, 1, seen));
		MessageManager.registerClient(client("passes", MessageClient.UICLIENT, 0, seen));
		MessageManager.registerClient(client("takes", MessageClient.UICLIENT, 1, seen));
		MessageManager.registerClient(client("late", MessageClient.UICLIENT, 1, seen));

		// A Command of default type skips the logic client. It goes to the UI clients in
		// registration order until one returns 1, so "late" is never asked.
		MessageManager.postMessage(new Command());
		assertEquals(Arrays.asList("passes", "takes"), seen);

		seen.clear();
		Command logic = new Command();
		logic.setCommandType(MessageClient.LOGICCLIENT);
		MessageManager.postMessage(logic);
		assertEquals(Arrays.asList("logic"), seen);
	}

	private static MessageClient client(String name, int type, int answer, List<String> seen) {
		// Returning 1 takes the command and returning 0 passes it on; the client records every
		// call in seen.
		return new MessageClient(type) {
			@Override
			public int postMessage(Command command) {
				seen.add(name);
				return answer;
			}
		};
	}
}
