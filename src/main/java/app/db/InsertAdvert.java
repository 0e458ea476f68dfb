/*
 * Inserts one AdvertModel as a new advert row and hands the new row id back through the caller's
 * IntRef.
 */
package app.db;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.cytara.trotjms.data.model.AdvertModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;

final class InsertAdvert extends Lambda implements Function1 {
    final AdvertModel $advert;
    final Ref.IntRef $rowId;

    public final void insertAdvert(SQLiteDatabase db) {
        ContentValues contentValues = new ContentValues();
        // Only the five ad_ fields are written; the id column read back at position 0 by
        // LoadAdvertByIdx is not set here, so its value comes from the table definition.
        contentValues.put("ad_use", this.$advert.getAd_use());
        contentValues.put("ad_idx", Long.valueOf(this.$advert.getAd_idx()));
        contentValues.put("ad_pos", this.$advert.getAd_pos());
        contentValues.put("ad_img", this.$advert.getAd_img());
        contentValues.put("ad_url", this.$advert.getAd_url());
        // db.insert returns -1 on failure, so a negative $rowId means nothing was stored; the long
        // row id is narrowed to int here.
        this.$rowId.element = (int) db.insert("advert", null, contentValues);
    }

    InsertAdvert(AdvertModel advert, Ref.IntRef rowId) {
        super(1);
        this.$advert = advert;
        this.$rowId = rowId;
    }

    @Override
    public Object invoke(Object obj) {
        insertAdvert((SQLiteDatabase) obj);
        return Unit.INSTANCE;
    }
}
