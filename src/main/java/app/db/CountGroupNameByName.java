/*
 * Counts the groupname rows whose group_name equals a given name and stores the count in a shared
 * IntRef, so a value above zero means the name is already present.
 */
package app.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;
import kotlin.text.StringsKt;

final class CountGroupNameByName extends Lambda implements Function1 {
    final String $groupName;
    final Ref.IntRef $result;

    CountGroupNameByName(String str, Ref.IntRef intRef) {
        super(1);
        this.$groupName = str;
        this.$result = intRef;
    }

    public final void invoke(SQLiteDatabase db) {
        Cursor cursor = db.rawQuery(StringsKt.trimIndent("\n            SELECT count(*) FROM groupname\n            WHERE group_name = ?;\n            "), new String[]{String.valueOf(this.$groupName)});
        Ref.IntRef $result = this.$result;
        // count(*) always yields exactly one row, even when nothing matches, so the ref is set to
        // 0 rather than keeping its old value.
        if (cursor.moveToFirst()) {
            $result.element = cursor.getInt(0);
        }
        cursor.close();
    }

    @Override
    public Object invoke(Object database) {
        invoke((SQLiteDatabase) database);
        return Unit.INSTANCE;
    }
}
