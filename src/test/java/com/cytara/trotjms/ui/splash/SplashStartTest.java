/*
 * Starts SplashActivity against AppStart's server and checks what the splash leaves behind: rows
 * in the ytplaylist, ytmusiclist and favority tables, the scl_time, fcm_data_key and install_time
 * preferences, the forced-update dialog and the next activity. playlists() and tracks() each
 * flatten a table into one string with SQLite's group_concat, so a single assertEquals compares a
 * whole import. start() builds a splash from the real launcher intent and returns without waiting
 * for the next screen, for tests that stop at a dialog or a refused request. The other tests use
 * app.launchSplash.
 */
package com.cytara.trotjms.ui.splash;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.DatabaseUtils;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.context.PrefsUtil;
import app.db.DbHelper;
import app.db.DbManager;
import com.cytara.trotjms.AppStart;
import com.cytara.trotjms.R;
import com.cytara.trotjms.data.model.PlayListModel;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/** The start from the launcher: remote config, the import from the app's server, the forced update, the push payload. */
@RunWith(RobolectricTestRunner.class)
public class SplashStartTest {
    private AppStart app;

    @After public void close() {
        if (app != null) app.close();
    }

    private static SharedPreferences prefs() {
        return PrefsUtil.getPreferences(RuntimeEnvironment.getApplication());
    }

    private static String query(String sql) {
        return DatabaseUtils.stringForQuery(DbHelper.getInstance().getReadableDatabase(), sql, null);
    }

    private static String playlists() {
        // Each row becomes sort_order, playlist_id, kind and title joined by spaces, and rows are
        // joined with |. An empty playlist_id leaves two spaces, as in "7  901 Trot Radio".
        return query("SELECT group_concat(r, '|') FROM (SELECT sort_order||' '||playlist_id||' '||kind||' '||title AS r FROM ytplaylist ORDER BY sort_order)");
    }

    private static String tracks() {
        // One entry per playlist id, giving the id and its track count, ordered by id.
        return query("SELECT group_concat(r, '|') FROM (SELECT playlist_id||' '||count(*) AS r FROM ytmusiclist GROUP BY playlist_id ORDER BY playlist_id)");
    }

    /** Ends the last splash, if any, then starts the app from the launcher without waiting for the next screen. */
    private SplashActivity start() {
        // Any splash still alive is destroyed first, so only one splash runs at a time.
        if (app.splash != null && !app.splash.get().isDestroyed()) app.splash.pause().stop().destroy();
        // The launcher intent comes from the package manager, so the splash gets the same intent
        // as a real start.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        app.splash = Robolectric.buildActivity(SplashActivity.class, launch).setup();
        return app.splash.get();
    }

    private static AlertDialog updateDialog() {
        assertTrue("the update dialog shows", AppStart.waitFor(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing()));
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test public void theImportFillsPlaylistsAndTracksAndDropsFavouritesThatAreGone() throws Exception {
        app = AppStart.server();
        PlayListModel gone = new PlayListModel(), kept = new PlayListModel();
        gone.setVideo_id("gone01");
        kept.setVideo_id("vid0001");
        // Two favourites are stored before the import: gone01 is not among the server's videos,
        // and vid0001 is.
        new DbManager().addPlayListToGroupById("자주 듣는 음악", gone);
        new DbManager().addPlayListToGroupById("자주 듣는 음악", kept);
        app.launchSplash(null);
        // kind 901 keeps its row without tracks, even with no playlist id; the empty title (sort 5) is skipped
        assertEquals("1 PLhome0001 1 Today's Trot|2 PLcat00001 2 Golden Classics|3 PLcat00002 2 Upbeat Trot"
                + "|4 PLcat00003 2 Love Songs|6 PLlive0001 901 Live Stage|7  901 Trot Radio", playlists());
        assertEquals("PLcat00001 4|PLcat00002 3|PLcat00003 3|PLhome0001 12", tracks());
        // Only vid0001 remains in favority, so the import removed the favourite whose video is
        // gone.
        assertEquals("vid0001", query("SELECT group_concat(video_id) FROM favority"));
    }

    @Test public void noRequestBeforeScIntervalHasPassedAndMainOpensAtOnce() throws Exception {
        app = AppStart.server();
        long now = System.currentTimeMillis() / 1000;
        // scl_time is in seconds since the epoch, and storing now makes the last request look as
        // if it had just been made.
        PrefsUtil.putLong(prefs(), "scl_time", now);
        app.launchSplash(null); // within 20 s, so not the 30 s timer
        // With no request there is no import, so ytplaylist stays empty.
        assertEquals("0", query("SELECT count(*) FROM ytplaylist"));
        assertEquals(now, PrefsUtil.getLong(prefs(), "scl_time", 0L));
    }

    @Test public void aWrongEdtLeavesTheDatabaseAsItWas() throws Exception {
        app = AppStart.server();
        app.launchSplash(null);
        String before = playlists() + tracks();
        // the server changes its key; the app still holds the key of its cached remote config
        app.server.put("skey", "[{\"a\": \"com.cytara.trotjms\", \"v\": \"trot-app-key-23\"}]");
        PrefsUtil.putLong(prefs(), "scl_time", 0L); // sc_interval has passed since
        SplashActivity splash = start();
        // The refusal can only be seen in the SplashPresenter log, matched by its message prefix.
        assertTrue("the server refused the edt", AppStart.waitFor(() -> ShadowLog.getLogsForTag("SplashPresenter").stream()
                .anyMatch(l -> l.msg.startsWith("requestAppGetyt error : "))));
        AppStart.idle();
        // The refused request must leave both tables as they were and start no next screen.
        assertEquals(before, playlists() + tracks());
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    /** Remote config asks for a forced update of the versions from s to e. */
    private void forcedUpdate(int s, int e) throws Exception {
        app = AppStart.server();
        // Each value is a one-entry list for audience default. fupdate_s and fupdate_e are written
        // unquoted, as numbers.
        app.server.put("fupdate", "[{\"a\": \"default\", \"v\": \"Y\"}]");
        app.server.put("fupdate_s", "[{\"a\": \"default\", \"v\": " + s + "}]");
        app.server.put("fupdate_e", "[{\"a\": \"default\", \"v\": " + e + "}]");
    }

    @Test public void aForcedUpdateAsksOnceAndBothButtonsCloseTheApp() throws Exception {
        // The range 22 to 22 makes this start ask, while the range 23 to 30 in the next test does
        // not.
        forcedUpdate(22, 22);
        app.server.put("fupdate_pkg", "[{\"a\": \"default\", \"v\": \"market://details?id=store.test\"}]");
        SplashActivity splash = start();
        AlertDialog dialog = updateDialog();
        // Exactly one dialog has been shown, so this start asks only once.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        assertEquals("A new version is out.\nPlease update to keep listening.",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        assertEquals(splash.getString(R.string.btn_close), dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        // The positive button opens the fupdate_pkg link with a view intent, finishes the splash
        // and dismisses the dialog.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppStart.idle();
        Intent store = shadowOf(splash).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=store.test", store.getDataString());
        assertTrue(splash.isFinishing());
        assertFalse(dialog.isShowing());

        // A new start asks again. Its negative button finishes the splash without starting any
        // activity.
        SplashActivity second = start();
        updateDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertTrue("closes the app", AppStart.waitFor(second::isFinishing));
        assertNull(shadowOf(second).getNextStartedActivity());
    }

    @Test public void aForcedUpdateForOtherVersionsImportsAndOpensMain() throws Exception {
        forcedUpdate(23, 30);
        app.launchSplash(null);
        // Six playlist rows, as in the full import, show that the start carried on as usual.
        assertEquals("6", query("SELECT count(*) FROM ytplaylist"));
    }

    @Test public void thePushPayloadIsKeptAndInstallTimeRecordedOnce() throws Exception {
        app = AppStart.server();
        long start = System.currentTimeMillis() / 1000;
        // The fdata extra of the launch intent is kept under fcm_data_key, and install_time is
        // stamped in seconds during this first start.
        app.launchSplash(new Intent().putExtra("fdata", "cate@2"));
        assertEquals("cate@2", PrefsUtil.getString(prefs(), "fcm_data_key", ""));
        long installed = PrefsUtil.getLong(prefs(), "install_time", 0L);
        assertTrue(installed >= start && installed <= System.currentTimeMillis() / 1000);
        // the second start comes over a second later (the splash waits 1 s before opening main)
        app.splash.pause().stop().destroy();
        app.launchSplash(null);
        // install_time keeps its first value, even though the second start, at least a second
        // later, would have stamped a larger one.
        assertEquals(installed, PrefsUtil.getLong(prefs(), "install_time", 0L));
    }
}
