/*
 * Publishes the running application in static fields so that any code can reach it and its context
 * without a Context argument. Multidex is installed when the base context is attached. Then
 * onCreate runs the framework's own onCreate, stores the instance and sets up the AppLovin and
 * Audience Network ad SDKs. The Companion accessors throw while no instance is set, which is
 * before onCreate and again after onTerminate.
 */
package com.cytara.trotjms;

import android.content.Context;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import com.applovin.sdk.AppLovinSdk;
import com.facebook.ads.AudienceNetworkAds;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

import logging.AppLogger;

public class MyApp extends MultiDexApplication {
    private static MyApp instance;
    /**
     * Companion and companion refer to one and the same object.
     */
    public static final Companion Companion = new Companion();
    public static final Companion companion = Companion;
    /** The application context, published with the instance in onCreate. */
    public static Context appContext;
    public static Context context;

    public static final MyApp getInstance() {
        return instance;
    }

    public static void safedkOnCreate(MyApp app) {
        AppLogger.INSTANCE.i("MyApp", "onCreate()");
        app.superOnCreate();
        instance = app;
        appContext = app;
        // The instance must be stored before the AppLovin calls below, because they go through
        // Companion.getApp, which throws while instance is null.
        context = app;

        //메디에이션 붙이기
        AppLovinSdk.getInstance(Companion.getApp()).setMediationProvider("max");
        // The callback is empty, so the SDK's configuration result is ignored.
        AppLovinSdk.initializeSdk(Companion.getApp(), configuration -> { });
        AudienceNetworkAds.initialize(app);
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        AppLogger.INSTANCE.i("MyApp", "attachBaseContext()");
        super.attachBaseContext(newBase);
        // Installed here so classes in secondary dex files can be loaded before onCreate; both the
        // androidx and the support-library installers are called.
        MultiDex.install(this);
        android.support.multidex.MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        Logger.d("SafeDK|SafeDK: App> Lcom/cytara/trotjms/MyApp;->onCreate()V");
        DexBridge.appClassOnCreateBefore(this);
        safedkOnCreate(this);
    }

    @Override
    public void onTerminate() {
        AppLogger.INSTANCE.i("MyApp", "onTerminate()");
        super.onTerminate();
        // Only instance is cleared, so appContext and context keep the old reference while
        // Companion.getApp starts throwing.
        instance = null;
    }

    /**
     * Unlike getInstance, which can return null, this throws IllegalStateException when no
     * instance is set.
     */
    public static MyApp instance() {
        return Companion.getApp();
    }

    public static Context appContext() {
        return Companion.getApp();
    }

    public static final class Companion {
        private Companion() {}

        public final MyApp getInstance() {
            return getApp();
        }

        public final Context getContext() {
            return getApp();
        }

        public final Context getAppContext() {
            return getApp();
        }

        /**
         * Throws rather than returning null, so callers never receive a null application.
         */
        public final MyApp getApp() {
            if (MyApp.getInstance() == null) {
                throw new IllegalStateException("this application does not inherit MyApp");
            }
            return MyApp.getInstance();
        }
    }

    /**
     * A static method cannot call super, so this gives safedkOnCreate a way to run
     * Application.onCreate on the instance.
     */
    private void superOnCreate() {
        super.onCreate();
    }
}
