/*
 * Counts every row in groupname and writes the total into the IntRef given at construction, which
 * the caller reads once the function has run on a database.
 */
package app.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;

final class CountGroupNames extends Lambda implements Function1 {
    final Ref.IntRef $result;

    CountGroupNames(Ref.IntRef intRef) {
        super(1);
        this.$result = intRef;
    }

    public final void invoke(SQLiteDatabase db) {
        // There is no WHERE clause, so there are no arguments to bind and null is passed for them.
        Cursor cursor = db.rawQuery("SELECT count(*) FROM groupname;", null);
        Ref.IntRef intRef = this.$result;
        if (cursor.moveToFirst()) {
            intRef.element = cursor.getInt(0);
        }
        cursor.close();
    }

    @Override
    public Object invoke(Object database) {
        invoke((SQLiteDatabase) database);
        return Unit.INSTANCE;
    }
}
