/*
 * Reads every search_key from search_history, highest id first, and appends them to the list the
 * caller passed in. DbManager.listSearchKeys passes a new empty list, so the result holds only the
 * stored keys.
 */
package app.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class ListSearchKeysBlock extends Lambda<Unit> implements Function1<SQLiteDatabase, Unit> {
    final List<String> rows;

    ListSearchKeysBlock(List<String> rows) {
        super(1);
        this.rows = rows;
    }

    public final void execute(SQLiteDatabase db) {
        Cursor cursor = db.rawQuery("SELECT search_key\nFROM search_history\nORDER BY id DESC;", null);
        List<String> list = this.rows;
        // The list is never cleared, so the rows are appended after anything the caller put in it.
        // A table with no rows leaves the list unchanged.
        while (cursor.moveToNext()) {
            String string = cursor.getString(0);
            list.add(string);
        }
        cursor.close();
    }

    @Override
    public Unit invoke(SQLiteDatabase p1) {
        execute(p1);
        return Unit.INSTANCE;
    }
}
