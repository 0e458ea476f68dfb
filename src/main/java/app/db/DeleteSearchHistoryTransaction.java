/*
 * Deletes the search_history rows whose search_key equals $searchKey and stores the number removed
 * in the counter it shares with DeleteSearchHistoryAction, which runs it inside
 * TransactionHelper.transaction.
 */
package app.db;

import android.database.sqlite.SQLiteDatabase;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;

final class DeleteSearchHistoryTransaction extends Lambda implements Function1 {
    final Ref.IntRef $counter;
    final String $searchKey;

    public final void deleteSearchRow(SQLiteDatabase db) {
        // Every row with that key is removed, so duplicate entries all go at once and the counter
        // can exceed 1.
        this.$counter.element = db.delete("search_history", "search_key = ?", new String[]{String.valueOf(this.$searchKey)});
    }

    DeleteSearchHistoryTransaction(Ref.IntRef counter, String searchKey) {
        super(1);
        this.$counter = counter;
        this.$searchKey = searchKey;
    }

    @Override
    public Object invoke(Object obj) {
        deleteSearchRow((SQLiteDatabase) obj);
        return Unit.INSTANCE;
    }
}
