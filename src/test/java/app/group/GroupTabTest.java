/*
 * Drives MainActivity's groups tab from the app's launch under Robolectric. Each test opens the
 * tab and then taps rows, dialogs and popup menus as a user would, using idle and waitFor to let
 * the work each tap starts finish. Assertions set what the RecyclerViews show against what
 * DbManager has stored, so each step checks that the screen and the table agree. The second half
 * fills G1 through the songs tab's own add path, opens it as PlayGroupFragment, and checks
 * playing, reordering, and moving or removing songs there.
 */
package app.group;

import static com.cytara.trotjms.AppStart.idle;
import static com.cytara.trotjms.AppStart.waitFor;
import static java.util.Arrays.asList;
import static java.util.stream.Collectors.toList;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import app.db.DbManager;
import app.playgroup.PlayGroupFragment;
import com.cytara.trotjms.AppStart;
import com.cytara.trotjms.R;
import com.cytara.trotjms.data.model.GroupNameModel;
import com.cytara.trotjms.data.model.PlayListModel;
import com.cytara.trotjms.data.model.PlayListsModel;
import com.cytara.trotjms.ui.main.MainActivity;
import com.cytara.trotjms.ui.playlist.PlayListActivity;
import com.google.android.material.tabs.TabLayout;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/** The groups tab, a group's songs (PlayGroup) and the group dialogs, from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class GroupTabTest {
    /**
     * These are the groups present at launch, in the order the first test expects the tab to show
     * them.
     */
    private static final String G1 = "자주 듣는 음악", G2 = "좋아하는 음악", G3 = "임시 보관함";
    private AppStart app;
    private MainActivity main;

    /**
     * Index 2 is the groups tab, where every test begins.
     */
    @Before public void start() throws Exception {
        app = AppStart.launch();
        main = app.main.get();
        tab(2);
    }

    @After public void close() {
        app.close();
    }

    /**
     * idle runs the pending main-thread work, so the next findViewById sees the views of the tab
     * just selected.
     */
    private void tab(int index) {
        ((TabLayout) main.findViewById(R.id.main_tabs)).getTabAt(index).select();
        idle();
    }

    /**
     * Only the rows the RecyclerView has laid out as children are returned; a row it has not laid
     * out is missing from the list.
     */
    private static List<View> rows(RecyclerView list) {
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) rows.add(list.getChildAt(i));
        return rows;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static List<String> texts(RecyclerView list, int id) {
        List<String> texts = new ArrayList<>();
        for (View row : rows(list)) texts.add(text(row, id));
        return texts;
    }

    /**
     * The lookup searches the whole window, so it also finds views of whatever fragment
     * main_fragment_container holds.
     */
    private String screen(int id) {
        return text(main.getWindow().getDecorView(), id);
    }

    /**
     * Only the latest toast is compared, so an earlier toast with the same text no longer counts
     * once another toast has followed it.
     */
    private boolean toasted(int id) {
        return waitFor(() -> main.getString(id).equals(ShadowToast.getTextOfLatestToast()));
    }

    private RecyclerView groupList() {
        return main.findViewById(R.id.groupList);
    }

    private List<String> shown() {
        return texts(groupList(), R.id.GROUP_NAME);
    }

    /**
     * Group names straight from the table in their stored order; tests compare this with shown()
     * to check that screen and database agree.
     */
    private static List<String> stored() {
        return new DbManager().listGroupNames().stream().map(GroupNameModel::getGroup_name).collect(toList());
    }

    /**
     * A group's video ids in stored order, used to wait for adds and to check saved song orders.
     */
    private static List<String> songs(String group) {
        return new DbManager().listPlayListsByGroup(group).stream().map(PlayListModel::getVideo_id).collect(toList());
    }

    /**
     * The row is matched by its shown name. With no match the result is null, and count passes
     * that null on, so a waitFor keeps polling while the row is absent.
     */
    private View row(String group, int id) {
        for (View row : rows(groupList())) if (text(row, R.id.GROUP_NAME).equals(group)) return row.findViewById(id);
        return null;
    }

    private String count(String group) {
        View count = row(group, R.id.MUSIC_COUNT);
        return count == null ? null : ((TextView) count).getText().toString();
    }

    /**
     * performClick returns false when the view has no click listener, so the assert catches an
     * unwired view. The dialog returned is the latest one shown, which is still the old dialog if
     * the click opened none (the remove test relies on this).
     */
    private static Dialog click(View view) {
        assertTrue(view.performClick());
        idle();
        return ShadowDialog.getLatestDialog();
    }

    /** Types a name into a GroupEditDialog and taps save. */
    private static void save(Dialog edit, String name) {
        ((TextView) edit.findViewById(R.id.dialog_group_edit_text)).setText(name);
        // The dialog signals a valid name by making save clickable; the assert stops a save on a
        // disabled button from passing unnoticed.
        assertTrue("save enabled", edit.findViewById(R.id.dialog_group_edit_positive).isClickable());
        click(edit.findViewById(R.id.dialog_group_edit_positive));
    }

    /** The songs tab's row menu (MusicMoreDialog), then a group: the app's own add path. */
    private String addSong(int song, String group) {
        // The add path lives on the songs tab, so the helper switches there and back. The title is
        // read afterwards from the row view kept from that tab.
        tab(0);
        View row = rows(main.findViewById(R.id.songList)).get(song);
        pickGroup(click(row.findViewById(R.id.actionLayout)), group);
        tab(2);
        return text(row, R.id.itemTitle);
    }

    /**
     * The helper clicks the card with the group's name, then waits until the table holds one more
     * song for that group, because the add finishes after the click returns.
     */
    private static void pickGroup(Dialog more, String group) {
        int before = songs(group).size();
        for (View card : rows(more.findViewById(R.id.moreGroupList)))
            if (text(card, R.id.moreGroupName).equals(group)) click(card);
        assertTrue(waitFor(() -> songs(group).size() == before + 1));
    }

    /** Drives the list's ItemTouchHelper callback as a drag onto the next row does. */
    private static void drag(RecyclerView list, int from, int to) throws Exception {
        // ItemTouchHelper keeps its callback in a private field, read here by reflection. The
        // helper is taken as the list's first item decoration, so the list must have it attached
        // at index 0.
        Field callback = ItemTouchHelper.class.getDeclaredField("mCallback");
        callback.setAccessible(true);
        ((ItemTouchHelper.Callback) callback.get(list.getItemDecorationAt(0))).onMove(list,
                list.findViewHolderForAdapterPosition(from), list.findViewHolderForAdapterPosition(to));
        idle();
    }

    /** Taps a move button: the list of the androidx PopupMenu it shows (hidden entries left out). */
    private ListView moveMenu(View button) {
        // The popup is not a Dialog, so the helper takes the newest window the shadow window
        // manager holds and follows first children down to the ListView of entries.
        click(button);
        List<View> windows = ((ShadowWindowManagerImpl) Shadow.extract(main.getWindowManager())).getViews();
        View view = windows.get(windows.size() - 1);
        while (!(view instanceof ListView)) view = ((ViewGroup) view).getChildAt(0);
        return (ListView) view;
    }

    /**
     * These are the item ids of the entries the menu lists. Hidden entries are absent, so the
     * first group's menu lists only next and end.
     */
    private static List<Integer> entries(ListView menu) {
        List<Integer> ids = new ArrayList<>();
        for (int i = 0; i < menu.getCount(); i++) ids.add(((MenuItem) menu.getItemAtPosition(i)).getItemId());
        return ids;
    }

    /**
     * The id is turned into the position of a shown entry, and the assert fails before any click
     * if that entry is hidden.
     */
    private void move(View button, int itemId) {
        ListView menu = moveMenu(button);
        int i = entries(menu).indexOf(itemId);
        assertTrue("entry shown", i >= 0);
        menu.performItemClick(null, i, i);
        idle();
    }

    /**
     * Adding the songs tab's first song to G2 toasts and moves only G2 from "0 songs" to "1
     * songs"; G1 stays at "0 songs".
     */
    @Test public void seedGroupsShowWithTheirCounts() {
        assertEquals(asList(G1, G2, G3), shown());
        assertEquals("0 songs", count(G2));
        addSong(0, G2);
        assertTrue(toasted(R.string.msg_add_playgroup));
        assertTrue(waitFor(() -> "1 songs".equals(count(G2))));
        assertEquals("0 songs", count(G1));
    }

    /**
     * Save stays unclickable with nothing typed and with 21 characters; clicking it over an empty
     * field just closes the dialog, leaving 3 groups. A new name is appended last and toasted. A
     * taken name toasts and stores nothing.
     */
    @Test public void addsAGroupButNotAnEmptyOrTakenName() {
        Dialog edit = click(main.findViewById(R.id.addGroupButton));
        View save = edit.findViewById(R.id.dialog_group_edit_positive);
        assertFalse("nothing typed", save.isClickable());
        ((TextView) edit.findViewById(R.id.dialog_group_edit_text)).setText("123456789012345678901");
        assertFalse("21 characters", save.isClickable());
        ((TextView) edit.findViewById(R.id.dialog_group_edit_text)).setText("");
        click(save);
        assertFalse(edit.isShowing());
        assertEquals(3, stored().size());

        save(click(main.findViewById(R.id.addGroupButton)), "New");
        assertTrue(waitFor(() -> shown().equals(asList(G1, G2, G3, "New"))));
        assertEquals(shown(), stored());
        assertTrue(toasted(R.string.msg_add_groupname));

        save(click(main.findViewById(R.id.addGroupButton)), G1);
        assertTrue(toasted(R.string.msg_exist_groupname));
        assertEquals(asList(G1, G2, G3, "New"), stored());
    }

    /**
     * Renaming G3 to G2 is refused. Renaming G1 keeps its first place and its one song, so the
     * count follows the new name. The edit dialog opens filled with the current name, and save
     * stays off until that name changes.
     */
    @Test public void renamesAGroupWithItsSongsButNotToATakenName() {
        save(click(click(row(G3, R.id.MUSIC_BUTTON)).findViewById(R.id.dialog_group_more_edit)), G2);
        assertTrue(toasted(R.string.msg_exist_groupname));
        assertEquals(asList(G1, G2, G3), stored());

        addSong(0, G1);
        Dialog more = click(row(G1, R.id.MUSIC_BUTTON));
        assertEquals(G1, text(more.getWindow().getDecorView(), R.id.dialog_group_more_title));
        Dialog edit = click(more.findViewById(R.id.dialog_group_more_edit));
        assertEquals(G1, text(edit.getWindow().getDecorView(), R.id.dialog_group_edit_text));
        assertFalse("unchanged name", edit.findViewById(R.id.dialog_group_edit_positive).isClickable());
        save(edit, "Renamed");
        assertTrue(waitFor(() -> shown().equals(asList("Renamed", G2, G3))));
        assertEquals(shown(), stored());
        assertTrue(toasted(R.string.msg_rename_groupname));
        assertEquals("1 songs", count("Renamed"));
    }

    /**
     * A group holding songs asks for confirmation in a second dialog and drops its songs with it.
     * An empty group goes at once, so the latest dialog is still the more dialog. Removing the
     * only group left is refused with a toast.
     */
    @Test public void removesAfterConfirmWithSongsDirectlyWhenEmptyNeverTheLast() {
        addSong(0, G1);
        Dialog more = click(row(G1, R.id.MUSIC_BUTTON));
        Dialog confirm = click(more.findViewById(R.id.dialog_group_more_remove));
        assertNotSame(more, confirm);
        click(confirm.findViewById(R.id.dialog_group_remove_positive));
        assertTrue(waitFor(() -> shown().equals(asList(G2, G3))));
        assertEquals(shown(), stored());
        assertEquals(0, new DbManager().countPlayGroup(G1));
        assertTrue(toasted(R.string.msg_remove_groupname));

        more = click(row(G2, R.id.MUSIC_BUTTON));
        assertSame("no confirm", more, click(more.findViewById(R.id.dialog_group_more_remove)));
        assertTrue(waitFor(() -> shown().equals(asList(G3))));
        assertEquals(shown(), stored());

        click(click(row(G3, R.id.MUSIC_BUTTON)).findViewById(R.id.dialog_group_more_remove));
        assertTrue(toasted(R.string.msg_err_remove_one));
        assertEquals(asList(G3), stored());
        assertEquals(asList(G3), shown());
    }

    /**
     * Dragging row 0 onto row 1 swaps G1 and G2 and saves that order. G1's move menu, opened from
     * its new second place, then offers move first, which restores the seed order.
     */
    @Test public void reordersGroupsByDrag() throws Exception {
        drag(groupList(), 0, 1);
        assertEquals(asList(G2, G1, G3), shown());
        assertEquals(shown(), stored());
        move(row(G1, R.id.EDIT_BUTTON), R.id.pop_move_first);
        assertEquals("the dragged row's menu acts on its new place", asList(G1, G2, G3), stored());
    }

    /**
     * For the first row the menu lists only next and end. End sends G1 to the bottom and first
     * brings it back, and the table follows each move.
     */
    @Test public void reordersGroupsByTheMoveMenu() {
        assertEquals(asList(R.id.pop_move_next, R.id.pop_move_end), entries(moveMenu(row(G1, R.id.EDIT_BUTTON))));
        move(row(G1, R.id.EDIT_BUTTON), R.id.pop_move_end);
        assertEquals(asList(G2, G3, G1), shown());
        assertEquals(shown(), stored());
        move(row(G1, R.id.EDIT_BUTTON), R.id.pop_move_first);
        assertEquals(asList(G1, G2, G3), shown());
        assertEquals(shown(), stored());
    }

    // ---- PlayGroup ----

    private RecyclerView songList() {
        return main.findViewById(R.id.playgroupList);
    }

    private List<String> titles() {
        return texts(songList(), R.id.itemTitle);
    }

    private View song(int index, int id) {
        return rows(songList()).get(index).findViewById(id);
    }

    /** Puts the songs tab's first n songs in G1, then opens G1 from the groups tab. */
    private List<String> openG1(int n) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < n; i++) titles.add(addSong(i, G1));
        assertTrue(waitFor(() -> (n + " songs").equals(count(G1))));
        click(row(G1, R.id.ITEM_CLICK));
        assertTrue(waitFor(() -> songList() != null && songList().getChildCount() == n));
        return titles;
    }

    /**
     * Robolectric hands each recorded activity start out once, so each call consumes the start it
     * checks. The songs travel in the playlist_data extra.
     */
    private List<PlayListModel> started() {
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(PlayListActivity.class.getName(), next.getComponent().getClassName());
        return ((PlayListsModel) next.getSerializableExtra("playlist_data")).getPlayLists();
    }

    /**
     * The empty G2 only toasts. G1 with two songs opens PlayGroupFragment in the main container
     * with its name, "2 songs" and the titles in the order they were added.
     */
    @Test public void aGroupWithSongsOpensPlayGroupAnEmptyOneSaysSo() {
        click(row(G2, R.id.ITEM_CLICK));
        assertTrue(toasted(R.string.msg_err_group_empty));
        List<String> titles = openG1(2);
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.main_fragment_container) instanceof PlayGroupFragment);
        assertEquals(G1, screen(R.id.playgroupTitle));
        assertEquals("2 songs", screen(R.id.playgroupCount));
        assertEquals(titles, titles());
    }

    /**
     * Play all goes through the policy dialog's positive button and passes both songs, first title
     * first. Play selected toasts while nothing is picked, and after row 1 is tapped it passes
     * only that song.
     */
    @Test public void playsAllAfterThePolicyDialogThenTheSelected() {
        List<String> titles = openG1(2);
        click(click(main.findViewById(R.id.playgroupPlayAll)).findViewById(R.id.dialog_positive));
        List<PlayListModel> all = started();
        assertEquals(2, all.size());
        assertEquals(titles.get(0), all.get(0).getTitle());

        click(main.findViewById(R.id.playgroupPlaySelected));
        assertTrue("none selected", toasted(R.string.msg_select_item_play));
        click(rows(songList()).get(1));
        click(main.findViewById(R.id.playgroupPlaySelected));
        List<PlayListModel> selected = started();
        assertEquals(1, selected.size());
        assertEquals(titles.get(1), selected.get(0).getTitle());
    }

    /**
     * With songs 0, 1 and 2, dragging 0 onto 1 gives 1, 0, 2. Moving the second row (song 0) to
     * the end gives 1, 2, 0. Each step checks that the stored video ids follow the titles shown.
     */
    @Test public void reordersSongsByDragAndMenuAndSavesTheOrder() throws Exception {
        List<String> titles = openG1(3);
        List<String> ids = songs(G1);
        drag(songList(), 0, 1);
        assertEquals(asList(titles.get(1), titles.get(0), titles.get(2)), titles());
        assertEquals(asList(ids.get(1), ids.get(0), ids.get(2)), songs(G1));
        move(song(1, R.id.itemMoreWrap), R.id.pop_move_end);
        assertEquals(asList(titles.get(1), titles.get(2), titles.get(0)), titles());
        assertEquals(asList(ids.get(1), ids.get(2), ids.get(0)), songs(G1));
    }

    /**
     * The song's menu lists only the other groups (G2 and G3) and shows the remove button, and
     * adding the song to G2 also leaves it in G1. Removing the first song updates the list, the
     * table and the header count. Removing the last song closes PlayGroup, and the groups tab then
     * shows G1 at "0 songs".
     */
    @Test public void addsASongToAnotherGroupAndRemovesFromThisOne() {
        List<String> titles = openG1(2);
        List<String> ids = songs(G1);
        Dialog more = click(song(0, R.id.actionLayout));
        assertEquals(asList(G2, G3), texts(more.findViewById(R.id.moreGroupList), R.id.moreGroupName));
        assertEquals(View.VISIBLE, more.findViewById(R.id.moreConfirmButton).getVisibility());
        pickGroup(more, G2);
        assertEquals(ids.subList(0, 1), songs(G2));

        click(click(song(0, R.id.actionLayout)).findViewById(R.id.moreConfirmButton));
        assertTrue(waitFor(() -> titles.subList(1, 2).equals(titles())));
        assertEquals(ids.subList(1, 2), songs(G1));
        assertEquals("1 songs", screen(R.id.playgroupCount));

        click(click(song(0, R.id.actionLayout)).findViewById(R.id.moreConfirmButton));
        assertTrue("the emptied group closes", waitFor(() -> songList() == null));
        assertEquals(0, songs(G1).size());
        assertTrue(waitFor(() -> "0 songs".equals(count(G1))));
    }

    /**
     * Close drops the PlayGroup list right away, and back on the groups tab G1 still counts its
     * one song.
     */
    @Test public void closesBackToTheGroupsTab() {
        openG1(1);
        click(main.findViewById(R.id.playgroupClose));
        assertNull(songList());
        assertTrue(waitFor(() -> "1 songs".equals(count(G1))));
    }
}
