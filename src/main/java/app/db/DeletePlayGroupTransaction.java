/*
 * Deletes the playgroup row whose id equals $id and writes the number of deleted rows into the
 * counter it shares with DeletePlayGroupAction, which runs it inside
 * TransactionHelper.transaction.
 */
package app.db;

import android.database.sqlite.SQLiteDatabase;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;

final class DeletePlayGroupTransaction extends Lambda implements Function1 {
    final Ref.IntRef $counter;
    final long $id;

    public final void deletePlayGroupRow(SQLiteDatabase db) {
        // The counter is overwritten rather than added to, so it reads 0 when no row has that id.
        this.$counter.element = db.delete("playgroup", "id" + " = " + this.$id, null);
    }

    DeletePlayGroupTransaction(Ref.IntRef counter, long id) {
        super(1);
        this.$counter = counter;
        this.$id = id;
    }

    @Override
    public Object invoke(Object obj) {
        deletePlayGroupRow((SQLiteDatabase) obj);
        return Unit.INSTANCE;
    }
}
