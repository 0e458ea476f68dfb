/*
 * Looks up a ytplaylist row by exact title and copies it into the caller's YtPlayListModel; a miss
 * leaves the model untouched.
 */
package app.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.cytara.trotjms.data.model.YtPlayListModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;

final class FindPlaylistByTitle extends Lambda implements Function1 {
    final YtPlayListModel $playlist;
    final String $title;

    public final void findByTitle(SQLiteDatabase db) {
        // The title is bound as a parameter, so quotes in it need no escaping. With LIMIT 1 and no
        // ORDER BY, which of several rows sharing a title comes back is up to SQLite.
        Cursor data = db.rawQuery(StringsKt.trimIndent("\n                SELECT *\n                FROM ytplaylist\n                WHERE title = ?\n                LIMIT 1;\n                "), new String[]{String.valueOf(this.$title)});
        YtPlayListModel ytPlayListModel = this.$playlist;
        if (data.moveToFirst()) {
            // Fields are read by position from SELECT * in the order id, sort_order, playlist_id,
            // title, kind, aduri, the same order LoadPlaylistsByKinds names explicitly.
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

    FindPlaylistByTitle(String title, YtPlayListModel playlist) {
        super(1);
        this.$title = title;
        this.$playlist = playlist;
    }

    @Override
    public Object invoke(Object obj) {
        findByTitle((SQLiteDatabase) obj);
        return Unit.INSTANCE;
    }
}
