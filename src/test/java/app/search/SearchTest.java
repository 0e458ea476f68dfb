/*
 * Drives the search screen under Robolectric from a launched app. openSearch saves past keys
 * through DbManager, then calls the toolbar handler with the search item. Each test types keys,
 * taps rows and buttons, and checks views, toasts, dialogs, stored keys and the player activity
 * started with the chosen songs. search() waits until the results list turns visible and then
 * idles before any row is read, because results arrive after the button press. The titles asserted
 * are those the launched app holds.
 */
package app.search;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.db.DbManager;
import com.cytara.trotjms.AppStart;
import com.cytara.trotjms.R;
import com.cytara.trotjms.data.model.PlayListModel;
import com.cytara.trotjms.data.model.PlayListsModel;
import com.cytara.trotjms.ui.main.MainActivity;
import com.cytara.trotjms.ui.playlist.PlayListActivity;
import dialog.MusicMoreDialog;
import dialog.MusicSelectedDialog;
import dialog.YoutubePolicyDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The search screen, from the app's start: the toolbar's search icon, then what a user taps there. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {
    private AppStart app;
    private MainActivity main;

    /**
     * app stays null when openSearch throws before the launch is assigned, so close only runs when
     * there is an app.
     */
    @After public void close() {
        if (app != null) app.close();
    }

    /** Starts the app (saving the given keys as past searches first) and taps the toolbar's search icon. */
    private Fragment openSearch(String... history) throws Exception {
        app = AppStart.launch();
        main = app.main.get();
        // Keys are saved after launch but before the screen opens, so the screen reads them when
        // it opens; the history shows them newest first.
        for (String key : history) new DbManager().saveSearchKey(key);
        // A fake menu item carrying the search id goes to the handler a tap on the icon reaches;
        // the search fragment then sits in main_fragment_container.
        main.onOptionsItemSelected(new RoboMenuItem(R.id.action_search_musiclist));
        AppStart.idle();
        return main.getSupportFragmentManager().findFragmentById(R.id.main_fragment_container);
    }

    private View view(int id) {
        return main.findViewById(id);
    }

    /**
     * Only laid-out rows are read, in the order the list shows them.
     */
    private List<String> rowTexts(int listId, int textId) {
        RecyclerView list = (RecyclerView) view(listId);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(((TextView) list.getChildAt(i).findViewById(textId)).getText().toString());
        }
        return texts;
    }

    private View row(int listId, int i) {
        return ((RecyclerView) view(listId)).getChildAt(i);
    }

    /** Types the key and presses the search button; waits for the results panel. */
    private void search(String key) {
        ((EditText) view(R.id.searchEditText)).setText(key);
        view(R.id.searchButton).performClick();
        // The list turning visible marks the arrival of results; idle afterwards lets the adapter
        // lay out their rows.
        assertTrue(AppStart.waitFor(() -> view(R.id.searchResultList).getVisibility() == View.VISIBLE));
        AppStart.idle();
    }

    /**
     * Keys saved as Dusk and then Road are listed Road first. The toolbar hides, and results stay
     * hidden until a search runs.
     */
    @Test public void searchIconOpensSearchWithItsHistory() throws Exception {
        assertTrue(openSearch("Dusk", "Road") instanceof SearchFragment);
        assertFalse("the toolbar hides", main.getSupportActionBar().isShowing());
        assertEquals(View.VISIBLE, view(R.id.searchHistoryLayout).getVisibility());
        assertEquals(View.GONE, view(R.id.searchResultList).getVisibility());
        assertEquals(Arrays.asList("Road", "Dusk"), rowTexts(R.id.searchHistoryList, R.id.historyText));
    }

    /**
     * "tr" finds "Go Go Trot", whose only t-r is "Tr", so matching ignores case. History keeps
     * case, though: "Tr" was saved before, is searched again and moves to the top once, while "tr"
     * stays a separate key below it.
     */
    @Test public void aKeyFindsTheSongsHoldingItAndGoesOnTopOfTheHistoryOnce() throws Exception {
        openSearch("Dusk", "Tr");
        search("tr");
        assertEquals(Arrays.asList("Willow Tree", "Old Train", "Go Go Trot"), rowTexts(R.id.searchResultList, R.id.itemTitle));
        assertEquals(View.GONE, view(R.id.searchHistoryLayout).getVisibility());
        // Enter in the key field searches too; the key is kept once, on top
        ((EditText) view(R.id.searchEditText)).setText("Tr");
        view(R.id.searchEditText).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        AppStart.idle();
        assertEquals(Arrays.asList("Tr", "tr", "Dusk"), new DbManager().listSearchKeys());
        // a key without hits replaces the results with the empty row
        search("zzz");
        // With no hits the list holds a single row, the empty text, and none of the earlier
        // results.
        assertEquals(1, ((RecyclerView) view(R.id.searchResultList)).getChildCount());
        assertEquals(Arrays.asList(main.getString(R.string.search_empty_txt)), rowTexts(R.id.searchResultList, R.id.emptyText));
        // a search left (the screen paused) before its results came does not stop the next one
        ((EditText) view(R.id.searchEditText)).setText("Road");
        view(R.id.searchButton).performClick();
        // The pause comes before idle, so the Road search is still pending when the screen pauses;
        // the Dusk search after resume must still show its own result.
        app.main.pause();
        AppStart.idle();
        app.main.resume();
        search("Dusk");
        assertEquals(Arrays.asList("Rain at Dusk"), rowTexts(R.id.searchResultList, R.id.itemTitle));
    }

    /**
     * With an empty key, the only effect is the hint toast: no results are shown and nothing is
     * added to the history.
     */
    @Test public void anEmptyKeyShowsTheHint() throws Exception {
        openSearch();
        view(R.id.searchButton).performClick();
        AppStart.idle();
        assertEquals(main.getString(R.string.msg_search_hint), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, view(R.id.searchResultList).getVisibility());
        assertTrue(new DbManager().listSearchKeys().isEmpty());
    }

    /**
     * Keys saved as Dusk, Road and Love are listed Love, Road, Dusk, so row 1 is Road; its delete
     * area removes Road from both the list and the table. Row 1 is then Dusk, and tapping it fills
     * the field, searches and moves Dusk to the top.
     */
    @Test public void aHistoryRowSearchesAgainAndItsDeleteAreaRemovesIt() throws Exception {
        openSearch("Dusk", "Road", "Love");
        row(R.id.searchHistoryList, 1).findViewById(R.id.historyActionLayout).performClick();
        assertTrue(AppStart.waitFor(() -> rowTexts(R.id.searchHistoryList, R.id.historyText).equals(Arrays.asList("Love", "Dusk"))));
        assertEquals(Arrays.asList("Love", "Dusk"), new DbManager().listSearchKeys());
        row(R.id.searchHistoryList, 1).performClick();
        assertTrue(AppStart.waitFor(() -> view(R.id.searchResultList).getVisibility() == View.VISIBLE));
        AppStart.idle();
        assertEquals("Dusk", ((EditText) view(R.id.searchEditText)).getText().toString());
        assertEquals(Arrays.asList("Rain at Dusk"), rowTexts(R.id.searchResultList, R.id.itemTitle));
        assertEquals(Arrays.asList("Dusk", "Love"), new DbManager().listSearchKeys());
    }

    private List<PlayListModel> startedPlayer() {
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(PlayListActivity.class.getName(), started.getComponent().getClassName());
        return ((PlayListsModel) started.getSerializableExtra("playlist_data")).getPlayLists();
    }

    /**
     * Titles make failures readable and match the result rows' text.
     */
    private static List<String> titles(List<PlayListModel> songs) {
        List<String> titles = new ArrayList<>();
        for (PlayListModel song : songs) titles.add(song.getTitle());
        return titles;
    }

    /**
     * The policy dialog guards the first play all. Once it is answered, play selected starts the
     * player without it. With the default network set inactive, play all only toasts and starts
     * nothing, so there is no next activity.
     */
    @Test public void playAllAndPlaySelectedOpenThePlayer() throws Exception {
        openSearch();
        search("tr");
        view(R.id.playAllButton).performClick();
        AppStart.idle();
        Dialog policy = ShadowDialog.getLatestDialog();
        assertTrue(policy instanceof YoutubePolicyDialog);
        policy.findViewById(R.id.dialog_positive).performClick();
        AppStart.idle();
        assertEquals(Arrays.asList("Willow Tree", "Old Train", "Go Go Trot"), titles(startedPlayer()));
        view(R.id.playSelectedButton).performClick();
        assertEquals(main.getString(R.string.msg_select_item_play), ShadowToast.getTextOfLatestToast());
        // the policy answered once, play selected opens the player straight away
        row(R.id.searchResultList, 2).findViewById(R.id.itemLayout).performClick();
        view(R.id.playSelectedButton).performClick();
        AppStart.idle();
        assertEquals(Arrays.asList("Go Go Trot"), titles(startedPlayer()));
        // offline, play all only says so
        shadowOf((ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE)).setDefaultNetworkActive(false);
        view(R.id.playAllButton).performClick();
        AppStart.idle();
        assertEquals(main.getString(R.string.msg_network_not_available), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test public void addSelectedPutsTheSongsIntoTheChosenGroup() throws Exception {
        openSearch();
        search("tr");
        view(R.id.addFavoritesButton).performClick();
        // With nothing selected, add only toasts.
        assertEquals(main.getString(R.string.msg_err_select_item_favority), ShadowToast.getTextOfLatestToast());
        row(R.id.searchResultList, 0).findViewById(R.id.itemLayout).performClick();
        row(R.id.searchResultList, 2).findViewById(R.id.itemLayout).performClick();
        view(R.id.addFavoritesButton).performClick();
        AppStart.idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof MusicSelectedDialog);
        RecyclerView groups = dialog.findViewById(R.id.selectedGroupList);
        // The group is taken from the second card's shown name rather than assumed, so the later
        // checks hold whatever order the dialog lists the groups in.
        String group = ((TextView) groups.getChildAt(1).findViewById(R.id.selectedGroupName)).getText().toString();
        groups.getChildAt(1).findViewById(R.id.selectedGroupCard).performClick();
        // The songs are stored after the card tap returns, so the test waits for both to be in the
        // table.
        assertTrue(AppStart.waitFor(() -> new DbManager().listPlayListsByGroup(group).size() == 2));
        assertEquals(Arrays.asList("Willow Tree", "Go Go Trot"), titles(new DbManager().listPlayListsByGroup(group)));
        AppStart.idle();
        assertFalse(dialog.isShowing());
        assertEquals(main.getString(R.string.msg_add_playgroup), ShadowToast.getTextOfLatestToast());
        // Only rows 0 and 2, the songs just added, show the saved mark; row 1 stays unmarked.
        for (int i = 0; i < 3; i++) {
            assertEquals("saved mark on row " + i, i == 1 ? View.GONE : View.VISIBLE,
                    row(R.id.searchResultList, i).findViewById(R.id.savedLayout).getVisibility());
        }
    }

    /**
     * Row 1 is "Old Train". Its menu opens MusicMoreDialog with that title and hides the remove
     * button.
     */
    @Test public void aRowsMenuOpensMusicMoreDialog() throws Exception {
        openSearch();
        search("tr");
        row(R.id.searchResultList, 1).findViewById(R.id.actionLayout).performClick();
        AppStart.idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof MusicMoreDialog);
        assertEquals("Old Train", ((TextView) dialog.findViewById(R.id.moreTitle)).getText().toString());
        assertEquals("opened from search, it offers no removal", View.GONE, dialog.findViewById(R.id.moreConfirmButton).getVisibility());
    }

    /**
     * Back removes the search field and shows the tabs again, with the songs list filled and the
     * toolbar back.
     */
    @Test public void backReturnsToTheTabsWithTheToolbarShown() throws Exception {
        openSearch();
        view(R.id.backButton).performClick();
        AppStart.idle();
        assertNull(view(R.id.searchEditText));
        assertNotNull(view(R.id.main_tabs));
        assertTrue(((RecyclerView) view(R.id.songList)).getChildCount() > 0);
        assertTrue(main.getSupportActionBar().isShowing());
    }

    /** The keyboard up or down as MainActivity's listener sees it: the visible frame ends 300 px above the screen's bottom. */
    private void keyboard(boolean shown) {
        // For shown, the shadow display's height is set to 300 px less than the root view's
        // height; otherwise the full height is restored. The global-layout listeners are then
        // fired by hand, because changing the display does not trigger a layout pass on its own.
        int height = view(R.id.main_wrap).getRootView().getHeight();
        shadowOf(main.getWindowManager().getDefaultDisplay()).setHeight(shown ? height - 300 : height);
        view(R.id.main_wrap).getViewTreeObserver().dispatchOnGlobalLayout();
        AppStart.idle();
    }

    /**
     * With the keyboard up, the history shows (Road now on top) and the results hide; with it
     * down, Road's results return.
     */
    @Test public void theKeyboardSwitchesBetweenHistoryAndResults() throws Exception {
        openSearch("Dusk");
        search("Road");
        keyboard(true);
        assertEquals(View.VISIBLE, view(R.id.searchHistoryLayout).getVisibility());
        assertEquals(View.GONE, view(R.id.searchResultList).getVisibility());
        assertEquals(Arrays.asList("Road", "Dusk"), rowTexts(R.id.searchHistoryList, R.id.historyText));
        keyboard(false);
        assertEquals(View.GONE, view(R.id.searchHistoryLayout).getVisibility());
        assertEquals(Arrays.asList("Spring Road"), rowTexts(R.id.searchResultList, R.id.itemTitle));
    }
}
