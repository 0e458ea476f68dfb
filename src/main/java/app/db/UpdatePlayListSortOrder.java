/*
 * Sets sort_order on the playlist row with the given id in one update, outside any transaction,
 * and stores the number of rows changed in result, so 0 means no row had that id.
 */
package app.db;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;

final class UpdatePlayListSortOrder extends Lambda implements Function1 {
   final long sortOrder;
   final Ref.IntRef result;
   final long id;

   UpdatePlayListSortOrder(long sortOrder, Ref.IntRef result, long id) {
      super(1);
      this.sortOrder = sortOrder;
      this.result = result;
      this.id = id;
   }

   public final void execute(SQLiteDatabase db) {
      Intrinsics.checkNotNullParameter(db, "$this$use");
      ContentValues values = new ContentValues();
      values.put("sort_order", this.sortOrder);
      // For id 12 and sortOrder 3, the row with id 12 gets sort_order 3 and result becomes 1 if
      // that row exists.
      int updatedRows = db.update("playlist", values, "id=" + this.id, null);
      this.result.element = updatedRows;
   }

   @Override
   public Object invoke(Object p1) {
      this.execute((SQLiteDatabase)p1);
      return Unit.INSTANCE;
   }
}
