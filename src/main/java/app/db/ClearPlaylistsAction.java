package app.db;

import android.database.sqlite.SQLiteDatabase;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import dbutil.TransactionHelper;

/**
 * Hands the database and the shared ClearPlaylistsTransaction to TransactionHelper.transaction. It
 * holds no state, so a single INSTANCE is reused.
 */
final class ClearPlaylistsAction extends Lambda implements Function1 {
    public static final ClearPlaylistsAction INSTANCE = new ClearPlaylistsAction();

    public final void clearPlaylists(SQLiteDatabase db) {
        TransactionHelper.transaction(db, ClearPlaylistsTransaction.INSTANCE);
    }

    ClearPlaylistsAction() {
        super(1);
    }

    @Override
    public Object invoke(Object obj) {
        clearPlaylists((SQLiteDatabase) obj);
        return Unit.INSTANCE;
    }
}
