/*
 * Loads every advert row with ad_use 'Y' whose ad_pos contains a search key, in random order, and
 * appends one AdvertModel per row to a list the caller owns. Columns are read by position, so the
 * table's column order must be id, ad_use, ad_idx, ad_pos, ad_img, ad_url.
 */
package app.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.cytara.trotjms.data.model.AdvertModel;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;

final class QueryAdvertList extends Lambda implements Function1 {
    final String $searchKey;
    final List<AdvertModel> $adverts;

    QueryAdvertList(String str, List<AdvertModel> list) {
        super(1);
        this.$searchKey = str;
        this.$adverts = list;
    }

    public final void invoke(SQLiteDatabase db) {
        // The key gets % on both sides for a substring match; % or _ inside the key act as
        // wildcards, and an empty key matches every non-null ad_pos.
        Cursor cursor = db.rawQuery(StringsKt.trimIndent("\n            SELECT *\n            FROM advert\n            WHERE ad_use='Y' AND ad_pos LIKE ?\n            ORDER BY RANDOM() ASC;\n            "), new String[]{"%" + this.$searchKey + "%"});
        List<AdvertModel> adverts = this.$adverts;
        while (cursor.moveToNext()) {
            AdvertModel advert = new AdvertModel();
            advert.setId(cursor.getLong(0));
            advert.setAd_use(cursor.getString(1));
            advert.setAd_idx(cursor.getLong(2));
            advert.setAd_pos(cursor.getString(3));
            advert.setAd_img(cursor.getString(4));
            advert.setAd_url(cursor.getString(5));
            // Rows are appended, so entries already in the list stay.
            adverts.add(advert);
        }
        cursor.close();
    }

    @Override
    public Object invoke(Object database) {
        invoke((SQLiteDatabase) database);
        return Unit.INSTANCE;
    }
}
