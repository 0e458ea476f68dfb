/*
 * Counts the rows of the advert table and passes the result out through the caller's IntRef, since
 * invoke itself returns only Unit.
 */
package app.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;

final class CountAdverts extends Lambda implements Function1 {
    final Ref.IntRef $count;

    public final void countAdverts(SQLiteDatabase db) {
        Cursor data = db.rawQuery("SELECT count(*) FROM advert;", null);
        Ref.IntRef count = this.$count;
        // A count(*) without GROUP BY yields one row; if the cursor is still empty, $count keeps
        // whatever value the caller put in it.
        if (data.moveToFirst()) {
            count.element = data.getInt(0);
        }
        data.close();
    }

    CountAdverts(Ref.IntRef count) {
        super(1);
        this.$count = count;
    }

    @Override
    public Object invoke(Object obj) {
        countAdverts((SQLiteDatabase) obj);
        return Unit.INSTANCE;
    }
}
