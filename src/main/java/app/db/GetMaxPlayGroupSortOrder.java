/*
 * Reads the largest sort_order across all playgroup rows and stores it in the caller's LongRef,
 * run as a function over an open database.
 */
package app.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;

final class GetMaxPlayGroupSortOrder extends Lambda implements Function1 {
   final Ref.LongRef result;

   GetMaxPlayGroupSortOrder(Ref.LongRef result) {
      super(1);
      this.result = result;
   }

   public final void execute(SQLiteDatabase db) {
      Intrinsics.checkNotNullParameter(db, "$this$use");

      String sql = "SELECT MAX(sort_order) FROM playgroup;";

      Cursor cursor = db.rawQuery(sql, null);
      Ref.LongRef ref = this.result;
      // MAX still returns a single row when playgroup is empty, and in that case its value is
      // NULL.
      if (cursor.moveToFirst()) {
         ref.element = cursor.getLong(0);
      }

      cursor.close();
   }

   @Override
   public Object invoke(Object p1) {
      this.execute((SQLiteDatabase)p1);
      return Unit.INSTANCE;
   }
}
