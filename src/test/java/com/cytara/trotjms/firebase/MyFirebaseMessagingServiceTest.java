/*
 * Drives the push service under Robolectric: a message with a notification part posts a
 * notification whose tap starts the splash, and a new token leads to a topic subscription that
 * shows up in the log. Whether the user is subscribed comes from the fcm_receive_checked
 * preference. service() writes that preference before it creates the service, and the first splash
 * start sets it in the end-to-end test. The test keeps the AppStart it opened in app, so close()
 * releases it after each test.
 */
package com.cytara.trotjms.firebase;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;

import com.cytara.trotjms.AppStart;
import com.cytara.trotjms.ui.splash.SplashActivity;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Collections;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import app.context.PrefsUtil;

/** The push service: notifications for subscribed users that open the splash, topic on a new token. */
@RunWith(RobolectricTestRunner.class)
public class MyFirebaseMessagingServiceTest {
    private AppStart app;

    @After public void close() {
        if (app != null) app.close();
    }

    /**
     * Shared message. The splash must later store its fdata under fcm_data_key, and its title is
     * checked on the posted notification.
     */
    private static final RemoteMessage MESSAGE =
            new RemoteMessage(Map.of("fdata", "cate@Trot"), new RemoteMessage.Notification("Title", "Body"));

    /** The service created with fcm_receive_checked set to the given value. */
    private static MyFirebaseMessagingService service(String receive) {
        // The preference is written before the service is created, so it is already in place when
        // the message or token arrives.
        PrefsUtil.putString(PrefsUtil.getPrefs(RuntimeEnvironment.getApplication()), "fcm_receive_checked", receive);
        return Robolectric.setupService(MyFirebaseMessagingService.class);
    }

    private static NotificationManager notifications() {
        return RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
    }

    @Test public void aNotificationMessageIsShownAndItsTapOpensTheSplashWhichKeepsFdata() throws Exception {
        app = AppStart.server();
        app.launchSplash(null); // the first start subscribes the user
        // The first splash is torn down so that the later launchSplash(tap) builds a fresh one
        // from the tap intent.
        app.splash.pause().stop().destroy();
        Robolectric.setupService(MyFirebaseMessagingService.class).onMessageReceived(
                new RemoteMessage(Map.of("fdata", "search@Harbor"), new RemoteMessage.Notification("Earlier", "Body")));
        // A second push replaces the first, untapped one; its tap carries the second's fdata.
        Robolectric.setupService(MyFirebaseMessagingService.class).onMessageReceived(MESSAGE);
        // The notification is looked up by id 1. Since the second push replaced the first, the one
        // found there must carry the second push's title.
        Notification shown = shadowOf(notifications()).getNotification(1);
        assertEquals("com.cytara.trotjms", shown.getChannelId());
        assertEquals("Title", shown.extras.getString(Notification.EXTRA_TITLE));
        assertTrue(shadowOf(shown.contentIntent).isImmutable());
        Intent tap = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(SplashActivity.class.getName(), tap.getComponent().getClassName());
        // The flags are compared exactly, so any extra flag the service adds to the tap intent
        // fails the test.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_ANIMATION, tap.getFlags());
        app.launchSplash(tap);
        // Launching with the tap shows that the splash copies the intent's fdata extra into
        // fcm_data_key.
        assertEquals("cate@Trot", PrefsUtil.getString(PrefsUtil.getPrefs(app.splash.get()), "fcm_data_key", ""));
    }

    @Test public void nothingIsShownUnlessSubscribedOrWithoutANotificationPart() {
        // An empty fcm_receive_checked means not subscribed, so even a full message posts nothing.
        // The second call is subscribed, but its message has no notification part.
        service("").onMessageReceived(MESSAGE);
        service("Y").onMessageReceived(new RemoteMessage(Collections.emptyMap(), null));
        assertEquals(0, shadowOf(notifications()).size());
    }

    @Test public void aNewTokenSubscribesToTheTopicAgain() {
        service("Y").onNewToken("token");
        // The subscription can only be seen through the FirebaseMessaging log tag, so this check
        // depends on that exact log text.
        assertTrue(ShadowLog.getLogsForTag("FirebaseMessaging").stream()
                .anyMatch(item -> item.msg.equals("subscribeToTopic trotjms_alarm")));
    }
}
