/*
 * Starts renumbering playlist entries in list order, passing the list and the DbManager to
 * ResetPlayListSortOrderTransaction through TransactionHelper.transaction. The DbManager is
 * carried along because that body writes each order through it.
 */
package app.db;

import android.database.sqlite.SQLiteDatabase;

import kotlin.jvm.internal.Intrinsics;

import com.cytara.trotjms.data.model.PlayListModel;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class ResetPlayListSortOrder extends Lambda implements Function1 {
   final List<PlayListModel> playLists;
   final DbManager dbManager;

   ResetPlayListSortOrder(List<PlayListModel> playLists, DbManager dbManager) {
      super(1);
      this.playLists = playLists;
      this.dbManager = dbManager;
   }

   public final void execute(SQLiteDatabase db) {
      Intrinsics.checkNotNullParameter(db, "$this$use");
      // With an empty list, TransactionHelper is never called and nothing is written.
      if (this.playLists.size() > 0)
         dbutil.TransactionHelper.transaction(db, new ResetPlayListSortOrderTransaction(this.playLists, dbManager));
   }

   @Override
   public Object invoke(Object p1) {
      this.execute((SQLiteDatabase)p1);
      return Unit.INSTANCE;
   }
}
