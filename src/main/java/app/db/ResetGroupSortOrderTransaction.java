/*
 * Writes each group's position in the list as its sort_order in the groupname table, matching rows
 * by id.
 */
package app.db;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import kotlin.jvm.internal.Intrinsics;

import com.cytara.trotjms.data.model.GroupNameModel;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class ResetGroupSortOrderTransaction extends Lambda implements Function1 {
   final List<GroupNameModel> groups;

   ResetGroupSortOrderTransaction(List<GroupNameModel> groups) {
      super(1);
      this.groups = groups;
   }

   public final void execute(SQLiteDatabase transaction) {
      Intrinsics.checkNotNullParameter(transaction, "$this$transaction");
      // Renumber groups from 1 in list order
      int i = 0;
      for(int size = this.groups.size(); i < size; ++i) {
         // Groups with an id of 0 or below are skipped but still take up a position. For ids 7, 0
         // and 4, id 7 gets 1 and id 4 gets 3.
         if (this.groups.get(i).getId() > 0L) {
            ContentValues values = new ContentValues();
            values.put("sort_order", i + 1);
            transaction.update("groupname", values, "id=" + this.groups.get(i).getId(), null);
         }
      }
   }

   @Override
   public Object invoke(Object p1) {
      this.execute((SQLiteDatabase)p1);
      return Unit.INSTANCE;
   }
}
