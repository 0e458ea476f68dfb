/*
 * Builds the track list for one group. Playgroup rows of that group are joined to ytmusiclist by
 * video_id and collapsed to one row per video, then appended to the caller's list as PlayListModel
 * objects. Rows are ordered by the group's sort_order and then by title, and each model receives a
 * new sequential sort order instead of the stored one.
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

final class LoadPlayListByGroup extends Lambda implements Function1 {
   final String groupName;
   final List<PlayListModel> list;

   LoadPlayListByGroup(String groupName, List<PlayListModel> list) {
      super(1);
      this.groupName = groupName;
      this.list = list;
   }

   public final void execute(SQLiteDatabase db) {
      Intrinsics.checkNotNullParameter(db, "$this$use");

      // GROUP BY t1.video_id keeps one row per video even when the group lists it more than once.
      // The id read is ytmusiclist's, not playgroup's. When two entries tie on sort_order, title
      // decides, so B and A both at 1 come out A then B.
      String sql = StringsKt.trimIndent("\n            SELECT t2.id,\n                  t2.video_id,\n                  t2.title,\n                  t2.image,\n                  t2.duration\n            FROM playgroup AS t1\n            INNER JOIN ytmusiclist AS t2 ON t1.video_id = t2.video_id AND t1.group_name = ?\n            GROUP BY t1.video_id\n            ORDER BY t1.sort_order ASC, t2.title ASC;\n            ");

      Cursor cursor =  db.rawQuery(sql, new String[]{String.valueOf(this.groupName)});
      List<PlayListModel> item = this.list;
      // Sort order is renumbered from 1 in query order
      long sort = 1L;

      while(cursor.moveToNext()) {
         PlayListModel data = new PlayListModel();
         data.setId(cursor.getLong(0));
         String video_id = cursor.getString(1);
         Intrinsics.checkNotNullExpressionValue(video_id, "getString(1)");
         data.setVideo_id(video_id);
         String title = cursor.getString(2);
         Intrinsics.checkNotNullExpressionValue(title, "getString(2)");
         data.setTitle(title);
         String image = cursor.getString(3);
         Intrinsics.checkNotNullExpressionValue(image, "getString(3)");
         data.setImage(image);
         String track_duration = cursor.getString(4);
         Intrinsics.checkNotNullExpressionValue(track_duration, "getString(4)");
         data.setDuration(track_duration);
         // is_play is set empty because this query reads no play state.
         data.set_play("");
         // sort++ stores the current value and then advances it, so stored orders 5, 9 and 12
         // become 1, 2 and 3 in the models, while the database is left unchanged.
         data.setSort_order(sort++);
         item.add(data);
      }

      cursor.close();
   }

   @Override
   public Object invoke(Object p1) {
      this.execute((SQLiteDatabase)p1);
      return Unit.INSTANCE;
   }
}
