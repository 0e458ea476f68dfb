/*
 * Inserts a single PlayListModel into the playlist table, copying its sort order, playlist id,
 * video id, title, image, duration and is_play flag, and stores the returned row id in the shared
 * IntRef.
 */
package app.db;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.cytara.trotjms.data.model.PlayListModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;

final class InsertPlaylistAction extends Lambda implements Function1 {
    final PlayListModel $model;
    final Ref.IntRef $result;

    InsertPlaylistAction(PlayListModel playListModel, Ref.IntRef intRef) {
        super(1);
        this.$model = playListModel;
        this.$result = intRef;
    }

    public final void invoke(SQLiteDatabase db) {
        PlayListModel model = this.$model;
        Ref.IntRef $result = this.$result;
        ContentValues contentValues = new ContentValues();
        contentValues.put("sort_order", Long.valueOf(model.getSort_order()));
        contentValues.put("playlist_id", model.getPlaylist_id());
        contentValues.put("video_id", model.getVideo_id());
        contentValues.put("title", model.getTitle());
        contentValues.put("image", model.getImage());
        contentValues.put("duration", model.getDuration());
        // Unlike the favority and ytmusiclist inserts, playlist rows also carry is_play.
        contentValues.put("is_play", model.is_play());
        // insert returns -1 on failure and otherwise the new row id; the long value is narrowed to
        // int.
        $result.element = (int) db.insert("playlist", null, contentValues);
    }

    @Override
    public Object invoke(Object database) {
        invoke((SQLiteDatabase) database);
        return Unit.INSTANCE;
    }
}
