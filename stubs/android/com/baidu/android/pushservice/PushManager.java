// Small stand-in written for this app (not the original push library): startWork only logs and records the call.
package com.baidu.android.pushservice;

import android.content.Context;
import android.util.Log;

/**
 * The push cloud is not part of this build. startWork logs and remembers its last call so the app
 * (and its tests) can see that the push service was started; push messages reach the app as ordinary
 * broadcasts to its receiver.
 */
public final class PushManager {
    private static final String TAG = "PushManager";

    private static volatile int startCount;
    private static volatile int lastLoginType = -1;
    private static volatile String lastApiKey;

    private PushManager() {
    }

    public static void startWork(Context context, int loginType, String apiKey) {
        synchronized (PushManager.class) {
            lastLoginType = loginType;
            lastApiKey = apiKey;
            startCount++;
        }
        Log.i(TAG, "startWork loginType=" + loginType + " apiKey=" + apiKey);
    }

    /** True once startWork has been called (since the last reset). */
    public static boolean isStarted() {
        return startCount > 0;
    }

    /** How many times startWork has been called (since the last reset). */
    public static int getStartCount() {
        return startCount;
    }

    /** The loginType of the last startWork call, or -1 if none. */
    public static int getLastLoginType() {
        return lastLoginType;
    }

    /** The apiKey of the last startWork call, or null if none. */
    public static String getLastApiKey() {
        return lastApiKey;
    }

    /** Forgets all recorded calls (for tests). */
    public static synchronized void reset() {
        startCount = 0;
        lastLoginType = -1;
        lastApiKey = null;
    }
}
