/*
 * Counts the songs of one playlist in ytmusiclist and turns that count into a number of pages of
 * $pageSize songs. Both results go back through the caller's IntRefs: $count gets the row total
 * and $pages the page count.
 */
package app.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;
import kotlin.text.StringsKt;

final class CountSongPages extends Lambda implements Function1 {
    final Ref.IntRef $count;
    final String $playlistId;
    final long $pageSize;
    final Ref.IntRef $pages;

    public final void countPages(SQLiteDatabase db) {
        // The id is bound as a parameter, and String.valueOf turns a null id into the text "null".
        Cursor data = db.rawQuery(StringsKt.trimIndent("\n                SELECT count(*)\n                FROM ytmusiclist\n                WHERE playlist_id = ?;\n                "), new String[]{String.valueOf(this.$playlistId)});
        Ref.IntRef count = this.$count;
        if (data.moveToFirst()) {
            count.element = data.getInt(0);
        }
        // The division is done in doubles so that Math.ceil can round up: 45 songs at 20 per page
        // give ceil(2.25) = 3 pages.
        data.close();
        // Pages needed for all songs; 0 when there are none or the page size is not positive
        this.$pages.element = this.$count.element > 0 ? this.$pageSize > 0 ? (int) Math.ceil(((double) this.$count.element) / ((double) this.$pageSize)) : 0 : 0;
    }

    CountSongPages(String playlistId, Ref.IntRef pages, Ref.IntRef count, long pageSize) {
        super(1);
        this.$playlistId = playlistId;
        this.$pages = pages;
        this.$count = count;
        this.$pageSize = pageSize;
    }

    @Override
    public Object invoke(Object obj) {
        countPages((SQLiteDatabase) obj);
        return Unit.INSTANCE;
    }
}
