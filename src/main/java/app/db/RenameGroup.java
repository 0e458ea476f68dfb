/*
 * Starts a group rename. When the group has a positive id, it passes the database and a
 * RenameGroupTransaction, which updates both tables and sets the result flag, to
 * TransactionHelper.transaction.
 */
package app.db;

import android.database.sqlite.SQLiteDatabase;

import kotlin.jvm.internal.Intrinsics;

import com.cytara.trotjms.data.model.GroupNameModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;

final class RenameGroup extends Lambda implements Function1 {
   final GroupNameModel group;
   final String newName;
   final Ref.IntRef result;

   RenameGroup(GroupNameModel group, String newName, Ref.IntRef result) {
      super(1);
      this.group = group;
      this.newName = newName;
      this.result = result;
   }

   public final void execute(SQLiteDatabase db) {
      Intrinsics.checkNotNullParameter(db, "$this$use");
      // For an id of 0 or below, nothing is written and result keeps the value the caller gave it.
      if (this.group.getId() > 0L) {
         dbutil.TransactionHelper.transaction(db, new RenameGroupTransaction(this.newName, this.group, this.result));
      }

   }

   @Override
   public Object invoke(Object p1) {
      this.execute((SQLiteDatabase)p1);
      return Unit.INSTANCE;
   }
}
