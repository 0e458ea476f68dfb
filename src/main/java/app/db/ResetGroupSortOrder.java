/*
 * Starts renumbering groups by their position in the given list, passing the list to
 * ResetGroupSortOrderTransaction through TransactionHelper.transaction.
 */
package app.db;

import android.database.sqlite.SQLiteDatabase;

import kotlin.jvm.internal.Intrinsics;

import com.cytara.trotjms.data.model.GroupNameModel;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class ResetGroupSortOrder extends Lambda implements Function1 {
   final List<GroupNameModel> groups;

   ResetGroupSortOrder(List<GroupNameModel> groups) {
      super(1);
      this.groups = groups;
   }

   public final void execute(SQLiteDatabase db) {
      Intrinsics.checkNotNullParameter(db, "$this$use");
      // An empty list skips TransactionHelper entirely, so no database work is done.
      if (this.groups.size() > 0)
         dbutil.TransactionHelper.transaction(db, new ResetGroupSortOrderTransaction(this.groups));
   }

   @Override
   public Object invoke(Object p1) {
      this.execute((SQLiteDatabase)p1);
      return Unit.INSTANCE;
   }
}
