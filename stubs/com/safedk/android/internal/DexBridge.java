// Stand-in for SafeDK's start-up hook (ad-monitoring SDK, not rebuilt): does nothing.
package com.safedk.android.internal;

import android.content.Context;

public final class DexBridge {
    private DexBridge() {}

    public static void appClassOnCreateBefore(Context context) {}
}
