/*
 * Loads every playlist row, left-joined to favority on video_id, into PlayListModel objects and
 * appends them to the caller's list in the order set by sortColumn and sortDirection. It runs as a
 * function over an open database: invoke casts the argument and calls execute, which fills the
 * list and then closes the cursor. The list is appended to, not cleared, so entries already in it
 * stay in front.
 */
package app.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import kotlin.jvm.internal.Intrinsics;

import com.cytara.trotjms.data.model.PlayListModel;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;

final class LoadAllPlayList extends Lambda implements Function1 {
   final String sortColumn;
   final String sortDirection;
   final List<PlayListModel> list;

   LoadAllPlayList(String sortColumn, String sortDirection, List<PlayListModel> list) {
      super(1);
      this.sortColumn = sortColumn;
      this.sortDirection = sortDirection;
      this.list = list;
   }

   public final void execute(SQLiteDatabase db) {
      Intrinsics.checkNotNullParameter(db, "$this$use");

      // sortColumn and sortDirection are joined into ORDER BY as plain text, not bound, so they
      // must form a valid clause such as t1.sort_order ASC. The left join keeps playlist rows that
      // have no favority match, and for those t2.id is NULL.
      String query = StringsKt.trimIndent("\n            SELECT t1.id,\n            t1.sort_order,\n            t1.playlist_id,\n            t1.video_id,\n            t1.title,\n            t1.image,\n            t1.duration,\n            t1.is_play,\n            t2.id\n            FROM playlist AS t1\n            LEFT OUTER JOIN favority AS t2 ON t1.video_id = t2.video_id\n            ORDER BY " + this.sortColumn + " " + this.sortDirection + ";\n            ");

      Cursor cursor = db.rawQuery(query, null);
      List<PlayListModel> list = this.list;
      // Columns are read by position, so the select list and the indexes below must stay in step.
      while(cursor.moveToNext()) {
         PlayListModel data = new PlayListModel();
         data.setId(cursor.getLong(0));
         data.setSort_order(cursor.getLong(1));
         String playlist_id = cursor.getString(2);
         // checkNotNullExpressionValue throws when a value is null, so a NULL in playlist_id,
         // video_id, title, image, duration or is_play stops the load instead of being stored.
         Intrinsics.checkNotNullExpressionValue(playlist_id, "getString(2)");
         data.setPlaylist_id(playlist_id);
         String video_id = cursor.getString(3);
         Intrinsics.checkNotNullExpressionValue(video_id, "getString(3)");
         data.setVideo_id(video_id);
         String title = cursor.getString(4);
         Intrinsics.checkNotNullExpressionValue(title, "getString(4)");
         data.setTitle(title);
         String image = cursor.getString(5);
         Intrinsics.checkNotNullExpressionValue(image, "getString(5)");
         data.setImage(image);
         String duration = cursor.getString(6);
         Intrinsics.checkNotNullExpressionValue(duration, "getString(6)");
         data.setDuration(duration);
         String is_play = cursor.getString(7);
         Intrinsics.checkNotNullExpressionValue(is_play, "getString(7)");
         data.set_play(is_play);
         // A matching favourite row marks the entry as saved
         data.set_saved(cursor.getLong(8) > 0L);
         list.add(data);
      }

      cursor.close();
   }

   @Override
   public Object invoke(Object p1) {
      this.execute((SQLiteDatabase)p1);
      return Unit.INSTANCE;
   }
}
