/*
 * Deletes favority rows for a list of video_ids, one delete call per id in list order. It is run
 * inside TransactionHelper.transaction by ClearFavoritesNotInYtBlock.
 */
package app.db;

import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.Iterator;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class DeleteFavoritesTx extends Lambda<Unit> implements Function1<SQLiteDatabase, Unit> {
    final ArrayList<String> video_ids;

    DeleteFavoritesTx(ArrayList<String> video_ids) {
        super(1);
        this.video_ids = video_ids;
    }

    public final void execute(SQLiteDatabase db) {
        // An empty list makes no delete calls. Each call's row count is discarded, so the caller
        // gets no count of removed rows.
        if (this.video_ids.size() > 0) {
            Iterator<String> it = this.video_ids.iterator();
            while (it.hasNext()) {
                String video_id = it.next();
                db.delete("favority", "video_id = ?", new String[]{String.valueOf(video_id)});
            }
        }
    }

    @Override
    public Unit invoke(SQLiteDatabase p1) {
        execute(p1);
        return Unit.INSTANCE;
    }
}
