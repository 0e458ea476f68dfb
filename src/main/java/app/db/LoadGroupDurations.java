/*
 * Adds up the durations of the videos in one group and accumulates the sum in the caller's
 * LongRef. It joins playgroup to ytmusiclist on video_id for the given group name and adds, for
 * each row, the value CryptoUtil.toMillis returns for the duration text.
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

import util.CryptoUtil;

final class LoadGroupDurations extends Lambda implements Function1 {
   final String groupName;
   final Ref.LongRef total;

   LoadGroupDurations(String groupName, Ref.LongRef total) {
      super(1);
      this.groupName = groupName;
      this.total = total;
   }

   public final void execute(SQLiteDatabase db) {
      Intrinsics.checkNotNullParameter(db, "$this$use");
      // DISTINCT applies to the video_id and duration pair, so a video listed twice in the same
      // group with one duration is counted once.
      String sql = StringsKt.trimIndent("\n            SELECT distinct t1.video_id, t2.duration\n            FROM playgroup AS t1\n            INNER JOIN ytmusiclist AS t2 ON t1.video_id = t2.video_id AND t1.group_name = ?;\n            ");
      Cursor c = db.rawQuery(sql, new String[]{String.valueOf(this.groupName)});
      Ref.LongRef totalRef = this.total;

      // Sum the durations of all distinct videos in the group
      while(c.moveToNext()) {
         String durationTxt = c.getString(1);
         CryptoUtil durationUtil = CryptoUtil.INSTANCE;
         Intrinsics.checkNotNullExpressionValue(durationTxt, "durationStr");
         // The sum adds to whatever total already holds, so it starts from the caller's value. For
         // example, starting at 0, two videos giving 1000 and 2500 leave 3500.
         totalRef.element += durationUtil.toMillis(durationTxt);
      }

      c.close();
   }

   @Override
   public Object invoke(Object p1) {
      this.execute((SQLiteDatabase)p1);
      return Unit.INSTANCE;
   }
}
