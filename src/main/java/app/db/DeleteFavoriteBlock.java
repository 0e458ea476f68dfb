/*
 * Runs DeleteFavoriteTx through TransactionHelper.transaction for one video_id. It shares the
 * caller's result holder, so the row count written inside the transaction reaches
 * DbManager.deleteFavorite.
 */
package app.db;

import android.database.sqlite.SQLiteDatabase;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;

import dbutil.TransactionHelper;

final class DeleteFavoriteBlock extends Lambda<Unit> implements Function1<SQLiteDatabase, Unit> {
    final Ref.IntRef result;
    final String video_id;

    DeleteFavoriteBlock(Ref.IntRef result, String video_id) {
        super(1);
        this.result = result;
        this.video_id = video_id;
    }

    public final void execute(SQLiteDatabase db) {
        TransactionHelper.transaction(db, new DeleteFavoriteTx(this.result, this.video_id));
    }

    @Override
    public Unit invoke(SQLiteDatabase p1) {
        execute(p1);
        return Unit.INSTANCE;
    }
}
