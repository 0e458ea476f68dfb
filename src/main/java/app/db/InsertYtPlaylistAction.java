/*
 * Inserts one YtPlayListModel into ytplaylist with its sort order, playlist id, title, kind and
 * aduri, and stores the returned row id in the shared IntRef.
 */
package app.db;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.cytara.trotjms.data.model.YtPlayListModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;

final class InsertYtPlaylistAction extends Lambda implements Function1 {
    final YtPlayListModel $model;
    final Ref.IntRef $result;

    InsertYtPlaylistAction(YtPlayListModel ytPlayListModel, Ref.IntRef intRef) {
        super(1);
        this.$model = ytPlayListModel;
        this.$result = intRef;
    }

    public final void invoke(SQLiteDatabase db) {
        YtPlayListModel model = this.$model;
        Ref.IntRef $result = this.$result;
        // Unlike the playlist and ytmusiclist rows, ytplaylist rows carry no video id, image or
        // duration.
        ContentValues contentValues = new ContentValues();
        contentValues.put("sort_order", Long.valueOf(model.getSort_order()));
        contentValues.put("playlist_id", model.getPlaylist_id());
        contentValues.put("title", model.getTitle());
        // kind is stored as a long, like sort_order.
        contentValues.put("kind", Long.valueOf(model.getKind()));
        contentValues.put("aduri", model.getAduri());
        // insert returns -1 when the row is refused, for example by a constraint, so a negative
        // ref means failure.
        $result.element = (int) db.insert("ytplaylist", null, contentValues);
    }

    @Override
    public Object invoke(Object database) {
        invoke((SQLiteDatabase) database);
        return Unit.INSTANCE;
    }
}
