package app.db;

import android.database.sqlite.SQLiteDatabase;

import dbutil.TransactionHelper;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;

/**
 * Empties search_history in one transaction. The holder then has the number of rows removed.
 */
final class DeleteAllSearchKeysBlock extends Lambda<Unit> implements Function1<SQLiteDatabase, Unit> {
    final Ref.IntRef $result;

    DeleteAllSearchKeysBlock(Ref.IntRef result) {
        super(1);
        this.$result = result;
    }

    @Override
    public Unit invoke(SQLiteDatabase db) {
        TransactionHelper.transaction(db, tx -> this.$result.element = tx.delete("search_history", null, null));
        return Unit.INSTANCE;
    }
}
