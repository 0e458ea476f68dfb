package app.db;

import android.database.sqlite.SQLiteDatabase;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;

import dbutil.TransactionHelper;

/**
 * Hands the database to TransactionHelper.transaction with a DeletePlayGroupTransaction sharing
 * this counter, so the counter changes only if that lambda is invoked.
 */
final class DeletePlayGroupAction extends Lambda implements Function1 {
    final Ref.IntRef $counter;
    final long $id;

    public final void deletePlayGroup(SQLiteDatabase db) {
        TransactionHelper.transaction(db, new DeletePlayGroupTransaction(this.$counter, this.$id));
    }

    DeletePlayGroupAction(Ref.IntRef counter, long id) {
        super(1);
        this.$counter = counter;
        this.$id = id;
    }

    @Override
    public Object invoke(Object obj) {
        deletePlayGroup((SQLiteDatabase) obj);
        return Unit.INSTANCE;
    }
}
