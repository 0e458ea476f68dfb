/*
 * Exercises PlayListActivity reached the way a user reaches it: AppStart.launch opens the app,
 * play all on the songs tab is tapped, the YouTube policy is accepted, and openPlayer builds the
 * player from the intent the main screen started. Checks read both the screen (count text, play
 * icon, list rows) and the queue table through DbManager, because the player stores its queue and
 * the playing mark there. The player controller is kept in a field so that close() can destroy it
 * before closing the app. Most steps wait through AppStart.waitFor or idle, because the player's
 * state and lists change on posted work.
 */
package com.cytara.trotjms.ui.playlist;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.context.PrefsUtil;
import app.db.DbManager;
import com.cytara.trotjms.AppStart;
import com.cytara.trotjms.R;
import com.cytara.trotjms.data.model.PlayListModel;
import dialog.MusicMoreDialog;
import dialog.YoutubePolicyDialog;
import kr.co.prnd.YouTubePlayerView;
import player.PlayerState;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The player screen and the add-to-group dialogs, each job from the app's start with the server's data. */
@RunWith(RobolectricTestRunner.class)
public class PlayListActivityTest {
    private AppStart app;
    private ActivityController<PlayListActivity> player;

    @After public void close() {
        // The isDestroyed check keeps a player that a test already destroyed from being destroyed
        // a second time.
        if (player != null && !player.get().isDestroyed()) player.pause().stop().destroy();
        if (app != null) app.close();
    }

    /** The app's start, then the songs tab's play all with the YouTube policy accepted: the player, playing. */
    private PlayListActivity play() throws Exception {
        app = AppStart.launch();
        app.main.get().findViewById(R.id.playButton).performClick();
        // Accepting the policy lets main start the player. The dialog's buttons are found through
        // its window's views.
        shown(YoutubePolicyDialog.class).findViewById(R.id.dialog_positive).performClick();
        openPlayer(PlayerState.PLAYING);
        return player.get();
    }

    /** Builds the player from the intent the main screen started and waits for the player's state. */
    private void openPlayer(PlayerState state) {
        Intent[] next = new Intent[1];
        assertTrue(AppStart.waitFor(() -> (next[0] = shadowOf(app.main.get()).getNextStartedActivity()) != null));
        // Robolectric only records started activities and does not launch them, so the player is
        // built by hand from the recorded intent.
        player = Robolectric.buildActivity(PlayListActivity.class, next[0]).setup();
        // A null state skips the wait, for a player that is expected to close instead of reaching
        // a state.
        if (state != null) assertTrue(AppStart.waitFor(() -> player.get().getPlayerState() == state));
    }

    private String count() {
        return ((TextView) player.get().findViewById(R.id.playlist_count_txt)).getText().toString();
    }

    private static List<PlayListModel> queue() {
        // The stored queue, always read with the same arguments, so the orders returned by
        // different calls can be compared.
        return new DbManager().listPlayLists(0, "ASC", false);
    }

    private static List<String> ids(List<PlayListModel> list) {
        List<String> ids = new ArrayList<>();
        for (PlayListModel m : list) ids.add(m.getVideo_id());
        return ids;
    }

    /** The video marked playing in the queue table. */
    private static String playing() {
        // Returns null when no row is marked Y, which then fails any equality check that uses it.
        for (PlayListModel m : queue()) if ("Y".equals(m.is_play())) return m.getVideo_id();
        return null;
    }

    /** A view of a row of the list under root, once the row is laid out. */
    private static View row(View root, int list, int position, int id) {
        RecyclerView.ViewHolder[] row = new RecyclerView.ViewHolder[1];
        // Waits for both the list and the holder at that adapter position, since a dialog's list
        // or a row may not be laid out yet.
        assertTrue(AppStart.waitFor(() -> root.findViewById(list) != null
                && (row[0] = ((RecyclerView) root.findViewById(list)).findViewHolderForAdapterPosition(position)) != null));
        return row[0].itemView.findViewById(id);
    }

    private View row(int position, int id) {
        return row(player.get().getWindow().getDecorView(), R.id.playlist_recycler_view, position, id);
    }

    private void click(int id) {
        player.get().findViewById(id).performClick();
        AppStart.idle();
    }

    private int icon() {
        // The icon is identified by the drawable resource Robolectric recorded it was created
        // from.
        return shadowOf(((ImageView) player.get().findViewById(R.id.playlist_play_btn)).getDrawable()).getCreatedFromResId();
    }

    /** The views of the dialog of that type, once it shows. */
    private static View shown(Class<? extends Dialog> type) {
        // Only the latest dialog is inspected, so the wait requires it to be of this type and
        // showing.
        assertTrue(AppStart.waitFor(() -> type.isInstance(ShadowDialog.getLatestDialog()) && ShadowDialog.getLatestDialog().isShowing()));
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    private static boolean toasted(int msg) {
        return AppStart.waitFor(() -> RuntimeEnvironment.getApplication().getString(msg).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test public void playingAListOpensThePlayerWithTheQueueStored() throws Exception {
        play();
        // The count text is the one-based position over the size, so the first of 12 songs reads 1
        // / 12.
        assertEquals("1 / 12", count());
        assertEquals(List.of("vid0001", "vid0002"), ids(queue()).subList(0, 2));
        assertEquals(12, queue().size());
        assertEquals("vid0001", playing());
        assertEquals(12, ((RecyclerView) player.get().findViewById(R.id.playlist_recycler_view)).getAdapter().getItemCount());
    }

    @Test public void playPauseSwitchesStateAndIcon() throws Exception {
        PlayListActivity a = play();
        assertEquals(R.drawable.ic_pause_black_24dp, icon());
        click(R.id.playlist_play_btn);
        assertEquals(PlayerState.PAUSED, a.getPlayerState());
        assertEquals(R.drawable.ic_play_arrow_black_24dp, icon());
        click(R.id.playlist_play_btn);
        assertEquals(PlayerState.PLAYING, a.getPlayerState());
        assertEquals(R.drawable.ic_pause_black_24dp, icon());
    }

    @Test public void previousAndNextWrap() throws Exception {
        play();
        // Previous from the first song wraps to the last, 12 / 12, and next from there wraps back
        // to 1 / 12. Each step also moves the playing mark in the queue table.
        click(R.id.playlist_prev_btn);
        assertEquals("12 / 12", count());
        assertEquals("vid0012", playing());
        click(R.id.playlist_next_btn);
        assertEquals("1 / 12", count());
        assertEquals("vid0001", playing());
    }

    @Test public void aVideosEndPlaysTheNext() throws Exception {
        PlayListActivity a = play();
        ((YouTubePlayerView) a.findViewById(R.id.playlist_youtube_view)).endVideo();
        AppStart.idle();
        assertEquals("2 / 12", count());
        assertEquals("vid0002", playing());
        assertEquals(PlayerState.PLAYING, a.getPlayerState());
    }

    @Test public void shuffleReordersTheQueueAndBack() throws Exception {
        PlayListActivity a = play();
        List<String> byId = ids(queue());
        click(R.id.playlist_shuffle_btn);
        // Shuffle rewrites the queue table, so the wait is for any order other than the id order,
        // and sort_order_type becomes 2.
        assertTrue(AppStart.waitFor(() -> !ids(queue()).equals(byId)));
        assertEquals(2, PrefsUtil.getInt(PrefsUtil.getPrefs(a), "sort_order_type", 1));
        assertEquals(ids(queue()), ids(a.getPlayLists()));
        // The same song stays current, so the count shows its new place. If vid0001 moved to index
        // 4, the count reads 5 / 12.
        assertEquals((ids(queue()).indexOf("vid0001") + 1) + " / 12", count());
        // The second tap restores the id order, which puts the first song back at 1 / 12.
        click(R.id.playlist_shuffle_btn);
        assertTrue(AppStart.waitFor(() -> ids(queue()).equals(byId)));
        assertEquals(byId, ids(a.getPlayLists()));
        assertEquals("1 / 12", count());
    }

    @Test public void aTappedRowPlays() throws Exception {
        PlayListActivity a = play();
        // Position 2 is the third row, so the count reads 3 / 12.
        row(2, R.id.itemLayout).performClick();
        AppStart.idle();
        assertEquals("3 / 12", count());
        assertEquals("vid0003", playing());
        assertEquals(PlayerState.PLAYING, a.getPlayerState());
    }

    /** The first row's handle pressed and moved down past the second row; the playing song goes with it. */
    @Test public void aDragSavesTheNewOrder() throws Exception {
        RecyclerView rv = play().findViewById(R.id.playlist_recycler_view);
        View handle = row(0, R.id.itemDragHandle);
        int[] at = new int[2], rvAt = new int[2];
        handle.getLocationInWindow(at);
        rv.getLocationInWindow(rvAt);
        // The touch point is the handle's centre in the list's own coordinates, found by
        // subtracting the list's window location from the handle's.
        float x = at[0] - rvAt[0] + handle.getWidth() / 2f, y = at[1] - rvAt[1] + handle.getHeight() / 2f;
        // h is one row's height. Each move adds a quarter row, so by move 6 the finger has
        // travelled 6 × h/4 = 1.5 rows, past the middle of the second row.
        int h = rv.getChildAt(0).getHeight();
        // All events share one down time t and are spaced 20 ms apart.
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i <= 7; i++) {
            // Step 0 presses, steps 1 to 6 move and step 7 lifts. Math.min keeps the lift at step
            // 6's position.
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 7 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            rv.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, action, x, y + Math.min(i, 6) * h / 4f, 0));
            // Idling after each event lets the drag handling react before the next event arrives.
            AppStart.idle();
        }
        // vid0001 and vid0002 swap places. Next from vid0001, now second, plays vid0003, which
        // shows that the playing mark moved with the dragged row.
        assertEquals(List.of("vid0002", "vid0001", "vid0003"), ids(queue()).subList(0, 3));
        click(R.id.playlist_next_btn);
        assertEquals("vid0003", playing());
    }

    @Test public void aRowsMenuAddsTheSongToAGroupOnce() throws Exception {
        play();
        String group = new DbManager().listGroupNames().get(0).getGroup_name();
        for (int msg : new int[] {R.string.msg_add_playgroup, R.string.msg_err_add_music_exist}) {
            row(1, R.id.actionLayout).performClick();
            View d = shown(MusicMoreDialog.class);
            // The confirm button is hidden, so a tap on a group card alone adds the song.
            assertEquals(View.GONE, d.findViewById(R.id.moreConfirmButton).getVisibility());
            row(d, R.id.moreGroupList, 0, R.id.moreGroupCard).performClick();
            assertTrue(toasted(msg));
            // After both taps the group still holds vid0002 exactly once, so the second add stores
            // no duplicate.
            assertEquals(List.of("vid0002"), ids(new DbManager().listPlayListsByGroup(group)));
            assertEquals(View.VISIBLE, row(1, R.id.savedLayout).getVisibility());
        }
    }

    @Test public void rotationKeepsTheSong() throws Exception {
        PlayListActivity a = play();
        click(R.id.playlist_next_btn);
        // +land switches to landscape. assertSame then shows that configurationChange did not
        // recreate the activity.
        RuntimeEnvironment.setQualifiers("+land");
        player.configurationChange();
        AppStart.idle();
        assertSame(a, player.get());
        assertEquals("2 / 12", count());
        assertEquals(PlayerState.PLAYING, a.getPlayerState());
        assertEquals(220, a.findViewById(R.id.playlist_youtube_view).getLayoutParams().width);
    }

    @Test public void backLeaves() throws Exception {
        PlayListActivity a = play();
        a.onBackPressed();
        assertTrue(a.isFinishing());
        assertTrue(PrefsUtil.getBoolean(PrefsUtil.getPrefs(a), "show_btn_ad", false));
    }

    /** A push's search opens the player only cueing the found songs; one that finds nothing shows an error and closes it. */
    @Test public void aPushedListOnlyCuesAndAnEmptyOneCloses() throws Exception {
        app = AppStart.server();
        // The splash runs before fcm_data_key is set. The key is written afterwards, so main finds
        // the payload when it opens.
        Intent next = app.launchSplash(null);
        SharedPreferences prefs = PrefsUtil.getPrefs(RuntimeEnvironment.getApplication());
        PrefsUtil.putString(prefs, "fcm_data_key", "search@Dusk");
        app.openMain(next);
        // A pushed list is only cued, so the wait is for LOADED, not PLAYING.
        openPlayer(PlayerState.LOADED);
        AppStart.idle();
        // Checked again after idle, so a later switch to playing would fail the test.
        assertEquals(PlayerState.LOADED, player.get().getPlayerState());
        assertEquals("1 / 1", count());
        // search@Dusk finds a single song, vid0006.
        assertEquals("vid0006", playing());
        player.pause().stop().destroy();
        PrefsUtil.putString(prefs, "fcm_data_key", "search@nothing");
        // Pausing and resuming main makes it read fcm_data_key again and start a player for the
        // new search.
        app.main.pause().resume();
        // No state is waited for, since this player is expected to close.
        openPlayer(null);
        assertTrue(toasted(R.string.msg_err_playlist_search));
        assertTrue(player.get().isFinishing());
    }
}
