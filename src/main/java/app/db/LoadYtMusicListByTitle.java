/*
 * Searches ytmusiclist for titles that contain a given text and appends one YtMusicListModel per
 * matching video to the caller's list, ordered by sort_order. Each row is left-joined to favority
 * so the model can record whether the video has a favourite entry. It runs as a function over an
 * open database: invoke casts the argument and calls execute, which closes the cursor when done.
 */
package app.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import kotlin.jvm.internal.Intrinsics;

import com.cytara.trotjms.data.model.YtMusicListModel;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;

final class LoadYtMusicListByTitle extends Lambda implements Function1 {
   final String title;
   final List<YtMusicListModel> list;

   LoadYtMusicListByTitle(String title, List<YtMusicListModel> list) {
      super(1);
      this.title = title;
      this.list = list;
   }

   public final void execute(SQLiteDatabase db) {

      Intrinsics.checkNotNullParameter(db, "$this$use");
      // GROUP BY t1.video_id collapses repeated rows for one video, including any the favority
      // join multiplies, into a single row.
      String sql = StringsKt.trimIndent("\n            SELECT t1.id,\n                    t1.sort_order,\n                    t1.playlist_id,\n                    t1.video_id,\n                    t1.title,\n                    t1.image,\n                    t1.duration,\n                    t2.id\n            FROM ytmusiclist AS t1\n            LEFT OUTER JOIN favority AS t2 ON t1.video_id = t2.video_id\n            WHERE t1.title LIKE ?\n            GROUP BY t1.video_id\n            ORDER BY t1.sort_order ASC;\n            ");

      // The text is bound as a parameter and wrapped in %, so love matches Lovely Day, and an
      // empty title matches every row. SQLite's LIKE ignores ASCII case by default, and a % or _
      // inside title acts as a wildcard.
      Cursor cursor = db.rawQuery(sql, new String[]{"%" + this.title + "%"});
      List<YtMusicListModel> items = this.list;

      // Reads follow select positions 0 to 7, and a NULL in any text column throws instead of
      // being stored.
      while(cursor.moveToNext()) {
         YtMusicListModel item = new YtMusicListModel();
         item.setId(cursor.getLong(0));
         item.setSort_order(cursor.getLong(1));
         String playlist_id = cursor.getString(2);
         Intrinsics.checkNotNullExpressionValue(playlist_id, "getString(2)");
         item.setPlaylist_id(playlist_id);
         String video_id = cursor.getString(3);
         Intrinsics.checkNotNullExpressionValue(video_id, "getString(3)");
         item.setVideo_id(video_id);
         String title = cursor.getString(4);
         Intrinsics.checkNotNullExpressionValue(title, "getString(4)");
         item.setTitle(title);
         String image = cursor.getString(5);
         Intrinsics.checkNotNullExpressionValue(image, "getString(5)");
         item.setImage(image);
         String duration = cursor.getString(6);
         Intrinsics.checkNotNullExpressionValue(duration, "getString(6)");
         item.setDuration(duration);
         // A matching favourite row marks the item as saved
         item.set_saved(cursor.getLong(7) > 0L);
         items.add(item);
      }

      cursor.close();
   }

   @Override
   public Object invoke(Object p1) {
      this.execute((SQLiteDatabase)p1);
      return Unit.INSTANCE;
   }
}
