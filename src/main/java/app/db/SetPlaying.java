/*
 * Marks one playlist entry as the one now playing by passing its id and the result holder to
 * SetPlayingTransaction through TransactionHelper.transaction.
 */
package app.db;

import android.database.sqlite.SQLiteDatabase;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;

final class SetPlaying extends Lambda implements Function1 {
   final long id;
   final Ref.IntRef result;

   SetPlaying(long id, Ref.IntRef result) {
      super(1);
      this.id = id;
      this.result = result;
   }

   public final void execute(SQLiteDatabase db) {
      Intrinsics.checkNotNullParameter(db, "$this$use");
      // No guard on id comes first, so the body always runs, including its clearing step.
      dbutil.TransactionHelper.transaction(db, new SetPlayingTransaction(this.id, this.result));
   }

   @Override
   public Object invoke(Object p1) {
      this.execute((SQLiteDatabase)p1);
      return Unit.INSTANCE;
   }
}
