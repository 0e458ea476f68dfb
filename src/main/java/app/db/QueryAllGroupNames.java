/*
 * Reads all groupname rows ordered by sort_order, with ties broken by group_name, and appends each
 * one as a GroupNameModel to the list given at construction.
 */
package app.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.cytara.trotjms.data.model.GroupNameModel;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class QueryAllGroupNames extends Lambda implements Function1 {
    final List<GroupNameModel> $groupNames;

    QueryAllGroupNames(List<GroupNameModel> list) {
        super(1);
        this.$groupNames = list;
    }

    public final void invoke(SQLiteDatabase db) {
        Cursor cursor = db.rawQuery("SELECT *\nFROM groupname\nORDER BY sort_order ASC, group_name ASC;", null);
        List<GroupNameModel> groupNames = this.$groupNames;
        while (cursor.moveToNext()) {
            GroupNameModel groupName = new GroupNameModel();
            // Columns are read by position: 0 is id, 1 is group_name and 2 is sort_order, matching
            // the column order SELECT * returns for this table.
            groupName.setId(cursor.getLong(0));
            groupName.setGroup_name(cursor.getString(1));
            groupName.setSort_order(cursor.getLong(2));
            // The list is appended to, not cleared, so calling twice with the same list duplicates
            // its entries.
            groupNames.add(groupName);
        }
        cursor.close();
    }

    @Override
    public Object invoke(Object database) {
        invoke((SQLiteDatabase) database);
        return Unit.INSTANCE;
    }
}
