/*
 * Counts the distinct video ids in playgroup that match the given video but sit under a different
 * group name, and writes that count into the caller's IntRef. It runs as a one-argument function
 * over an open database: invoke casts its argument to SQLiteDatabase and calls execute.
 */
package app.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;
import kotlin.text.StringsKt;

final class CountOtherGroupVideos extends Lambda implements Function1 {
   final String videoId;
   final String groupName;
   final Ref.IntRef count;

   CountOtherGroupVideos(String videoId, String groupName, Ref.IntRef count) {
      super(1);
      this.videoId = videoId;
      this.groupName = groupName;
      this.count = count;
   }

   public final void execute(SQLiteDatabase db) {
      Intrinsics.checkNotNullParameter(db, "$this$use");
      String sql = StringsKt.trimIndent("\n            SELECT count(distinct video_id)\n            FROM playgroup\n            WHERE video_id = ? AND group_name != ?;\n            ");
      Cursor cursor = db.rawQuery(sql, new String[]{String.valueOf(this.videoId), String.valueOf(this.groupName)});
      // An aggregate with no GROUP BY returns one row, and video_id is fixed by the filter. The
      // count is therefore 0 when the video appears only under groupName or nowhere, and 1 when
      // any other group holds it.
      if (cursor.moveToFirst()) count.element = cursor.getInt(0);
      cursor.close();
   }

   @Override
   public Object invoke(Object p1) {
      this.execute((SQLiteDatabase)p1);
      return Unit.INSTANCE;
   }
}
