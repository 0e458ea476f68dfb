package dbutil;

import android.database.sqlite.SQLiteDatabase;

import kotlin.jvm.functions.Function1;

/**
 * The one transaction helper: begins a transaction, runs the block, marks it successful and ends
 * it. If the block throws, the transaction ends without being marked, so it rolls back, and the
 * exception goes on to the caller. Nested calls join the outer transaction.
 */
public final class TransactionHelper {
    private TransactionHelper() {
    }

    public static void transaction(SQLiteDatabase db, Function1<? super SQLiteDatabase, ?> block) {
        db.beginTransaction();
        try {
            block.invoke(db);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }
}
