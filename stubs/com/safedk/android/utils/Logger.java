// Stand-in for SafeDK's logger (ad-monitoring SDK, not rebuilt): writes to the log.
package com.safedk.android.utils;

public final class Logger {
    private Logger() {}

    public static void d(String msg) {
        android.util.Log.d("SafeDK", msg);
    }
}
