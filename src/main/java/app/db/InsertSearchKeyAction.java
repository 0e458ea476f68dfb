/*
 * Adds a search key as a new search_history row that sets only the search_key column, and stores
 * the returned row id, or -1 if the insert fails, in the shared IntRef.
 */
package app.db;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;

final class InsertSearchKeyAction extends Lambda implements Function1 {
    final String $searchKey;
    final Ref.IntRef $result;

    InsertSearchKeyAction(String str, Ref.IntRef intRef) {
        super(1);
        this.$searchKey = str;
        this.$result = intRef;
    }

    public final void invoke(SQLiteDatabase db) {
        String str = this.$searchKey;
        Ref.IntRef intRef = this.$result;
        ContentValues contentValues = new ContentValues();
        // Nothing here checks for an existing identical key, so a repeat adds a new row unless a
        // table constraint refuses it.
        contentValues.put("search_key", str);
        intRef.element = (int) db.insert("search_history", null, contentValues);
    }

    @Override
    public Object invoke(Object database) {
        invoke((SQLiteDatabase) database);
        return Unit.INSTANCE;
    }
}
