/*
 * Deletes every favorite whose video_id no longer appears in ytmusiclist. It first reads the
 * matching ids into a list, then passes that list to DeleteFavoritesTx through
 * TransactionHelper.transaction. One stateless INSTANCE is shared, and
 * DbManager.clearFavoritesNotInYt passes it to the helper's use call.
 */
package app.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import dbutil.TransactionHelper;

final class ClearFavoritesNotInYtBlock extends Lambda<Unit> implements Function1<SQLiteDatabase, Unit> {
    public static final ClearFavoritesNotInYtBlock INSTANCE = new ClearFavoritesNotInYtBlock();

    ClearFavoritesNotInYtBlock() {
        super(1);
    }

    // Removes favorites whose video is no longer in ytmusiclist
    public final void execute(SQLiteDatabase db) {
        // EXCEPT returns each video_id that is in favority but not in ytmusiclist, once, with
        // duplicates removed. For example, if favority has a, b, b, c and ytmusiclist has b, the
        // list is a and c.
        Cursor cursor = db.rawQuery("SELECT video_id\nFROM favority\nEXCEPT\nSELECT video_id\nFROM ytmusiclist", null);
        ArrayList<String> vIds = new ArrayList<>();
        while (cursor.moveToNext()) {
            vIds.add(cursor.getString(0));
        }
        // The cursor is closed before the deletes start, so the read is finished when the
        // transaction runs.
        cursor.close();
        TransactionHelper.transaction(db, new DeleteFavoritesTx(vIds));
    }

    @Override
    public Unit invoke(SQLiteDatabase p1) {
        execute(p1);
        return Unit.INSTANCE;
    }
}
