/*
 * Hands the database and a ReplacePlaylistRowsAction to TransactionHelper.transaction, so deleting
 * all playlist rows and the inserts that follow go through that helper as one call.
 */
package app.db;

import android.database.sqlite.SQLiteDatabase;

import com.cytara.trotjms.data.model.PlayListModel;

import java.util.List;

import dbutil.TransactionHelper;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;

final class ReplacePlaylistTransaction extends Lambda implements Function1 {
    final List<PlayListModel> $playlists;
    final Ref.IntRef $sortCounter;
    final DbManager $dbManager;

    ReplacePlaylistTransaction(List<PlayListModel> list, Ref.IntRef intRef, DbManager dbManager) {
        super(1);
        this.$playlists = list;
        this.$sortCounter = intRef;
        this.$dbManager = dbManager;
    }

    public final void invoke(SQLiteDatabase db) {
        // The sort counter ref is passed on: its value before the call plus one becomes the first
        // sort order, and after the call it holds the advanced count.
        TransactionHelper.transaction(db, new ReplacePlaylistRowsAction(this.$playlists, this.$sortCounter, this.$dbManager));
    }

    @Override
    public Object invoke(Object database) {
        invoke((SQLiteDatabase) database);
        return Unit.INSTANCE;
    }
}
