/*
 * Replaces the whole advert table: it deletes every row, then inserts each listed advert whose
 * ad_idx is above 0 through DbManager.access$insertAdvert, counting in $inserted each insert that
 * returns a value above 0. ReplaceAdvertsAction runs it inside TransactionHelper.transaction.
 */
package app.db;

import android.database.sqlite.SQLiteDatabase;

import com.cytara.trotjms.data.model.AdvertModel;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;

final class ReplaceAdvertsTransaction extends Lambda implements Function1 {
    final List<AdvertModel> $adverts;
    final DbManager $dbManager;
    final Ref.IntRef $inserted;

    public final void replaceAdvertsRow(SQLiteDatabase db) {
        db.execSQL("DELETE FROM advert;");
        if (!this.$adverts.isEmpty()) {
            for (AdvertModel next : this.$adverts) {
                // For example, ad_idx values 5, 0 and 7 give two insert attempts, and $inserted
                // rises by at most 2 from whatever the caller set, since it is only ever
                // incremented.
                if (next.getAd_idx() > 0 && DbManager.access$insertAdvert(this.$dbManager, next) > 0) {
                    this.$inserted.element++;
                }
            }
        }
    }

    ReplaceAdvertsTransaction(List<AdvertModel> adverts, DbManager dbManager, Ref.IntRef inserted) {
        super(1);
        this.$adverts = adverts;
        this.$dbManager = dbManager;
        this.$inserted = inserted;
    }

    @Override
    public Object invoke(Object obj) {
        replaceAdvertsRow((SQLiteDatabase) obj);
        return Unit.INSTANCE;
    }
}
