package com.dalnovex.cncotton;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.preference.PreferenceManager;

import com.dalnovex.cncotton.common.app.CnCottonApplication;

import cncotton.stub.StubServer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * Shared set-up for the app's tests: the backend stand-in on port 9090 (server.example reaches it
 * through stubs/hosts) and nobody logged in before each test, and a way to wait for the app's
 * background requests.
 */
public abstract class AppTestCase {

	private static StubServer server;

	@Before
	public void startServer() throws IOException {
		if (server == null) {
			server = StubServer.start(StubServer.DEFAULT_PORT);
		}
	}

	@Before
	public void logOut() {
		CnCottonApplication.userName = null;
		CnCottonApplication.aliveActivitys.clear();
	}

	/** Takes the backend away until the next test starts it again: requests get no answer. */
	public static void stopServer() {
		server.stop();
		server = null;
	}

	/** Stands for a finished login: the user name the app checks and the user id it sends. */
	public static void logIn(String userName, String userId) {
		CnCottonApplication.userName = userName;
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putString("Cncic_UserId", userId).commit();
	}

	/** From now on the app's background requests wait in the returned list until answered. */
	public static List<Runnable> holdRequests() {
		List<Runnable> held = new ArrayList<>();
		ShadowPausedAsyncTask.overrideExecutor(held::add);
		return held;
	}

	/** Sends the held requests now and hands their answers to the app. */
	public static void answer(List<Runnable> held) {
		held.forEach(Runnable::run);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs the main looper until the condition holds; fails after ten seconds. */
	public static void waitUntil(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			assertTrue("condition not met in time", System.currentTimeMillis() < end);
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}
}
