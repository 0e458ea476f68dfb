package app.db;

import android.database.sqlite.SQLiteDatabase;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import dbutil.TransactionHelper;

/**
 * Hands the database and the shared ClearSongsTransaction to TransactionHelper.transaction. It
 * holds no state, so a single INSTANCE is reused.
 */
final class ClearSongsAction extends Lambda implements Function1 {
    public static final ClearSongsAction INSTANCE = new ClearSongsAction();

    public final void clearSongs(SQLiteDatabase db) {
        TransactionHelper.transaction(db, ClearSongsTransaction.INSTANCE);
    }

    ClearSongsAction() {
        super(1);
    }

    @Override
    public Object invoke(Object obj) {
        clearSongs((SQLiteDatabase) obj);
        return Unit.INSTANCE;
    }
}
