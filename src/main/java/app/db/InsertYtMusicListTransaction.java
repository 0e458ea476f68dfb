/*
 * Passes the database and an InsertYtMusicListItemsAction built from the item list to
 * TransactionHelper.transaction, so the whole batch of ytmusiclist inserts goes through that
 * helper in one call; the shared IntRef receives the last row id.
 */
package app.db;

import android.database.sqlite.SQLiteDatabase;

import com.cytara.trotjms.data.model.YtMusicListModel;

import java.util.List;

import dbutil.TransactionHelper;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;

final class InsertYtMusicListTransaction extends Lambda implements Function1 {
    final List<YtMusicListModel> $items;
    final Ref.IntRef $result;

    InsertYtMusicListTransaction(List<YtMusicListModel> list, Ref.IntRef intRef) {
        super(1);
        this.$items = list;
        this.$result = intRef;
    }

    public final void invoke(SQLiteDatabase db) {
        // The list is passed by reference, so changes made to it before this runs affect what is
        // inserted.
        TransactionHelper.transaction(db, new InsertYtMusicListItemsAction(this.$items, this.$result));
    }

    @Override
    public Object invoke(Object database) {
        invoke((SQLiteDatabase) database);
        return Unit.INSTANCE;
    }
}
