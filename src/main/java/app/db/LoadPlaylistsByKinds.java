/*
 * Appends to the caller's list one new YtPlayListModel per ytplaylist row whose kind is in $kinds,
 * in ascending sort_order. The list is not cleared first, so new rows follow anything already in
 * it, and an empty result leaves it unchanged.
 */
package app.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.cytara.trotjms.data.model.YtPlayListModel;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;

final class LoadPlaylistsByKinds extends Lambda implements Function1 {
    final String $kinds;
    final List<YtPlayListModel> $playlists;

    public final void loadByKinds(SQLiteDatabase db) {
        // $kinds is pasted into the IN (...) list as it stands, so it must already be valid SQL
        // list text; for example, "1,2" gives WHERE kind IN (1,2).
        Cursor data = db.rawQuery(StringsKt.trimIndent("\n            SELECT id,\n                   sort_order,\n                   playlist_id,\n                   title,\n                   kind,\n                   aduri\n            FROM ytplaylist\n            WHERE kind IN (" + this.$kinds + ")\n            ORDER BY sort_order ASC;\n            "), null);
        List<YtPlayListModel> playlists = this.$playlists;
        while (data.moveToNext()) {
            // A fresh model is made for each row, because reusing one would leave every list entry
            // pointing at the last row read.
            YtPlayListModel playlist = new YtPlayListModel();
            playlist.setId(data.getLong(0));
            playlist.setSort_order(data.getLong(1));
            String playlistId = data.getString(2);
            playlist.setPlaylist_id(playlistId);
            String title = data.getString(3);
            playlist.setTitle(title);
            playlist.setKind(data.getLong(4));
            String aduri = data.getString(5);
            playlist.setAduri(aduri);
            playlists.add(playlist);
        }
        data.close();
    }

    LoadPlaylistsByKinds(String kinds, List<YtPlayListModel> playlists) {
        super(1);
        this.$kinds = kinds;
        this.$playlists = playlists;
    }

    @Override
    public Object invoke(Object obj) {
        loadByKinds((SQLiteDatabase) obj);
        return Unit.INSTANCE;
    }
}
