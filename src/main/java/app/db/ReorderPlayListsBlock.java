/*
 * Runs ReorderPlayListsTx for the given rows through TransactionHelper.transaction.
 * DbManager.listPlayLists uses it when asked to renumber, passing the list it just loaded and
 * itself so the sort orders can be written.
 */
package app.db;

import android.database.sqlite.SQLiteDatabase;

import com.cytara.trotjms.data.model.PlayListModel;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import dbutil.TransactionHelper;

final class ReorderPlayListsBlock extends Lambda<Unit> implements Function1<SQLiteDatabase, Unit> {
    final List<PlayListModel> rows;
    final DbManager dbManager;

    ReorderPlayListsBlock(List<PlayListModel> rows, DbManager dbManager) {
        super(1);
        this.rows = rows;
        this.dbManager = dbManager;
    }

    public final void execute(SQLiteDatabase db) {
        TransactionHelper.transaction(db, new ReorderPlayListsTx(this.rows, this.dbManager));
    }

    @Override
    public Unit invoke(SQLiteDatabase p1) {
        execute(p1);
        return Unit.INSTANCE;
    }
}
