/*
 * Starts saving a group's track order. For a non-empty list, it passes the list and the group to
 * UpdatePlayGroupSortOrderTransaction through TransactionHelper.transaction, which writes each
 * entry's position into playgroup.
 */
package app.db;

import android.database.sqlite.SQLiteDatabase;

import kotlin.jvm.internal.Intrinsics;

import com.cytara.trotjms.data.model.GroupNameModel;
import com.cytara.trotjms.data.model.PlayListModel;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class UpdatePlayGroupSortOrder extends Lambda implements Function1 {
   final List<PlayListModel> playLists;
   final GroupNameModel group;

   UpdatePlayGroupSortOrder(List<PlayListModel> playLists, GroupNameModel group) {
      super(1);
      this.playLists = playLists;
      this.group = group;
   }

   public final void execute(SQLiteDatabase db) {
      Intrinsics.checkNotNullParameter(db, "$this$use");
      // An empty list leaves playgroup untouched.
      if (this.playLists.size() > 0)
         dbutil.TransactionHelper.transaction(db, new UpdatePlayGroupSortOrderTransaction(this.playLists, this.group));
   }

   @Override
   public Object invoke(Object p1) {
      this.execute((SQLiteDatabase)p1);
      return Unit.INSTANCE;
   }
}
