/*
 * Counts the distinct video ids in playgroup that belong to one group and also appear in
 * ytmusiclist, and writes the count into a shared LongRef that the caller reads after the function
 * has run on a database.
 */
package app.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;
import kotlin.text.StringsKt;

final class CountDistinctPlayGroupVideos extends Lambda implements Function1 {
    final String $groupName;
    final Ref.LongRef $result;

    CountDistinctPlayGroupVideos(String str, Ref.LongRef longRef) {
        super(1);
        this.$groupName = str;
        this.$result = longRef;
    }

    public final void invoke(SQLiteDatabase db) {
        // The group name is bound as a parameter, and a null name becomes the text null through
        // String.valueOf. DISTINCT counts a video only once even when the join matches several
        // ytmusiclist rows for it.
        Cursor cursor = db.rawQuery(StringsKt.trimIndent("\n            SELECT count(distinct t1.video_id)\n            FROM playgroup AS t1\n            INNER JOIN ytmusiclist AS t2 ON t1.video_id = t2.video_id AND t1.group_name = ?;\n            "), new String[]{String.valueOf(this.$groupName)});
        Ref.LongRef longRef = this.$result;
        if (cursor.moveToFirst()) {
            longRef.element = cursor.getInt(0);
        }
        cursor.close();
    }

    @Override
    public Object invoke(Object database) {
        invoke((SQLiteDatabase) database);
        return Unit.INSTANCE;
    }
}
