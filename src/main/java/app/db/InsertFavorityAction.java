/*
 * Writes one FavorityModel as a new row in the favority table, copying its sort order, playlist
 * id, video id, title, image and duration into named columns, and stores the row id that insert
 * returns in the shared IntRef.
 */
package app.db;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.cytara.trotjms.data.model.FavorityModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;

final class InsertFavorityAction extends Lambda implements Function1 {
    final FavorityModel $model;
    final Ref.IntRef $result;

    InsertFavorityAction(FavorityModel favorityModel, Ref.IntRef intRef) {
        super(1);
        this.$model = favorityModel;
        this.$result = intRef;
    }

    public final void invoke(SQLiteDatabase db) {
        FavorityModel model = this.$model;
        Ref.IntRef $result = this.$result;
        ContentValues contentValues = new ContentValues();
        contentValues.put("sort_order", Long.valueOf(model.getSort_order()));
        contentValues.put("playlist_id", model.getPlaylist_id());
        contentValues.put("video_id", model.getVideo_id());
        contentValues.put("title", model.getTitle());
        contentValues.put("image", model.getImage());
        contentValues.put("duration", model.getDuration());
        // SQLiteDatabase.insert returns -1 when the row can't be added, so a negative result marks
        // failure; the long row id is narrowed to int here.
        $result.element = (int) db.insert("favority", null, contentValues);
    }

    @Override
    public Object invoke(Object database) {
        invoke((SQLiteDatabase) database);
        return Unit.INSTANCE;
    }
}
