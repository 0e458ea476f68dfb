/*
 * Inserts one playgroup row that links a video id to a group name. It takes the sort order from a
 * separate argument rather than from the model, and stores the new row id in the shared IntRef.
 */
package app.db;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.cytara.trotjms.data.model.PlayGroupModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;

final class InsertPlayGroupAction extends Lambda implements Function1 {
    final PlayGroupModel $model;
    /**
     * The sort order is chosen by the caller; the model supplies only the video id and the group
     * name.
     */
    final long $sortOrder;
    final Ref.IntRef $result;

    InsertPlayGroupAction(PlayGroupModel playGroupModel, long sortOrder, Ref.IntRef intRef) {
        super(1);
        this.$model = playGroupModel;
        this.$sortOrder = sortOrder;
        this.$result = intRef;
    }

    public final void invoke(SQLiteDatabase db) {
        PlayGroupModel model = this.$model;
        long sortOrder = this.$sortOrder;
        Ref.IntRef $result = this.$result;
        ContentValues contentValues = new ContentValues();
        contentValues.put("video_id", model.getVideo_id());
        contentValues.put("group_name", model.getGroup_name());
        contentValues.put("sort_order", Long.valueOf(sortOrder));
        // A result of -1 means the insert failed.
        $result.element = (int) db.insert("playgroup", null, contentValues);
    }

    @Override
    public Object invoke(Object database) {
        invoke((SQLiteDatabase) database);
        return Unit.INSTANCE;
    }
}
