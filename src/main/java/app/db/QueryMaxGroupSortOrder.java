/*
 * Reads the largest sort_order in groupname into a shared LongRef, which the caller reads after
 * the function has run on a database.
 */
package app.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;

final class QueryMaxGroupSortOrder extends Lambda implements Function1 {
    final Ref.LongRef $result;

    QueryMaxGroupSortOrder(Ref.LongRef longRef) {
        super(1);
        this.$result = longRef;
    }

    public final void invoke(SQLiteDatabase db) {
        // MAX over an empty table still returns one row holding NULL, so moveToFirst succeeds and
        // the value comes from getLong on a null column.
        Cursor cursor = db.rawQuery("SELECT MAX(sort_order) FROM groupname;", null);
        Ref.LongRef longRef = this.$result;
        if (cursor.moveToFirst()) {
            longRef.element = cursor.getLong(0);
        }
        cursor.close();
    }

    @Override
    public Object invoke(Object database) {
        invoke((SQLiteDatabase) database);
        return Unit.INSTANCE;
    }
}
