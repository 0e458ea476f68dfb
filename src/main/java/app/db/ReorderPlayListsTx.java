/*
 * Writes new sort_order values for a list of playlist rows through DbManager's private
 * updateSortOrder, reached via its static access$ bridge. Each update makes its own db.use call
 * inside the transaction that ReorderPlayListsBlock opens.
 */
package app.db;

import android.database.sqlite.SQLiteDatabase;

import com.cytara.trotjms.data.model.PlayListModel;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class ReorderPlayListsTx extends Lambda<Unit> implements Function1<SQLiteDatabase, Unit> {
    final List<PlayListModel> rows;
    final DbManager dbManager;

    ReorderPlayListsTx(List<PlayListModel> rows, DbManager dbManager) {
        super(1);
        this.rows = rows;
        this.dbManager = dbManager;
    }

    // Renumbers the rows' sort order from 1 in list order
    public final void execute(SQLiteDatabase db) {
        // Numbers start at 1 and follow list position, not the rows' ids. For example, rows with
        // ids 9, 4, 7 get sort_order 1, 2, 3.
        int order = 1;
        for (PlayListModel play_list : this.rows) {
            // Each update's result, -1 or otherwise, is ignored, so one failed row does not stop
            // the rest from being renumbered.
            DbManager.access$updateSortOrder(this.dbManager, play_list.getId(), order);
            order++;
        }
    }

    @Override
    public Unit invoke(SQLiteDatabase p1) {
        execute(p1);
        return Unit.INSTANCE;
    }
}
