/*
 * Replaces the whole playlist table with a new list. It deletes every row, then inserts each item
 * with a non-empty title through DbManager.access$insertPlayList, numbering sort orders from a
 * shared counter that advances only on a positive result.
 */
package app.db;

import android.database.sqlite.SQLiteDatabase;

import com.cytara.trotjms.data.model.PlayListModel;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;

final class ReplacePlaylistRowsAction extends Lambda implements Function1 {
    final List<PlayListModel> $playlists;
    final Ref.IntRef $sortCounter;
    final DbManager $dbManager;

    ReplacePlaylistRowsAction(List<PlayListModel> list, Ref.IntRef intRef, DbManager dbManager) {
        super(1);
        this.$playlists = list;
        this.$sortCounter = intRef;
        this.$dbManager = dbManager;
    }

    public final void invoke(SQLiteDatabase db) {
        db.execSQL("DELETE FROM playlist;");
        if (!this.$playlists.isEmpty()) {
            List<PlayListModel> playlists = this.$playlists;
            Ref.IntRef intRef = this.$sortCounter;
            DbManager dbManager = this.$dbManager;
            for (PlayListModel playListModel : playlists) {
                if (playListModel.getTitle().length() > 0) {
                    // The sort order is written into the caller's model before the insert. Example
                    // with counter 0 and titles A, "", B: A gets 1, the blank is skipped and B
                    // gets 2; if A's insert returned 0 or less, B would also get 1.
                    playListModel.setSort_order(intRef.element + 1L);
                    if (DbManager.access$insertPlayList(dbManager, playListModel) > 0) {
                        intRef.element++;
                    }
                }
            }
        }
    }

    @Override
    public Object invoke(Object database) {
        invoke((SQLiteDatabase) database);
        return Unit.INSTANCE;
    }
}
