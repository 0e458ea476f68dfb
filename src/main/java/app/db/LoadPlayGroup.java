/*
 * Looks up the first playgroup row that matches both a video id and a group name and copies its
 * fields into the caller's PlayGroupModel. When no row matches, the model keeps whatever values it
 * already had.
 */
package app.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import kotlin.jvm.internal.Intrinsics;

import com.cytara.trotjms.data.model.PlayGroupModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;

final class LoadPlayGroup extends Lambda implements Function1 {
   final String videoId;
   final String groupName;
   final PlayGroupModel result;

   LoadPlayGroup(String videoId, String groupName, PlayGroupModel result) {
      super(1);
      this.videoId = videoId;
      this.groupName = groupName;
      this.result = result;
   }

   public final void execute(SQLiteDatabase db) {
      Intrinsics.checkNotNullParameter(db, "$this$use");

      // SELECT * ties the reads below to the table's column order: they expect id, video_id,
      // group_name and sort_order at positions 0 to 3.
      String sql = StringsKt.trimIndent("\n            SELECT *\n            FROM playgroup\n            WHERE video_id = ? AND group_name = ?\n            LIMIT 1;\n            ");

      Cursor cursor = db.rawQuery(sql, new String[]{String.valueOf(this.videoId), String.valueOf(this.groupName)});
      PlayGroupModel data = this.result;
      if (cursor.moveToFirst()) {
         data.setId(cursor.getLong(0));
         String video_id = cursor.getString(1);
         // A NULL video_id or group_name throws here rather than being stored.
         Intrinsics.checkNotNullExpressionValue(video_id, "getString(1)");
         data.setVideo_id(video_id);
         String group_name = cursor.getString(2);
         Intrinsics.checkNotNullExpressionValue(group_name, "getString(2)");
         data.setGroup_name(group_name);
         data.setSort_order(cursor.getLong(3));
      }

      cursor.close();
   }

   @Override
   public Object invoke(Object p1) {
      this.execute((SQLiteDatabase)p1);
      return Unit.INSTANCE;
   }
}
