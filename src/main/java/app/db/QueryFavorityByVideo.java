/*
 * Looks up the first favority row for a video id and copies its columns into a FavorityModel the
 * caller supplies. If no row matches, the model keeps the values it already had, so an unchanged
 * id marks a miss.
 */
package app.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.cytara.trotjms.data.model.FavorityModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;

final class QueryFavorityByVideo extends Lambda implements Function1 {
    final String $videoId;
    final FavorityModel $favority;

    QueryFavorityByVideo(String str, FavorityModel favorityModel) {
        super(1);
        this.$videoId = str;
        this.$favority = favorityModel;
    }

    public final void invoke(SQLiteDatabase db) {
        // LIMIT 1 with no ORDER BY returns whichever matching row SQLite yields first when a video
        // has several.
        Cursor cursor = db.rawQuery(StringsKt.trimIndent("\n            SELECT *\n            FROM favority\n            WHERE video_id = ?\n            LIMIT 1;\n            "), new String[]{String.valueOf(this.$videoId)});
        FavorityModel favority = this.$favority;
        if (cursor.moveToFirst()) {
            // The column indexes assume the order id, sort_order, playlist_id, video_id, title,
            // image, duration.
            favority.setId(cursor.getLong(0));
            favority.setSort_order(cursor.getLong(1));
            favority.setPlaylist_id(cursor.getString(2));
            favority.setVideo_id(cursor.getString(3));
            favority.setTitle(cursor.getString(4));
            favority.setImage(cursor.getString(5));
            favority.setDuration(cursor.getString(6));
        }
        cursor.close();
    }

    @Override
    public Object invoke(Object database) {
        invoke((SQLiteDatabase) database);
        return Unit.INSTANCE;
    }
}
