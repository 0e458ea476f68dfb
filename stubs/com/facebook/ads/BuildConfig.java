// Stand-in for Facebook Audience Network's build flags (ad service, not rebuilt).
package com.facebook.ads;

public final class BuildConfig {
    public static final boolean DEBUG = false;

    private BuildConfig() {}
}
