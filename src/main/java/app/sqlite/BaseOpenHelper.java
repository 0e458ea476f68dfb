package app.sqlite;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import kotlin.jvm.functions.Function1;

/**
 * SQLiteOpenHelper whose use(block) hands the block the open database. Calls nest on one thread,
 * often inside an open transaction, and come from several threads, so use() never closes the
 * database: it stays open for the life of the helper.
 */
public abstract class BaseOpenHelper extends SQLiteOpenHelper {
    public BaseOpenHelper(Context ctx, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(ctx, name, factory, version);
    }

    public final <T> T use(Function1<? super SQLiteDatabase, ? extends T> block) {
        return block.invoke(getWritableDatabase());
    }
}
