/*
 * Empties the ytplaylist table with one DELETE that has no WHERE clause. ClearPlaylistsAction runs
 * it inside TransactionHelper.transaction, and because it holds no state, its single INSTANCE is
 * shared.
 */
package app.db;

import android.database.sqlite.SQLiteDatabase;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class ClearPlaylistsTransaction extends Lambda implements Function1 {
    public static final ClearPlaylistsTransaction INSTANCE = new ClearPlaylistsTransaction();

    public final void clearPlaylistsRow(SQLiteDatabase db) {
        db.execSQL("DELETE FROM ytplaylist;");
    }

    ClearPlaylistsTransaction() {
        super(1);
    }

    @Override
    public Object invoke(Object obj) {
        clearPlaylistsRow((SQLiteDatabase) obj);
        return Unit.INSTANCE;
    }
}
