package app.db;

import android.database.sqlite.SQLiteDatabase;

import kotlin.jvm.internal.Intrinsics;

import com.cytara.trotjms.data.model.PlayListModel;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Writes each playlist entry's list position as its sort_order.
 */
final class ResetPlayListSortOrderTransaction extends Lambda implements Function1 {
   final List<PlayListModel> playLists;
   final DbManager dbManager;

   ResetPlayListSortOrderTransaction(List<PlayListModel> playLists, DbManager dbManager) {
      super(1);
      this.playLists = playLists;
      this.dbManager = dbManager;
   }

   public final void execute(SQLiteDatabase transaction) {
      Intrinsics.checkNotNullParameter(transaction, "$this$transaction");
      // Renumber playlist entries from 1 in list order
      int i = 0;
      for(int size = this.playLists.size(); i < size; ++i) {
         if (this.playLists.get(i).getId() > 0L) {
            // Each write goes through DbManager.updateSortOrder. Skipped entries still use
            // a position: three entries with the middle id 0 give 1 and 3.
            DbManager.access$updateSortOrder(this.dbManager, this.playLists.get(i).getId(), i + 1L);
         }
      }
   }

   @Override
   public Object invoke(Object p1) {
      this.execute((SQLiteDatabase)p1);
      return Unit.INSTANCE;
   }
}
