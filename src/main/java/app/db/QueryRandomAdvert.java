/*
 * Picks one random advert with ad_use equal to 'Y' whose ad_pos contains the search key, and
 * copies its columns into an AdvertModel the caller supplies; with no match the model is left as
 * it was.
 */
package app.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.cytara.trotjms.data.model.AdvertModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;

final class QueryRandomAdvert extends Lambda implements Function1 {
    final String $searchKey;
    final AdvertModel $advert;

    QueryRandomAdvert(String str, AdvertModel advertModel) {
        super(1);
        this.$searchKey = str;
        this.$advert = advertModel;
    }

    public final void invoke(SQLiteDatabase db) {
        // ORDER BY RANDOM() with LIMIT 1 picks one match at random; the key gets % on both sides
        // for a substring LIKE.
        Cursor cursor = db.rawQuery(StringsKt.trimIndent("\n            SELECT *\n            FROM advert\n            WHERE ad_use='Y' AND ad_pos LIKE ?\n            ORDER BY RANDOM() ASC\n            LIMIT 1;\n            "), new String[]{"%" + this.$searchKey + "%"});
        AdvertModel advert = this.$advert;
        // Because of LIMIT 1 this loop runs at most once.
        while (cursor.moveToNext()) {
            advert.setId(cursor.getLong(0));
            advert.setAd_use(cursor.getString(1));
            advert.setAd_idx(cursor.getLong(2));
            advert.setAd_pos(cursor.getString(3));
            advert.setAd_img(cursor.getString(4));
            advert.setAd_url(cursor.getString(5));
        }
        cursor.close();
    }

    @Override
    public Object invoke(Object database) {
        invoke((SQLiteDatabase) database);
        return Unit.INSTANCE;
    }
}
