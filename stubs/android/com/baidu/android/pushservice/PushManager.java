// Small stand-in written for this app (not the original push library): startWork only logs and records the call.
package com.baidu.android.pushservice;

import android.content.Context;
import android.util.Log;

/**
 * The push cloud is not part of this build. startWork logs and remembers the api key it was given,
 * so a run can see that the push service was started; push messages reach the app as ordinary
 * broadcasts to its receiver.
 */
public final class PushManager {

    private static String lastApiKey;

    private PushManager() {
    }

    public static void startWork(Context context, int loginType, String apiKey) {
        lastApiKey = apiKey;
        Log.i("PushManager", "startWork loginType=" + loginType + " apiKey=" + apiKey);
    }

    /** The api key of the last startWork call, or null when none came since reset. */
    public static String getLastApiKey() {
        return lastApiKey;
    }

    public static void reset() {
        lastApiKey = null;
    }
}
