/*
 * Runs DbManager's jobs against a Robolectric SQLite database, with each test building a new
 * helper before its own DbManager. The song and track builders set only the fields these jobs
 * read. count runs raw SQL on the helper's readable database, so tables that DbManager offers no
 * query for, such as favority, can still be checked. The tests cover group removal codes, a
 * group's count and duration sum, a playlist import that prunes favourites, and moving the single
 * playing mark.
 */
package app.db;

import static org.junit.Assert.*;

import android.database.DatabaseUtils;
import com.cytara.trotjms.data.model.PlayListModel;
import com.cytara.trotjms.data.model.YtMusicListModel;
import com.cytara.trotjms.data.model.YtPlayListModel;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The database jobs, called on DbManager the way the screens call them. */
@RunWith(RobolectricTestRunner.class)
public class DbManagerTest {
    /**
     * Group names are plain strings to addPlayListToGroupById; two are used so that one song can
     * sit in both groups at once.
     */
    private static final String G1 = "자주 듣는 음악", G2 = "좋아하는 음악";
    private DbManager dm;

    @Before public void freshDatabase() {
        DbHelper.setInstance(null); // a new helper on this test's application and data folder
        dm = new DbManager();
    }

    /**
     * Only video_id and title are set; the favority checks below filter on video_id.
     */
    private static PlayListModel song(String videoId) {
        PlayListModel p = new PlayListModel();
        p.setVideo_id(videoId);
        p.setTitle("title " + videoId);
        return p;
    }

    /**
     * duration is kept as text ("m:ss" or "h:mm:ss"); the sum test checks that
     * sumPlayGroupDurations turns it into milliseconds.
     */
    private static YtMusicListModel track(String playlistId, long order, String videoId, String duration) {
        YtMusicListModel t = new YtMusicListModel();
        t.setPlaylist_id(playlistId);
        t.setSort_order(order);
        t.setVideo_id(videoId);
        t.setTitle("title " + videoId);
        t.setDuration(duration);
        return t;
    }

    /**
     * A count(*) query yields one row with one column; longForQuery returns it as a long.
     */
    private static long count(String sql) {
        return DatabaseUtils.longForQuery(DbHelper.getInstance().getReadableDatabase(), sql, null);
    }

    /**
     * With v1 in two groups, removing it from G1 returns 21 and its favority row stays. Removing
     * it from G2 also returns 21, and the row goes. A third removal, when v1 is in no group,
     * returns 22.
     */
    @Test public void removingDropsTheFavouriteOnlyWithTheLastGroup() {
        dm.addPlayListToGroupById(G1, song("v1"));
        dm.addPlayListToGroupById(G2, song("v1"));
        assertEquals(21, dm.removePlayListFromGroup(G1, song("v1")));
        assertEquals(1, count("SELECT count(*) FROM favority WHERE video_id='v1'"));
        assertEquals(21, dm.removePlayListFromGroup(G2, song("v1")));
        assertEquals(0, count("SELECT count(*) FROM favority WHERE video_id='v1'"));
        assertEquals(22, dm.removePlayListFromGroup(G2, song("v1")));
    }

    /**
     * The songs carry no duration, so the sum comes from the tracks inserted first under the same
     * video ids: 3:25 is 205 s and 1:00:35 is 3600 + 35 = 3635 s, which gives 3,840,000 ms.
     */
    @Test public void aGroupsSongCountAndDurationSum() {
        dm.insertYtMusicLists(Arrays.asList(track("P", 1, "v1", "3:25"), track("P", 2, "v2", "1:00:35")));
        dm.addPlayListToGroupById(G1, song("v1"));
        dm.addPlayListToGroupById(G1, song("v2"));
        assertEquals(2, dm.countPlayGroup(G1));
        assertEquals((205 + 3635) * 1000L, dm.sumPlayGroupDurations(G1));
    }

    @Test public void importReplacesPlaylistsAndSongsAndDropsFavouritesWhoseVideoIsGone() {
        YtPlayListModel old = new YtPlayListModel();
        old.setTitle("old");
        old.setKind(1);
        dm.insertYtPlayList(old);
        dm.insertYtMusicLists(Arrays.asList(track("P", 1, "v1", "1:00"), track("P", 2, "v2", "1:00")));
        dm.addPlayListToGroupById(G1, song("v1"));
        dm.addPlayListToGroupById(G1, song("v2"));

        // The import steps run in the order the test follows: clear both tables, insert the new
        // playlist and tracks, and prune favourites last, so v2 (present again under R) keeps its
        // favourite and v1 loses its favourite.
        dm.clearYtPlayLists();
        dm.clearYtMusicLists();
        YtPlayListModel fresh = new YtPlayListModel();
        fresh.setPlaylist_id("R");
        fresh.setTitle("fresh");
        fresh.setKind(1);
        assertTrue(dm.insertYtPlayList(fresh) > 0);
        dm.insertYtMusicLists(Arrays.asList(track("R", 1, "v2", "1:00")));
        dm.clearFavoritesNotInYt();

        // Only the fresh playlist remains. P has no pages left because its tracks were cleared.
        // R's first track is marked saved because v2's favourite survived, which leaves one
        // favority row.
        assertEquals("fresh", dm.findYtPlayList(0L, "").getTitle());
        assertEquals(1, dm.listYtPlayLists("1").size());
        assertEquals(0, dm.countYtMusicPages("P", 500));
        assertTrue(dm.listYtMusicPage("R", 500, 1).get(0).is_saved());
        assertEquals(1, count("SELECT count(*) FROM favority"));
    }

    /**
     * replaceAllPlayLists reports the 3 rows it wrote. After b and then c are marked playing, only
     * c keeps is_play "Y". Joining video_id with is_play gives "a", "b" and "cY".
     */
    @Test public void thePlayingMarkMovesToOneRow() {
        assertEquals(3, dm.replaceAllPlayLists(Arrays.asList(song("a"), song("b"), song("c"))));
        List<PlayListModel> rows = dm.listPlayLists(0, "ASC", false);
        dm.setPlaying(rows.get(1).getId());
        assertEquals(1, dm.setPlaying(rows.get(2).getId()));
        List<String> marks = new ArrayList<>();
        for (PlayListModel p : dm.listPlayLists(0, "ASC", false)) marks.add(p.getVideo_id() + p.is_play());
        assertEquals(Arrays.asList("a", "b", "cY"), marks);
    }
}
