/*
 * Moves the playing flag: it clears is_play on every playlist row marked Y, then sets Y on the row
 * with the given id, and reports 1 through result.
 */
package app.db;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;

final class SetPlayingTransaction extends Lambda implements Function1 {
   final long id;
   final Ref.IntRef result;

   SetPlayingTransaction(long id, Ref.IntRef result) {
      super(1);
      this.id = id;
      this.result = result;
   }

   public final void execute(SQLiteDatabase transaction) {
      Intrinsics.checkNotNullParameter(transaction, "$this$transaction");
      // Clear the current playing flag, then mark the given entry
      ContentValues cv1 = new ContentValues();
      cv1.put("is_play", "");
      // The clear has to come before the set; in the reverse order, the clear would wipe the flag
      // that had just been written.
      transaction.update("playlist", cv1, "is_play='Y'", null);
      ContentValues cv2 = new ContentValues();
      cv2.put("is_play", "Y");
      transaction.update("playlist", cv2, "id=" + this.id, null);
      // result becomes 1 even when no row has the given id, which leaves no row marked.
      this.result.element = 1;
   }

   @Override
   public Object invoke(Object p1) {
      this.execute((SQLiteDatabase)p1);
      return Unit.INSTANCE;
   }
}
