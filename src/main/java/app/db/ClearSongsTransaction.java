/*
 * Empties the ytmusiclist table, removing the songs of every playlist at once. ClearSongsAction
 * runs it inside TransactionHelper.transaction, and because it is stateless, its single INSTANCE
 * is shared by all calls.
 */
package app.db;

import android.database.sqlite.SQLiteDatabase;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class ClearSongsTransaction extends Lambda implements Function1 {
    public static final ClearSongsTransaction INSTANCE = new ClearSongsTransaction();

    public final void clearSongsRow(SQLiteDatabase db) {
        db.execSQL("DELETE FROM ytmusiclist;");
    }

    ClearSongsTransaction() {
        super(1);
    }

    @Override
    public Object invoke(Object obj) {
        clearSongsRow((SQLiteDatabase) obj);
        return Unit.INSTANCE;
    }
}
