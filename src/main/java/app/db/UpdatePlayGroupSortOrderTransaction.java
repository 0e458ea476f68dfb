/*
 * Writes each list entry's position as its sort_order in playgroup, finding rows by video id and
 * the group's name rather than by row id.
 */
package app.db;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import kotlin.jvm.internal.Intrinsics;

import com.cytara.trotjms.data.model.GroupNameModel;
import com.cytara.trotjms.data.model.PlayListModel;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class UpdatePlayGroupSortOrderTransaction extends Lambda implements Function1 {
   final List<PlayListModel> playLists;
   final GroupNameModel group;

   UpdatePlayGroupSortOrderTransaction(List<PlayListModel> playLists, GroupNameModel group) {
      super(1);
      this.playLists = playLists;
      this.group = group;
   }

   public final void execute(SQLiteDatabase transaction) {
      Intrinsics.checkNotNullParameter(transaction, "$this$transaction");
      // Renumber the group's entries from 1 in list order
      int i = 0;
      for(int size = this.playLists.size(); i < size; ++i) {
         // The id only filters entries and is not part of the WHERE clause. Skipped entries keep
         // their slot, so with the middle one of three skipped, the orders written are 1 and 3.
         if (this.playLists.get(i).getId() > 0L) {
            ContentValues values = new ContentValues();
            values.put("sort_order", i + 1);
            // If the group holds a video more than once, every matching row receives the same
            // order.
            transaction.update("playgroup", values, "video_id=? AND group_name=?", new String[]{String.valueOf(this.playLists.get(i).getVideo_id()), String.valueOf(this.group.getGroup_name())});
         }
      }
   }

   @Override
   public Object invoke(Object p1) {
      this.execute((SQLiteDatabase)p1);
      return Unit.INSTANCE;
   }
}
