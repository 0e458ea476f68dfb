/*
 * Deletes all rows of the playlist table and stores in the shared IntRef the number of rows
 * removed, as returned by SQLiteDatabase.delete.
 */
package app.db;

import android.database.sqlite.SQLiteDatabase;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;

final class DeletePlaylistRowsAction extends Lambda implements Function1 {
    final Ref.IntRef $result;

    DeletePlaylistRowsAction(Ref.IntRef intRef) {
        super(1);
        this.$result = intRef;
    }

    public final void invoke(SQLiteDatabase db) {
        // A null where clause matches every row, so an empty table gives 0.
        this.$result.element = db.delete("playlist", null, null);
    }

    @Override
    public Object invoke(Object database) {
        invoke((SQLiteDatabase) database);
        return Unit.INSTANCE;
    }
}
