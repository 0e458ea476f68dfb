/*
 * Reads one page of a playlist's songs from ytmusiclist, ordered by sort_order, and appends them
 * to the caller's list without clearing it. A left join with favority marks each song whose
 * video_id also appears there as saved, and $offset and $limit choose the page.
 */
package app.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.cytara.trotjms.data.model.YtMusicListModel;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;

final class LoadSongsQuery extends Lambda implements Function1 {
    final String $playlistId;
    final List<YtMusicListModel> $songs;
    final long $offset;
    final long $limit;

    public final void loadSongs(SQLiteDatabase db) {
        // In SQLite, LIMIT a, b skips a rows and then returns up to b, so offset 40 with limit 20
        // yields rows 41 to 60 in sort order. The LEFT OUTER JOIN keeps songs that have no
        // favority row, and a video_id that matches two favority rows produces two entries.
        Cursor recData = db.rawQuery(StringsKt.trimIndent("\n            SELECT t1.id,\n                    t1.sort_order,\n                    t1.playlist_id,\n                    t1.video_id,\n                    t1.title,\n                    t1.image,\n                    t1.duration,\n                    t2.id\n            FROM ytmusiclist AS t1\n            LEFT OUTER JOIN favority AS t2 ON t1.video_id = t2.video_id\n            WHERE t1.playlist_id = ?\n            ORDER BY t1.sort_order ASC\n            LIMIT " + this.$offset + ", " + this.$limit + ";\n            "), new String[]{String.valueOf(this.$playlistId)});
        List<YtMusicListModel> songs = this.$songs;
        while (recData.moveToNext()) {
            YtMusicListModel song = new YtMusicListModel();
            song.setId(recData.getLong(0));
            song.setSort_order(recData.getLong(1));
            String playlistId = recData.getString(2);
            song.setPlaylist_id(playlistId);
            String videoId = recData.getString(3);
            song.setVideo_id(videoId);
            String title = recData.getString(4);
            song.setTitle(title);
            String image = recData.getString(5);
            song.setImage(image);
            String duration = recData.getString(6);
            song.setDuration(duration);
            // t2.id is NULL for unmatched songs and getLong reads NULL as 0, so only songs with a
            // matching favority row whose id is above 0 count as saved.
            song.set_saved(recData.getLong(7) > 0);
            songs.add(song);
        }
        recData.close();
    }

    LoadSongsQuery(String playlistId, long offset, long limit, List<YtMusicListModel> songs) {
        super(1);
        this.$playlistId = playlistId;
        this.$offset = offset;
        this.$limit = limit;
        this.$songs = songs;
    }

    @Override
    public Object invoke(Object obj) {
        loadSongs((SQLiteDatabase) obj);
        return Unit.INSTANCE;
    }
}
