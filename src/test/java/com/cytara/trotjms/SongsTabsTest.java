/*
 * Drives the main screen's tabs end to end. Each test starts from AppStart's server, optionally
 * with remote-config values replaced, so the splash imports the stub playlists before the main
 * screen opens. A fragment lifecycle callback, registered before any fragment is made, attaches a
 * Notified observer to every song list. Any mismatch between the rows notified and the rows an
 * adapter holds is collected in unnotified, which tests assert to be empty. Taps go through
 * helpers that click and then idle the looper, and the intents the main activity starts, the
 * latest dialog and the latest toast are read from Robolectric's shadows to check where each tap
 * led.
 */
package com.cytara.trotjms;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.aldetec.AldeTecFragment;
import app.context.PrefsUtil;
import app.db.DbManager;
import app.group.GroupFragment;
import app.pellavel.PellaVelFragment;
import app.playlist.adapter.SongFragment;
import com.cytara.trotjms.data.model.PlayListModel;
import com.cytara.trotjms.data.model.PlayListsModel;
import com.cytara.trotjms.ui.main.MainActivity;
import com.cytara.trotjms.ui.playlist.PlayListActivity;
import com.cytara.trotjms.ui.splash.SplashActivity;
import com.cytara.trotjms.ui.web.WebActivity;
import dialog.MusicMoreDialog;
import dialog.MusicSelectedDialog;
import dialog.YoutubePolicyDialog;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The songs tab, the categories tab and a category's songs (AldeTec), each from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class SongsTabsTest {
    private AppStart app;
    private MainActivity main;
    /** What the lists' adapters held beyond or short of their notifications, at a layout. */
    private final List<String> unnotified = new ArrayList<>();

    /**
     * Runs after every test, failed ones included; app is null only if the server never started.
     */
    @After public void close() {
        if (app != null) app.close();
    }

    /** The start, with remote-config values (key, json, ...) replaced before the splash. */
    private void start(String... config) throws Exception {
        app = AppStart.server();
        // Arguments are taken in pairs, key then value, and each pair is put on the server before
        // launchSplash, so the start reads the replaced values.
        for (int i = 0; i < config.length; i += 2) app.server.put(config[i], config[i + 1]);
        // The callback is registered in openMain's hook, after onCreate but before fragments are
        // made; it is recursive (true), so fragments nested under the main container's child
        // manager are seen too.
        main = app.openMain(app.launchSplash(null), created -> created.getSupportFragmentManager()
                .registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
                    @Override public void onFragmentViewCreated(FragmentManager fm, Fragment f, View v, Bundle state) {
                        // Both list ids are tried on each fragment view, songList for the songs
                        // tab and recycler_view as in AldeTec; only a RecyclerView gets an
                        // observer.
                        for (int id : new int[] {R.id.songList, R.id.recycler_view})
                            if (v.findViewById(id) instanceof RecyclerView) new Notified(v.findViewById(id));
                    }
                }, true));
    }

    /** Counts a list's rows by its adapter's notifications; a refresh (or the first layout) counts them anew. */
    private final class Notified extends RecyclerView.AdapterDataObserver {
        private final RecyclerView list;
        private final RecyclerView.Adapter<?> adapter;
        private int count;
        /**
         * Starts true, so the first layout only takes the adapter's count and runs no check.
         */
        private boolean refreshed = true;

        Notified(RecyclerView list) {
            this.list = list;
            adapter = list.getAdapter();
            adapter.registerAdapterDataObserver(this);
            // On each global layout the notified count is compared with the held count and then
            // reset to it, so each mismatch is reported once.
            list.getViewTreeObserver().addOnGlobalLayoutListener(this::check);
        }

        @Override public void onChanged() {
            // notifyDataSetChanged carries no counts, so the next layout accepts whatever the
            // adapter holds.
            refreshed = true;
        }

        @Override public void onItemRangeInserted(int start, int rows) {
            // Example: with 3 rows held, a page of 3 inserted notifies +3, so count is 6 when the
            // adapter holds 6 and nothing is recorded.
            count += rows;
        }

        @Override public void onItemRangeRemoved(int start, int rows) {
            count -= rows;
        }

        private void check() {
            // If the list was given another adapter after this observer was made, this observer's
            // counts no longer describe it, so it stays quiet.
            if (list.getAdapter() != adapter) return;
            if (!refreshed && count != adapter.getItemCount())
                unnotified.add(count + " rows notified, " + adapter.getItemCount() + " held");
            // Rebasing on the held count means one missed notification is reported once, not again
            // at every later layout.
            count = adapter.getItemCount();
            refreshed = false;
        }
    }

    private <T extends Fragment> T tab(Class<T> type) {
        Fragment root = main.getSupportFragmentManager().findFragmentById(R.id.main_fragment_container);
        // The tabs are child fragments of whichever fragment fills main_fragment_container, and
        // the first one of the given type is returned.
        for (Fragment f : root.getChildFragmentManager().getFragments()) if (type.isInstance(f)) return type.cast(f);
        throw new AssertionError("no " + type.getSimpleName());
    }

    private static List<String> titles(RecyclerView list) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Only attached children with an itemTitle are read, so the result lists the titled
            // rows currently laid out, not the whole adapter.
            TextView title = list.getChildAt(i).findViewById(R.id.itemTitle);
            if (title != null) titles.add(title.getText().toString());
        }
        return titles;
    }

    private static void tap(RecyclerView list, int position, int id) {
        // Works only for a position that has a laid-out view holder; otherwise
        // findViewHolderForAdapterPosition gives null and the tap throws.
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(id).performClick();
        AppStart.idle();
    }

    private static void tap(View view) {
        view.performClick();
        AppStart.idle();
    }

    private Intent started() {
        // Each call takes the next started intent off the shadow's queue, so two calls in a row
        // give different intents, or null once none are left.
        return shadowOf(main).getNextStartedActivity();
    }

    private RecyclerView songs() {
        return tab(SongFragment.class).requireView().findViewById(R.id.songList);
    }

    /**
     * Page 1 (3 rows) fits the screen: the later pages follow, each song once and in order, notified to the list
     * as they come, and Play all sends them all.
     */
    @Test public void songsTabLoadsEveryPageInOrder() throws Exception {
        // In pages of 3 rows, the 12 home songs make 4 pages; reaching 6 rows without any
        // scrolling shows that page 2 followed page 1 on its own.
        start("pg_rows", "[{\"a\": \"default\", \"v\": 3}]");
        RecyclerView list = songs();
        assertTrue(AppStart.waitFor(() -> list.getAdapter().getItemCount() >= 6));
        scrollToTheEnd(list);
        // Play all must send all 12 titles in list order, so a page that was doubled or skipped
        // shows up here.
        assertEquals(HOME_SONGS, playAll());
        // Back from another screen (the player), the list loads again from page 1, then the pages after it.
        app.main.pause().stop().restart().start().resume();
        assertTrue(AppStart.waitFor(() -> list.getAdapter().getItemCount() >= 6));
        // After the reload, the first three titles must be page 1's again, in order.
        assertEquals(List.of("Spring Road", "Moonlit Harbor", "Old Train"), titles(list).subList(0, 3));
        // Search and Back make the tab's view anew; scrolled to the end it holds each song once, in order.
        main.onOptionsItemSelected(new RoboMenuItem(R.id.action_search_musiclist));
        AppStart.idle();
        main.onBackPressed();
        AppStart.idle();
        scrollToTheEnd(songs());
        assertEquals(HOME_SONGS, playAll());
        // Across all three loads, no layout saw a row count that the adapter's notifications did
        // not account for.
        assertEquals(List.of(), unnotified);
    }

    /** Scrolls down until the list holds the 12 home songs' rows. */
    private static void scrollToTheEnd(RecyclerView list) {
        // Each pass scrolls far down so the next page is asked for, and waitFor idles between
        // passes; it stops once all 12 rows are held, or fails after waitFor's limit.
        assertTrue(AppStart.waitFor(() -> {
            list.scrollBy(0, 10000);
            return list.getAdapter().getItemCount() == 12;
        }));
        // One more idle lets the last page's rows bind and lay out before Play all.
        AppStart.idle();
    }

    private static final List<String> HOME_SONGS = List.of("Spring Road", "Moonlit Harbor", "Old Train", "Red Camellia",
            "Hometown Sky", "Rain at Dusk", "Two Hearts", "Silver Wave", "Blue River", "Sweet Sorrow", "Dance All Night", "Paper Boat");

    /** Taps Play all and the policy dialog's OK; the titles the player gets. */
    private List<String> playAll() {
        // Play all first shows the policy dialog; the player intent is started only after its
        // positive button.
        tap(tab(SongFragment.class).requireView().findViewById(R.id.playButton));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive));
        List<String> played = new ArrayList<>();
        // The player's songs are read back from the intent's serialized playlist_data extra.
        for (PlayListModel song : player(started()).getPlayLists()) played.add(song.getTitle());
        return played;
    }

    /** Play all, through the policy dialog, and play selected open the player; nothing selected answers with a toast. */
    @Test public void playAllAndPlaySelectedOpenThePlayer() throws Exception {
        start();
        View songTab = tab(SongFragment.class).requireView();
        // shuffleButton acts as play selected here; with nothing selected it only shows a toast
        // and starts nothing.
        tap(songTab.findViewById(R.id.shuffleButton));
        assertEquals(main.getString(R.string.msg_select_item_play), ShadowToast.getTextOfLatestToast());
        assertNull(started());

        tap(songTab.findViewById(R.id.playButton));
        Dialog policy = ShadowDialog.getLatestDialog();
        assertTrue(policy instanceof YoutubePolicyDialog);
        tap(policy.findViewById(R.id.dialog_positive));
        assertEquals(12, player(started()).getPlayLists().size());

        // Tapping row 2's item layout selects it; Old Train is the third home song.
        tap(songs(), 2, R.id.itemLayout);
        tap(songTab.findViewById(R.id.shuffleButton));
        List<PlayListModel> played = player(started()).getPlayLists();
        assertEquals(1, played.size());
        assertEquals("Old Train", played.get(0).getTitle());
    }

    private static PlayListsModel player(Intent intent) {
        assertEquals(PlayListActivity.class.getName(), intent.getComponent().getClassName());
        return (PlayListsModel) intent.getSerializableExtra("playlist_data");
    }

    @Test public void addSelectedPutsTheSongInTheChosenGroup() throws Exception {
        start();
        tap(songs(), 1, R.id.itemLayout);
        // repeatButton acts as add selected and opens the group chooser.
        tap(tab(SongFragment.class).requireView().findViewById(R.id.repeatButton));
        Dialog choice = ShadowDialog.getLatestDialog();
        assertTrue(choice instanceof MusicSelectedDialog);
        RecyclerView groups = choice.findViewById(R.id.selectedGroupList);
        // The first group's name is read before the tap, and the database is then queried by that
        // name.
        String group = ((TextView) groups.getChildAt(0).findViewById(R.id.selectedGroupName)).getText().toString();
        tap(groups, 0, R.id.selectedGroupCard);
        List<PlayListModel> kept = new DbManager().listPlayListsByGroup(group);
        assertEquals(1, kept.size());
        // The selected row, Moonlit Harbor, carries video id vid0002 in the stub data.
        assertEquals("vid0002", kept.get(0).getVideo_id());
    }

    @Test public void aRowsMenuOpensMusicMoreDialog() throws Exception {
        start();
        // actionLayout is the row's menu area, separate from itemLayout, which selects the row.
        tap(songs(), 0, R.id.actionLayout);
        Dialog more = ShadowDialog.getLatestDialog();
        assertTrue(more instanceof MusicMoreDialog);
        assertEquals("Spring Road", ((TextView) more.findViewById(R.id.moreTitle)).getText().toString());
    }

    /** A start with no import due leaves the home list empty; its reload starts the splash again. */
    @Test public void theEmptyListsReloadRestartsTheSplash() throws Exception {
        app = AppStart.server();
        // Stores the current time in seconds as scl_time, so the splash finds no import due and
        // the main screen opens with nothing imported.
        PrefsUtil.putLong(PrefsUtil.getPrefs(RuntimeEnvironment.getApplication()), "scl_time", System.currentTimeMillis() / 1000);
        main = app.openMain(app.launchSplash(null));
        RecyclerView list = songs();
        // The empty list shows a single row carrying the empty message and a reload action.
        assertEquals(main.getString(R.string.song_empty_txt),
                ((TextView) list.getChildAt(0).findViewById(R.id.emptyText)).getText().toString());
        tap(list, 0, R.id.emptyActionLayout);
        assertEquals(SplashActivity.class.getName(), started().getComponent().getClassName());
        // The reload resets scl_time to 0, which makes the import due again for the relaunched
        // splash.
        assertEquals(0L, PrefsUtil.getLong(PrefsUtil.getPrefs(main), "scl_time", -1L));
    }

    /**
     * An advert for slots _3_, _4_ and _5_ shows in the three tabs' pagers; a tap opens its link. A second
     * advert (same link), for _3_ and _5_, makes the songs and groups pagers turn, and they come back to the first.
     */
    @Test public void theAdvertPagersOpenTheAdvertsLinkAndTurn() throws Exception {
        // Each advert value has comma-separated fields: a flag, the slot list, the image URL and a
        // link whose part before the first | is what a tap opens.
        start("ad_img_count", "[{\"a\": \"default\", \"v\": 4}]",
                "ad3", "[{\"a\": \"default\", \"v\": \"Y,_3__4__5_,https://img.example/ad/song.png,https://song.example/ad|outer|Song\"}]",
                "ad4", "[{\"a\": \"default\", \"v\": \"Y,_3__5_,https://img.example/ad/two.png,https://song.example/ad|outer|Two\"}]");
        List<List<Integer>> turns = new ArrayList<>();
        for (Fragment tab : List.of(tab(SongFragment.class), tab(PellaVelFragment.class), tab(GroupFragment.class))) {
            ViewPager pager = tab.requireView().findViewById(R.id.advertPager);
            assertEquals(View.VISIBLE, pager.getVisibility());
            // The categories pager is the one slot only the first advert lists, so it holds 1
            // page; the songs and groups pagers are in slots both adverts list, so they hold 2.
            assertEquals(tab instanceof PellaVelFragment ? 1 : 2, pager.getAdapter().getCount());
            tap(pager.getChildAt(0).findViewById(R.id.advertImage));
            // Both adverts share one link, so the tap on page 0 is checked against the link's part
            // before the first |.
            Intent link = started();
            assertEquals(Intent.ACTION_VIEW, link.getAction());
            assertEquals("https://song.example/ad", link.getDataString());
            // With a single page the categories pager cannot turn, so it gets no listener.
            if (tab instanceof PellaVelFragment) continue;
            List<Integer> pages = new ArrayList<>();
            turns.add(pages);
            // The listener is added after the tap, so pages records only the automatic turns.
            pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                @Override public void onPageSelected(int page) {
                    pages.add(page);
                }
            });
        }
        // The pagers turn every 10 seconds: to the second advert, then back to the first.
        assertTrue(AppStart.waitFor(() -> turns.stream().allMatch(pages -> pages.size() >= 1)));
        assertTrue(AppStart.waitFor(() -> turns.stream().allMatch(pages -> pages.size() >= 2)));
        // Each recording pager's first two turns must be to page 1 and then back to 0.
        for (List<Integer> pages : turns) assertEquals(List.of(1, 0), pages.subList(0, 2));
    }

    private RecyclerView grid() {
        return tab(PellaVelFragment.class).requireView().findViewById(R.id.pellaVelList);
    }

    /** Kinds 2 and 901 in order, a badge only above 900; a link tile opens its link. */
    @Test public void theCategoriesGridShowsKinds2And901() throws Exception {
        start();
        RecyclerView grid = grid();
        // Five tiles in order; with the badge shown only for indices 3 and 4, those two are the
        // kind-901 tiles and the first three are kind 2.
        assertEquals(List.of("Golden Classics", "Upbeat Trot", "Love Songs", "Live Stage", "Trot Radio"), titles(grid));
        for (int i = 0; i < 5; i++)
            assertEquals(i >= 3 ? View.VISIBLE : View.GONE, grid.getChildAt(i).findViewById(R.id.itemBadge).getVisibility());
        // Trot Radio is a link tile, so it opens WebActivity with the link in the url extra
        // instead of a category.
        tap(grid, 4, R.id.itemContainer);
        Intent link = started();
        assertEquals(WebActivity.class.getName(), link.getComponent().getClassName());
        assertEquals("https://radio.example/trot", link.getStringExtra("url"));
    }

    private View openAldeTec(String... config) throws Exception {
        start(config);
        // Tile 0, Golden Classics, puts AldeTec in the main container in place of the tabs.
        tap(grid(), 0, R.id.itemContainer);
        Fragment shown = main.getSupportFragmentManager().findFragmentById(R.id.main_fragment_container);
        assertTrue(shown instanceof AldeTecFragment);
        return shown.requireView();
    }

    /** In pages of 2 rows, page 2 follows page 1 and is notified to the list. */
    @Test public void aTileOpensAldeTecWithThePlaylistsSongs() throws Exception {
        // With 2-row pages the category's 4 songs arrive in two pages, so waiting for 4 titles
        // shows that page 2 followed.
        View aldeTec = openAldeTec("pg_rows", "[{\"a\": \"default\", \"v\": 2}]");
        RecyclerView list = aldeTec.findViewById(R.id.recycler_view);
        assertTrue(AppStart.waitFor(() -> titles(list).size() == 4));
        assertEquals(List.of("Willow Tree", "Cherry Wine", "Lighthouse", "Autumn Letter"), titles(list));
        assertEquals(List.of(), unnotified);
        // The player bar's title shows the name of the opened category.
        assertEquals("Golden Classics", ((TextView) aldeTec.findViewById(R.id.playerBarTitle)).getText().toString());
    }

    /** AldeTec's play all, play selected and add selected, and its header back to the tabs. */
    @Test public void aldeTecsButtonsAndHeader() throws Exception {
        View aldeTec = openAldeTec();
        RecyclerView list = aldeTec.findViewById(R.id.recycler_view);
        // Waits for the four rows to be laid out, since the taps below need their view holders.
        AppStart.waitFor(() -> titles(list).size() == 4);
        // aldeTecSelectAll acts as play all; even the policy dialog's negative button starts the
        // player, with all 4 songs.
        tap(aldeTec.findViewById(R.id.aldeTecSelectAll));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_negative));
        assertEquals(4, player(started()).getPlayLists().size());

        // Row 3, Autumn Letter, is selected, and aldeTecShuffleAll plays the selection after the
        // dialog's positive button.
        tap(list, 3, R.id.itemLayout);
        tap(aldeTec.findViewById(R.id.aldeTecShuffleAll));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive));
        assertEquals("Autumn Letter", player(started()).getPlayLists().get(0).getTitle());

        // Row 1 is added to the selection, and aldeTecAllFavorite acts as add selected, opening
        // the group chooser.
        tap(list, 1, R.id.itemLayout);
        tap(aldeTec.findViewById(R.id.aldeTecAllFavorite));
        assertTrue(ShadowDialog.getLatestDialog() instanceof MusicSelectedDialog);

        // The chooser is dismissed, then the header's aldeTecPlayerLayout2 leaves AldeTec for the
        // tabs.
        ShadowDialog.getLatestDialog().dismiss();
        tap(aldeTec.findViewById(R.id.aldeTecPlayerLayout2));
        assertFalse(main.getSupportFragmentManager().findFragmentById(R.id.main_fragment_container) instanceof AldeTecFragment);
    }
}
