/*
 * Deletes the favority rows with a given video_id and writes the number of rows removed into the
 * shared result. That count replaces the caller's initial -1, and it is 0 when nothing matched.
 */
package app.db;

import android.database.sqlite.SQLiteDatabase;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;

final class DeleteFavoriteTx extends Lambda<Unit> implements Function1<SQLiteDatabase, Unit> {
    final Ref.IntRef result;
    final String video_id;

    DeleteFavoriteTx(Ref.IntRef result, String video_id) {
        super(1);
        this.result = result;
        this.video_id = video_id;
    }

    public final void execute(SQLiteDatabase db) {
        // String.valueOf turns a null video_id into the text "null", so the where clause never
        // receives a null argument.
        this.result.element = db.delete("favority", "video_id = ?", new String[]{String.valueOf(this.video_id)});
    }

    @Override
    public Unit invoke(SQLiteDatabase p1) {
        execute(p1);
        return Unit.INSTANCE;
    }
}
