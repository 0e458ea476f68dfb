/*
 * Starts the whole app on the test server through AppStart, reaching MainActivity after the
 * splash, and checks the main screen's tabs, toolbar menu, dialogs, push routing and adverts.
 * Tests that need other remote-config values pass them to start(), which writes them to the server
 * before the splash reads them. The helpers wait on the main looper through AppStart.waitFor and
 * AppStart.idle, because lists, dialogs, toasts and started activities appear only after posted
 * work runs. Playing and push routing are observed through started() and titles(), which read the
 * intent the main screen launched and the playlist it carries.
 */
package com.cytara.trotjms.ui.main;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.applovin.mediation.ads.MaxAdView;
import com.cytara.trotjms.AppStart;
import com.cytara.trotjms.R;
import com.cytara.trotjms.data.model.GroupNameModel;
import com.cytara.trotjms.data.model.PlayListModel;
import com.cytara.trotjms.data.model.PlayListsModel;
import com.cytara.trotjms.ui.playlist.PlayListActivity;
import com.google.android.material.tabs.TabLayout;

import java.io.File;
import java.nio.file.Files;
import java.util.Base64;
import java.util.List;
import java.util.stream.Collectors;

import app.context.PrefsUtil;
import app.db.DbManager;
import app.search.SearchFragment;
import dialog.AdLoadingDialog;
import dialog.CloseDialog;
import dialog.IntroDialog;
import dialog.MusicMoreDialog;
import dialog.YoutubePolicyDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The main screen from the app's start: tabs, toolbar menu, dialogs, bus routing and adverts. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private AppStart app;

    @After public void close() {
        if (app != null) app.close();
    }

    /** The whole start, with remote-config values (key, value pairs) replaced on the server first. */
    private MainActivity start(Object... config) throws Exception {
        app = AppStart.server();
        // config must hold an even number of items, one key followed by one value; otherwise
        // config[i + 1] throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < config.length; i += 2) {
            Object v = config[i + 1];
            // Each pair becomes a one-entry config list for audience default. Strings are quoted
            // and numbers are not, so ("ad_i_interval", 3600) is stored as
            // [{"a":"default","v":3600}].
            app.server.put((String) config[i], "[{\"a\":\"default\",\"v\":" + (v instanceof String ? "\"" + v + "\"" : v) + "}]");
        }
        // The intent that launchSplash returns is what openMain builds the main screen from.
        return app.openMain(app.launchSplash(null));
    }

    private static String text(int res) {
        return RuntimeEnvironment.getApplication().getString(res);
    }

    private static <T extends Dialog> List<T> shown(Class<T> type) {
        // ShadowDialog keeps every dialog shown during the test, including ones already dismissed,
        // so counting by type also counts earlier instances.
        return ShadowDialog.getShownDialogs().stream().filter(type::isInstance).map(type::cast).collect(Collectors.toList());
    }

    private static <T extends Dialog> T waitForDialog(Class<T> type) {
        assertTrue(type.getSimpleName() + " shown", AppStart.waitFor(() -> shown(type).stream().anyMatch(Dialog::isShowing)));
        // Takes the first instance of that type that is still showing, skipping earlier dismissed
        // ones.
        return shown(type).stream().filter(Dialog::isShowing).findFirst().get();
    }

    private static void click(View v) {
        // performClick returns false when the view has no click listener, so a button with no
        // action fails here instead of at a later assertion.
        assertTrue(v.performClick());
        AppStart.idle();
    }

    /** Taps the view and waits for the toast it answers with. */
    private static void toast(View v, int res) {
        // The count is read before the tap, so a toast already on screen cannot satisfy the wait.
        int before = ShadowToast.shownToastCount();
        click(v);
        assertTrue(text(res), AppStart.waitFor(() -> ShadowToast.shownToastCount() > before));
        assertEquals(text(res), ShadowToast.getTextOfLatestToast());
    }

    private static View row(ViewGroup list, int index) {
        // RecyclerView adds rows only after layout, so this waits until a child exists at index.
        assertTrue("list rows", AppStart.waitFor(() -> list.getChildCount() > index));
        return list.getChildAt(index);
    }

    private static Intent started(MainActivity main) {
        // getNextStartedActivity consumes the intent it returns, so the lambda stores the polled
        // intent in a one-element array rather than calling it again.
        Intent[] next = new Intent[1];
        assertTrue("an activity started", AppStart.waitFor(() -> (next[0] = shadowOf(main).getNextStartedActivity()) != null));
        return next[0];
    }

    private static List<String> titles(Intent player) {
        assertEquals(PlayListActivity.class.getName(), player.getComponent().getClassName());
        // The playlist travels as the serializable extra playlist_data, and only its titles are
        // compared.
        return ((PlayListsModel) player.getSerializableExtra("playlist_data")).getPlayLists().stream()
                .map(PlayListModel::getTitle).collect(Collectors.toList());
    }

    private static MenuItem item(MainActivity main, int id) {
        return ((Toolbar) main.findViewById(R.id.main_toolbar)).getMenu().findItem(id);
    }

    @Test public void showsTheSongsTabUnderTheToolbarAndOpensTheOtherTabs() throws Exception {
        MainActivity main = start();
        assertTrue(main.getSupportActionBar().isShowing());
        assertEquals(text(R.string.app_name), ((Toolbar) main.findViewById(R.id.main_toolbar)).getTitle().toString());
        ViewPager pager = main.findViewById(R.id.main_pager);
        assertEquals(0, pager.getCurrentItem());
        // Waiting for a first row in each tab's list shows that the tab's data loaded, not just
        // that the page changed.
        row(main.findViewById(R.id.songList), 0);
        TabLayout tabs = main.findViewById(R.id.main_tabs);
        // Tapping the tab's own view goes through the TabLayout listener that moves the pager.
        click(tabs.getTabAt(1).view);
        assertEquals(1, pager.getCurrentItem());
        row(main.findViewById(R.id.pellaVelList), 0);
        click(tabs.getTabAt(2).view);
        assertEquals(2, pager.getCurrentItem());
        row(main.findViewById(R.id.groupList), 0);
    }

    @Test public void theSearchIconOpensSearchAndBackReturnsToTheTabs() throws Exception {
        MainActivity main = start();
        assertTrue(main.onOptionsItemSelected(item(main, R.id.action_search_musiclist)));
        AppStart.idle();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.main_fragment_container) instanceof SearchFragment);
        // Back here pops the search fragment pushed into main_fragment_container instead of
        // reaching the exit prompt.
        main.onBackPressed();
        AppStart.idle();
        assertFalse(main.getSupportFragmentManager().findFragmentById(R.id.main_fragment_container) instanceof SearchFragment);
        assertTrue("the action bar shows again at the root", main.getSupportActionBar().isShowing());
        assertTrue("back from a pushed screen asks no exit", shown(CloseDialog.class).isEmpty());
    }

    @Test public void shareCheerAndAWebItemDoTheirJobs() throws Exception {
        // Only the cheer settings are changed on the server. The other menu items keep the
        // server's values, which leave web2 hidden.
        MainActivity main = start("toolbar_use_cheer", "Y", "toolbar_title_cheer", "Cheer");
        // A share target is registered for plain-text sends so that the share item finds an app.
        // The test then expects the chooser's inner intent to be aimed at that package.
        ResolveInfo talk = new ResolveInfo();
        talk.activityInfo = new ActivityInfo();
        talk.activityInfo.packageName = "com.kakao.talk";
        talk.activityInfo.name = "com.kakao.talk.Share";
        shadowOf(main.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("text/plain"), talk);

        assertTrue(item(main, R.id.action_share).isVisible());
        main.onOptionsItemSelected(item(main, R.id.action_share));
        Intent chooser = started(main);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent target = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("com.kakao.talk", target.getPackage());
        assertEquals("Trot songs all day long. Try it!", target.getStringExtra(Intent.EXTRA_TEXT));

        assertTrue(item(main, R.id.action_cheer).isVisible());
        main.onOptionsItemSelected(item(main, R.id.action_cheer));
        Intent store = started(main);
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(Uri.parse("market://details?id=com.cytara.trotjms"), store.getData());

        assertFalse("web2 is off in remote config", item(main, R.id.action_web2).isVisible());
    }

    @Test public void backAtTheRootAsksAndThePositiveButtonEndsTheApp() throws Exception {
        MainActivity main = start();
        main.onBackPressed();
        CloseDialog exit = waitForDialog(CloseDialog.class);
        // Showing the dialog does not finish the activity; only its positive button does.
        assertFalse(main.isFinishing());
        click(exit.findViewById(R.id.dialog_positive));
        assertTrue(main.isFinishing());
    }

    @Test public void anIntroAdvertShowsOncePerItsInterval() throws Exception {
        // The intro advert's picture comes from a local file written here. Its URI is placed
        // inside the ad1 value, so the advert loads it from the file.
        File png = File.createTempFile("intro", ".png");
        png.deleteOnExit();
        Files.write(png.toPath(), Base64.getDecoder().decode(
                "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAQAAAC1HAwCAAAAC0lEQVR42mNkYAAAAAYAAjCB0C8AAAAASUVORK5CYII="));
        // Seconds since the epoch, the unit ad_i_time is compared in.
        long before = System.currentTimeMillis() / 1000;
        start("ad_i_interval", 3600, "ad1", "Y,_1_," + Uri.fromFile(png) + ",https://festival.example/|inner|Fest");
        waitForDialog(IntroDialog.class);
        long stamped = PrefsUtil.getLong(PrefsUtil.getPrefs(RuntimeEnvironment.getApplication()), "ad_i_time", 0L);
        assertTrue("ad_i_time stamped: " + stamped, stamped >= before);

        // The second start falls within the 3600-second ad_i_interval, so no second IntroDialog
        // joins the first in the shown list.
        app.main.pause().stop().destroy();
        app.openMain(app.launchSplash(null));
        AppStart.idle();
        assertEquals("not again within the interval", 1, shown(IntroDialog.class).size());
    }

    @Test public void thePolicyDialogShowsBeforeEachPlayUntilItsBoxIsTicked() throws Exception {
        MainActivity main = start();
        View playAll = main.findViewById(R.id.playButton);
        // Each pass taps play all and answers the policy dialog with one button, and both buttons
        // let the player start with all 12 songs. After the positive button, the third tap plays
        // with no dialog, so the count of shown policy dialogs stays at 2.
        for (int button : new int[] {R.id.dialog_negative, R.id.dialog_positive}) {
            click(playAll);
            YoutubePolicyDialog policy = waitForDialog(YoutubePolicyDialog.class);
            // While the dialog is up and unanswered, no activity has been started yet.
            assertNull(shadowOf(main).getNextStartedActivity());
            click(policy.findViewById(button));
            assertFalse(policy.isShowing());
            assertEquals(12, titles(started(main)).size());
        }
        click(playAll);
        assertEquals(12, titles(started(main)).size());
        assertEquals("no policy dialog after the box was ticked", 2, shown(YoutubePolicyDialog.class).size());
    }

    @Test public void aPushPayloadOpensThePlayerWithItsList() throws Exception {
        app = AppStart.server();
        // fdata enters through the splash's launch intent. With cate@ the player gets that
        // category's three songs, and with search@Love it gets the one song whose title matches.
        MainActivity main = app.openMain(app.launchSplash(new Intent().putExtra("fdata", "cate@Upbeat Trot")));
        assertEquals(List.of("Jump Up", "Happy Bus", "Go Go Trot"), titles(started(main)));
        // Main is destroyed before the second launch so that app.main refers to a fresh activity.
        app.main.pause().stop().destroy();

        main = app.openMain(app.launchSplash(new Intent().putExtra("fdata", "search@Love")));
        assertEquals(List.of("First Love"), titles(started(main)));
    }

    @Test public void addingASongToAGroupTwiceAnswersThatItIsThere() throws Exception {
        MainActivity main = start();
        // The group names are read before any tap, so the first group's contents can be checked
        // afterwards.
        List<String> groups = new DbManager().listGroupNames().stream().map(GroupNameModel::getGroup_name).collect(Collectors.toList());
        RecyclerView songs = main.findViewById(R.id.songList);
        // The first song is added to the first group twice. The first tap answers with the added
        // message, and the second with the message that the song is already there.
        for (int res : new int[] {R.string.msg_add_playgroup, R.string.msg_err_add_music_exist}) {
            click(row(songs, 0).findViewById(R.id.actionLayout));
            toast(row(waitForDialog(MusicMoreDialog.class).findViewById(R.id.moreGroupList), 0)
                    .findViewById(R.id.moreGroupCard), res);
        }
        // The first row of the songs tab, Spring Road, ends up as the first song of that group.
        assertEquals("Spring Road", new DbManager().listPlayListsByGroup(groups.get(0)).get(0).getTitle());
    }

    @Test public void theBannerAndTheIntroInterstitialRunThroughTheStandIns() throws Exception {
        // Turns on the banner and interstitial flags. apio is passed as a number, so start()
        // writes it unquoted.
        MainActivity main = start("adm_ban_use", "Y", "apbmu", "Y", "adm_i_use", "Y", "apicu", "Y", "apio", 2);
        // The loading dialog is taken right after start, before the interstitial closes it. Index
        // 0 assumes it is the first AdLoadingDialog shown.
        AdLoadingDialog loading = shown(AdLoadingDialog.class).get(0);
        ViewGroup banner = main.findViewById(R.id.main_sublayout_container);
        assertTrue("banner shown", AppStart.waitFor(() -> banner.getVisibility() == View.VISIBLE));
        assertTrue(banner.getChildAt(0) instanceof MaxAdView);
        main.onOptionsItemSelected(item(main, R.id.action_search_musiclist));
        AppStart.idle();
        // The banner is checked as soon as idle returns after opening search, while its return
        // after back is waited for.
        assertEquals("no banner over search", View.GONE, banner.getVisibility());
        main.onBackPressed();
        assertTrue("banner back after search", AppStart.waitFor(() -> banner.getVisibility() == View.VISIBLE));
        // The interstitial is observed indirectly: the loading dialog has closed and adm_i_time
        // holds a non-zero stamp.
        assertTrue("interstitial shown, loading closed", AppStart.waitFor(() -> !loading.isShowing()
                && PrefsUtil.getLong(PrefsUtil.getPrefs(main), "adm_i_time", 0L) > 0));
    }
}
