/*
 * Fills a caller-supplied YtPlayListModel with the ytplaylist row whose id is $id, reading at most
 * one row. The model serves as both input and output: when no row matches, it is left exactly as
 * the caller passed it, so a miss cannot be told from a hit by the call alone.
 */
package app.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.cytara.trotjms.data.model.YtPlayListModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;

final class FindPlaylistById extends Lambda implements Function1 {
    final long $id;
    final YtPlayListModel $playlist;

    public final void findById(SQLiteDatabase db) {
        // $id is a long, so concatenating it puts only a number into the SQL text.
        Cursor data = db.rawQuery(StringsKt.trimIndent("\n                SELECT *\n                FROM ytplaylist\n                WHERE id = " + this.$id + "\n                LIMIT 1;\n                "), null);
        YtPlayListModel ytPlayListModel = this.$playlist;
        if (data.moveToFirst()) {
            // SELECT * is read by position, so this mapping assumes the column order id,
            // sort_order, playlist_id, title, kind, aduri; reordering the table's columns would
            // shift every field.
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

    FindPlaylistById(long id, YtPlayListModel playlist) {
        super(1);
        this.$id = id;
        this.$playlist = playlist;
    }

    @Override
    public Object invoke(Object obj) {
        findById((SQLiteDatabase) obj);
        return Unit.INSTANCE;
    }
}
