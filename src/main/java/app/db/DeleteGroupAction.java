package app.db;

import android.database.sqlite.SQLiteDatabase;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;

import dbutil.TransactionHelper;

/**
 * Hands the database to TransactionHelper.transaction with a DeleteGroupTransaction sharing this
 * counter, so the counter changes only if that lambda is invoked.
 */
final class DeleteGroupAction extends Lambda implements Function1 {
    final Ref.IntRef $counter;
    final long $id;

    public final void deleteGroup(SQLiteDatabase db) {
        TransactionHelper.transaction(db, new DeleteGroupTransaction(this.$counter, this.$id));
    }

    DeleteGroupAction(Ref.IntRef counter, long id) {
        super(1);
        this.$counter = counter;
        this.$id = id;
    }

    @Override
    public Object invoke(Object obj) {
        deleteGroup((SQLiteDatabase) obj);
        return Unit.INSTANCE;
    }
}
