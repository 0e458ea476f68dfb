/*
 * Fetches the playlist row for one video id and copies its fields into the caller's PlayListModel.
 * It runs as a function over an open database. Only the first matching row is used, and if none
 * matches, the model keeps its existing values.
 */
package app.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import kotlin.jvm.internal.Intrinsics;

import com.cytara.trotjms.data.model.PlayListModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;

final class LoadPlayListByVideo extends Lambda implements Function1 {
   final String videoId;
   final PlayListModel result;

   LoadPlayListByVideo(String videoId, PlayListModel result) {
      super(1);
      this.videoId = videoId;
      this.result = result;
   }

   public final void execute(SQLiteDatabase db) {
      Intrinsics.checkNotNullParameter(db, "$this$use");

      // There is no LIMIT or ORDER BY, so when several rows share the video id, moveToFirst takes
      // whichever row SQLite returns first.
      String sql = StringsKt.trimIndent("\n            SELECT id, video_id, title, image, is_play, sort_order, duration\n            FROM playlist\n            WHERE video_id = ?;\n            ");

      Cursor cursor = db.rawQuery(sql, new String[]{String.valueOf(this.videoId)});
      PlayListModel data = this.result;
      // Indexes follow this query's own select list rather than the table order: is_play is at 4,
      // sort_order at 5 and duration at 6.
      if (cursor.moveToFirst()) {
         data.setId(cursor.getLong(0));
         String video_id = cursor.getString(1);
         // A NULL in any of the text columns throws instead of being stored.
         Intrinsics.checkNotNullExpressionValue(video_id, "getString(1)");
         data.setVideo_id(video_id);
         String title = cursor.getString(2);
         Intrinsics.checkNotNullExpressionValue(title, "getString(2)");
         data.setTitle(title);
         String image = cursor.getString(3);
         Intrinsics.checkNotNullExpressionValue(image, "getString(3)");
         data.setImage(image);
         String is_play = cursor.getString(4);
         Intrinsics.checkNotNullExpressionValue(is_play, "getString(4)");
         data.set_play(is_play);
         data.setSort_order(cursor.getLong(5));
         String duration = cursor.getString(6);
         Intrinsics.checkNotNullExpressionValue(duration, "getString(6)");
         data.setDuration(duration);
      }

      cursor.close();
   }

   @Override
   public Object invoke(Object p1) {
      this.execute((SQLiteDatabase)p1);
      return Unit.INSTANCE;
   }
}
