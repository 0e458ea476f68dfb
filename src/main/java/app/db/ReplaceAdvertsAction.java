package app.db;

import android.database.sqlite.SQLiteDatabase;

import com.cytara.trotjms.data.model.AdvertModel;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;

import dbutil.TransactionHelper;

/**
 * Hands the database to TransactionHelper.transaction with a ReplaceAdvertsTransaction sharing the
 * same list, manager and inserted counter. inserted changes only if that lambda runs.
 */
final class ReplaceAdvertsAction extends Lambda implements Function1 {
    final List<AdvertModel> $adverts;
    final DbManager $dbManager;
    final Ref.IntRef $inserted;

    public final void replaceAdverts(SQLiteDatabase db) {
        TransactionHelper.transaction(db, new ReplaceAdvertsTransaction(this.$adverts, this.$dbManager, this.$inserted));
    }

    ReplaceAdvertsAction(List<AdvertModel> adverts, DbManager dbManager, Ref.IntRef inserted) {
        super(1);
        this.$adverts = adverts;
        this.$dbManager = dbManager;
        this.$inserted = inserted;
    }

    @Override
    public Object invoke(Object obj) {
        replaceAdverts((SQLiteDatabase) obj);
        return Unit.INSTANCE;
    }
}
