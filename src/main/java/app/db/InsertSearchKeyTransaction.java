/*
 * Runs an InsertSearchKeyAction for the given key through TransactionHelper.transaction and passes
 * along the same IntRef, so the inserted row id reaches this function's caller.
 */
package app.db;

import android.database.sqlite.SQLiteDatabase;

import dbutil.TransactionHelper;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;

final class InsertSearchKeyTransaction extends Lambda implements Function1 {
    final String $searchKey;
    final Ref.IntRef $result;

    InsertSearchKeyTransaction(String str, Ref.IntRef intRef) {
        super(1);
        this.$searchKey = str;
        this.$result = intRef;
    }

    public final void invoke(SQLiteDatabase db) {
        // A fresh action is built on each call, so this function can be invoked more than once.
        TransactionHelper.transaction(db, new InsertSearchKeyAction(this.$searchKey, this.$result));
    }

    @Override
    public Object invoke(Object database) {
        invoke((SQLiteDatabase) database);
        return Unit.INSTANCE;
    }
}
