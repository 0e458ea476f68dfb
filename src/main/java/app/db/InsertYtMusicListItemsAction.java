/*
 * Inserts a list of YtMusicListModel items into ytmusiclist, one row per item, copying sort order,
 * playlist id, video id, title, image and duration. Items with an empty title are skipped. The
 * shared IntRef ends up holding only the row id of the last insert attempted, not a count.
 */
package app.db;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.cytara.trotjms.data.model.YtMusicListModel;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;

final class InsertYtMusicListItemsAction extends Lambda implements Function1 {
    final List<YtMusicListModel> $items;
    final Ref.IntRef $result;

    InsertYtMusicListItemsAction(List<YtMusicListModel> list, Ref.IntRef intRef) {
        super(1);
        this.$items = list;
        this.$result = intRef;
    }

    public final void invoke(SQLiteDatabase db) {
        List<YtMusicListModel> items = this.$items;
        Ref.IntRef intRef = this.$result;
        // An empty list leaves the ref untouched.
        for (YtMusicListModel ytMusicListModel : items) {
            // Example: titles "A", "" and "B" insert two rows; the ref then holds B's row id, or
            // -1 if B's insert failed, even when A succeeded.
            if (ytMusicListModel.getTitle().length() > 0) {
                ContentValues contentValues = new ContentValues();
                contentValues.put("sort_order", Long.valueOf(ytMusicListModel.getSort_order()));
                contentValues.put("playlist_id", ytMusicListModel.getPlaylist_id());
                contentValues.put("video_id", ytMusicListModel.getVideo_id());
                contentValues.put("title", ytMusicListModel.getTitle());
                contentValues.put("image", ytMusicListModel.getImage());
                contentValues.put("duration", ytMusicListModel.getDuration());
                intRef.element = (int) db.insert("ytmusiclist", null, contentValues);
            }
        }
    }

    @Override
    public Object invoke(Object database) {
        invoke((SQLiteDatabase) database);
        return Unit.INSTANCE;
    }
}
