// Small stand-in written for this app (not the original push library): the one constant the app uses.
package com.baidu.android.pushservice;

public final class PushConstants {
    /** Login type for startWork: authenticate with the app's API key. */
    public static final int LOGIN_TYPE_API_KEY = 0;

    private PushConstants() {
    }
}
