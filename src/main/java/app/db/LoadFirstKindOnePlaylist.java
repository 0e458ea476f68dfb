/*
 * Fills the caller's YtPlayListModel with one ytplaylist row of kind 1; if the table has no such
 * row, the model is left as it was.
 */
package app.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.cytara.trotjms.data.model.YtPlayListModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class LoadFirstKindOnePlaylist extends Lambda implements Function1 {
    final YtPlayListModel $playlist;

    public final void findFirstKindOne(SQLiteDatabase db) {
        // Without ORDER BY, the row picked among several kind 1 playlists is whichever SQLite
        // returns first, which need not be the lowest sort_order.
        Cursor data = db.rawQuery("SELECT *\nFROM ytplaylist\nWHERE kind = 1\nLIMIT 1;", null);
        YtPlayListModel ytPlayListModel = this.$playlist;
        if (data.moveToFirst()) {
            // Positions 0 to 5 map to id, sort_order, playlist_id, title, kind and aduri, the same
            // layout the other ytplaylist readers use.
            ytPlayListModel.setId(data.getLong(0));
            ytPlayListModel.setSort_order(data.getLong(1));
            String playlistId = data.getString(2);
            ytPlayListModel.setPlaylist_id(playlistId);
            String title = data.getString(3);
            ytPlayListModel.setTitle(title);
            ytPlayListModel.setKind(data.getLong(4));
            String aduri = data.getString(5);
            ytPlayListModel.setAduri(aduri);
        }
        data.close();
    }

    LoadFirstKindOnePlaylist(YtPlayListModel playlist) {
        super(1);
        this.$playlist = playlist;
    }

    @Override
    public Object invoke(Object obj) {
        findFirstKindOne((SQLiteDatabase) obj);
        return Unit.INSTANCE;
    }
}
