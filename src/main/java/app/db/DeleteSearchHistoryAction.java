package app.db;

import android.database.sqlite.SQLiteDatabase;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;

import dbutil.TransactionHelper;

/**
 * Hands the database to TransactionHelper.transaction with a DeleteSearchHistoryTransaction sharing
 * this counter, so the counter changes only if that lambda runs.
 */
final class DeleteSearchHistoryAction extends Lambda implements Function1 {
    final Ref.IntRef $counter;
    final String $searchKey;

    public final void deleteSearch(SQLiteDatabase db) {
        TransactionHelper.transaction(db, new DeleteSearchHistoryTransaction(this.$counter, this.$searchKey));
    }

    DeleteSearchHistoryAction(Ref.IntRef counter, String searchKey) {
        super(1);
        this.$counter = counter;
        this.$searchKey = searchKey;
    }

    @Override
    public Object invoke(Object obj) {
        deleteSearch((SQLiteDatabase) obj);
        return Unit.INSTANCE;
    }
}
