/*
 * Copies the first advert row whose ad_idx equals $adIdx into the caller's AdvertModel; when none
 * matches, the model keeps its previous values.
 */
package app.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.cytara.trotjms.data.model.AdvertModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;

final class LoadAdvertByIdx extends Lambda implements Function1 {
    final long $adIdx;
    final AdvertModel $advert;

    public final void loadAdvert(SQLiteDatabase db) {
        // $adIdx is a long, so it enters the SQL text as plain digits.
        Cursor data = db.rawQuery(StringsKt.trimIndent("\n            SELECT *\n            FROM advert\n            WHERE ad_idx=" + this.$adIdx + "\n            LIMIT 1;\n            "), null);
        AdvertModel advertModel = this.$advert;
        if (data.moveToFirst()) {
            // Columns are read by position as id, ad_use, ad_idx, ad_pos, ad_img, ad_url; the five
            // after id match the names InsertAdvert writes.
            advertModel.setId(data.getLong(0));
            String adUse = data.getString(1);
            advertModel.setAd_use(adUse);
            advertModel.setAd_idx(data.getLong(2));
            String adPos = data.getString(3);
            advertModel.setAd_pos(adPos);
            String adImg = data.getString(4);
            advertModel.setAd_img(adImg);
            String adUrl = data.getString(5);
            advertModel.setAd_url(adUrl);
        }
        data.close();
    }

    LoadAdvertByIdx(long adIdx, AdvertModel advert) {
        super(1);
        this.$adIdx = adIdx;
        this.$advert = advert;
    }

    @Override
    public Object invoke(Object obj) {
        loadAdvert((SQLiteDatabase) obj);
        return Unit.INSTANCE;
    }
}
