/*
 * Renames a group in both tables that hold its name: the groupname row chosen by id, and every
 * playgroup row carrying the old name. It runs as the body RenameGroup passes to
 * TransactionHelper.transaction, and it sets result to 1 once both updates have returned.
 */
package app.db;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import kotlin.jvm.internal.Intrinsics;

import com.cytara.trotjms.data.model.GroupNameModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;

final class RenameGroupTransaction extends Lambda implements Function1 {
   final String newName;
   final GroupNameModel group;
   final Ref.IntRef result;

   RenameGroupTransaction(String newName, GroupNameModel group, Ref.IntRef result) {
      super(1);
      this.newName = newName;
      this.group = group;
      this.result = result;
   }

   public final void execute(SQLiteDatabase transaction) {
      Intrinsics.checkNotNullParameter(transaction, "$this$transaction");
      ContentValues values1 = new ContentValues();
      values1.put("group_name", this.newName);
      transaction.update("groupname", values1, "id=" + this.group.getId(), null);
      // Move the group's entries over to the new name as well
      ContentValues values2 = new ContentValues();
      values2.put("group_name", this.newName);
      // getGroup_name still returns the old name because only the database row was changed, not
      // the model. If that name does not match what playgroup stores, no entries move.
      transaction.update("playgroup", values2, "group_name=?", new String[]{String.valueOf(this.group.getGroup_name())});
      // result is set to 1 even when the updates matched no rows.
      this.result.element = 1;
   }

   @Override
   public Object invoke(Object p1) {
      this.execute((SQLiteDatabase)p1);
      return Unit.INSTANCE;
   }
}
