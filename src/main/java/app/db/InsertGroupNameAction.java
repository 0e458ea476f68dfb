/*
 * Adds a groupname row placed after the existing ones: it takes the value
 * DbManager.access$maxGroupNameSortOrder returns, adds one, and inserts the name with that sort
 * order, leaving the new row id, or -1 on failure, in the shared IntRef.
 */
package app.db;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;

final class InsertGroupNameAction extends Lambda implements Function1 {
    final DbManager $dbManager;
    final String $groupName;
    final Ref.IntRef $result;

    InsertGroupNameAction(DbManager dbManager, String str, Ref.IntRef intRef) {
        super(1);
        this.$dbManager = dbManager;
        this.$groupName = str;
        this.$result = intRef;
    }

    public final void invoke(SQLiteDatabase db) {
        // Example: if the helper returns 4, the new group gets sort_order 5, so it sorts after a
        // group with order 4.
        long nextSortOrder = DbManager.access$maxGroupNameSortOrder(this.$dbManager) + 1;
        String str = this.$groupName;
        Ref.IntRef intRef = this.$result;
        ContentValues contentValues = new ContentValues();
        contentValues.put("group_name", str);
        contentValues.put("sort_order", Long.valueOf(nextSortOrder));
        intRef.element = (int) db.insert("groupname", null, contentValues);
    }

    @Override
    public Object invoke(Object database) {
        invoke((SQLiteDatabase) database);
        return Unit.INSTANCE;
    }
}
