/*
 * Passes the database and a DeletePlaylistRowsAction to TransactionHelper.transaction, sharing the
 * same IntRef so the deleted-row count lands where this function's caller reads it.
 */
package app.db;

import android.database.sqlite.SQLiteDatabase;

import dbutil.TransactionHelper;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;

final class DeletePlaylistTransaction extends Lambda implements Function1 {
    final Ref.IntRef $result;

    DeletePlaylistTransaction(Ref.IntRef intRef) {
        super(1);
        this.$result = intRef;
    }

    public final void invoke(SQLiteDatabase db) {
        // The ref itself is handed on, so both functions write to one holder.
        TransactionHelper.transaction(db, new DeletePlaylistRowsAction(this.$result));
    }

    @Override
    public Object invoke(Object database) {
        invoke((SQLiteDatabase) database);
        return Unit.INSTANCE;
    }
}
