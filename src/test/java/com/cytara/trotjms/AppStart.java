package com.cytara.trotjms;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import app.db.DbHelper;
import appserver.AppServer;
import com.cytara.trotjms.ui.main.MainActivity;
import com.cytara.trotjms.ui.splash.SplashActivity;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The app's start for tests, as the launcher runs it: the app's server, the splash with its import,
 * then the main screen. close() ends the screens (and their bus subscriptions) and the server.
 */
public final class AppStart {
    public final AppServer server;
    public ActivityController<SplashActivity> splash;
    public ActivityController<MainActivity> main;

    private AppStart(AppServer server) {
        this.server = server;
    }

    /** Starts the server and points the app at it; the database starts empty. */
    public static AppStart server() throws Exception {
        if (DbHelper.getInstance() != null) DbHelper.getInstance().close();
        DbHelper.setInstance(null);
        AppStart app = new AppStart(AppServer.start());
        System.setProperty(FirebaseRemoteConfig.SERVER_URL_PROPERTY, app.server.url());
        return app;
    }

    /** The whole start, up to the main screen shown with the imported playlists. */
    public static AppStart launch() throws Exception {
        AppStart app = server();
        app.openMain(app.launchSplash(null));
        return app;
    }

    /** Launches the splash with the launcher's intent (plus extras, if any) and waits until it opens the next screen. */
    public Intent launchSplash(Intent extras) {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        if (extras != null) launch.putExtras(extras);
        splash = Robolectric.buildActivity(SplashActivity.class, launch).setup();
        Intent[] next = new Intent[1];
        assertTrue("the splash opened the next screen",
                waitFor(() -> (next[0] = shadowOf(splash.get()).getNextStartedActivity()) != null));
        return next[0];
    }

    public MainActivity openMain(Intent intent) {
        return openMain(intent, created -> {});
    }

    /** As openMain, handing the activity to created after its onCreate, before its fragments are made. */
    public MainActivity openMain(Intent intent, Consumer<MainActivity> created) {
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        main = Robolectric.buildActivity(MainActivity.class, intent).create();
        created.accept(main.get());
        main.start().postCreate(null).resume().visible();
        idle();
        return main.get();
    }

    public void close() {
        if (main != null) main.pause().stop().destroy();
        if (splash != null && !splash.get().isDestroyed()) splash.pause().stop().destroy();
        server.stop();
    }

    /** Runs the main looper for a moment, letting background work (io threads, the network) land. */
    public static void idle() {
        for (int i = 0; i < 10; i++) step();
    }

    /** Runs the main looper until the condition holds, for at most 20 seconds. */
    public static boolean waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 400; i++) {
            if (condition.getAsBoolean()) return true;
            step();
        }
        return condition.getAsBoolean();
    }

    private static void step() {
        shadowOf(Looper.getMainLooper()).idle();
        try {
            Thread.sleep(50);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }
}
