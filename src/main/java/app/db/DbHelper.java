/*
 * Creates and shares the app's SQLite database helper. When the database is first created,
 * onCreate runs createTables, which builds the playlist, track, favourite, search-history, advert,
 * button and grouping tables with their indexes, then seeds three rows into groupname. One helper
 * is kept in a static field and handed out through Companion.get, which builds it from the
 * application context on first use. onUpgrade only logs the old version.
 */
package app.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import logging.AppLogger;
import app.sqlite.BaseOpenHelper;

public final class DbHelper extends BaseOpenHelper {
    /**
     * Shared helper; null until Companion.get first runs, after which get returns this same
     * object.
     */
    private static DbHelper instance;
    public static final Companion companion = new Companion(null);

    public DbHelper(Context ctx) {
        super(ctx, "com.example.musicplayer.mydb", null, 1);
        Intrinsics.checkNotNullParameter(ctx, "ctx");
    }

    /**
     * Public accessors over the shared field; Companion.get reads and writes it through them.
     */
    public static final DbHelper getInstance() {
        return instance;
    }

    public static final void setInstance(DbHelper dbHelper) {
        instance = dbHelper;
    }

    /**
     * Runs the DDL statements and seed inserts in a fixed order inside one try block. A
     * SQLException at any statement skips every statement after it, and the error is logged rather
     * than rethrown.
     */
    private final void createTables(SQLiteDatabase db) {
        AppLogger.INSTANCE.debug("DbHelper", "createTable()");
        try {
            db.execSQL("CREATE TABLE IF NOT EXISTS `ytplaylist`\n" +
                    "    (`id` INTEGER PRIMARY KEY AUTOINCREMENT,\n" +
                    "    `sort_order` INTEGER,\n" +
                    "    `playlist_id` TEXT,\n" +
                    "    `title` TEXT,\n" +
                    "    `kind` INTEGER,\n" +
                    "    `aduri` TEXT);");
            db.execSQL("CREATE TABLE IF NOT EXISTS `ytmusiclist`\n" +
                    "    (`id` INTEGER PRIMARY KEY AUTOINCREMENT,\n" +
                    "    `sort_order` INTEGER,\n" +
                    "    `playlist_id` TEXT,\n" +
                    "    `video_id` TEXT,\n" +
                    "    `title` TEXT,\n" +
                    "    `image` TEXT,\n" +
                    "    `duration` TEXT);");
            // Composite index over (playlist_id, sort_order), which serves queries that filter
            // ytmusiclist by playlist and order the rows within it.
            db.execSQL("CREATE INDEX idx_search ON ytmusiclist(playlist_id, sort_order)");
            db.execSQL("CREATE TABLE IF NOT EXISTS `playlist`\n" +
                    "    (`id` INTEGER PRIMARY KEY AUTOINCREMENT,\n" +
                    "    `sort_order` INTEGER,\n" +
                    "    `playlist_id` TEXT,\n" +
                    "    `video_id` TEXT,\n" +
                    "    `title` TEXT,\n" +
                    "    `image` TEXT,\n" +
                    "    `duration` TEXT,\n" +
                    "    `is_play` TEXT);");
            db.execSQL("CREATE TABLE IF NOT EXISTS `favority`\n" +
                    "    (`id` INTEGER PRIMARY KEY AUTOINCREMENT,\n" +
                    "    `sort_order` INTEGER,\n" +
                    "    `playlist_id` TEXT,\n" +
                    "    `video_id` TEXT,\n" +
                    "    `title` TEXT,\n" +
                    "    `image` TEXT,\n" +
                    "    `duration` TEXT);");
            db.execSQL("CREATE TABLE IF NOT EXISTS `search_history`\n" +
                    "    (`id` INTEGER PRIMARY KEY AUTOINCREMENT,\n" +
                    "    `search_key` TEXT);");
            db.execSQL("CREATE TABLE IF NOT EXISTS `advert`\n" +
                    "    (`id` INTEGER PRIMARY KEY AUTOINCREMENT,\n" +
                    "    `ad_use` TEXT,\n" +
                    "    `ad_idx` INTEGER,\n" +
                    "    `ad_pos` TEXT,\n" +
                    "    `ad_img` TEXT,\n" +
                    "    `ad_url` TEXT);");
            db.execSQL("CREATE TABLE IF NOT EXISTS `btn`\n" +
                    "    (`id` INTEGER PRIMARY KEY AUTOINCREMENT,\n" +
                    "    `btn_use` TEXT,\n" +
                    "    `btn_idx` INTEGER,\n" +
                    "    `btn_pos` TEXT,\n" +
                    "    `btn_icon` TEXT,\n" +
                    "    `btn_url` TEXT,\n" +
                    "    `btn_txt` TEXT);");
            // Single-column video_id indexes on the three track tables, for looking up one video
            // in each of them.
            db.execSQL("CREATE INDEX IF NOT EXISTS idx_playlist_video_id ON playlist(video_id)");
            db.execSQL("CREATE INDEX IF NOT EXISTS idx_ytmusiclist_video_id ON ytmusiclist(video_id)");
            db.execSQL("CREATE INDEX IF NOT EXISTS idx_favority_video_id ON favority(video_id)");
            // playgroup, groupname 테이블 생성
            db.execSQL("CREATE TABLE IF NOT EXISTS `playgroup`\n" +
                    "    (`id` INTEGER PRIMARY KEY AUTOINCREMENT,\n" +
                    "    `video_id` TEXT,\n" +
                    "    `group_name` TEXT,\n" +
                    "    `sort_order` INTEGER);");
            // group_name is UNIQUE, so each name can appear at most once, and SQLite rejects an
            // insert of an existing name.
            db.execSQL("CREATE TABLE IF NOT EXISTS `groupname`\n" +
                    "    (`id` INTEGER PRIMARY KEY AUTOINCREMENT,\n" +
                    "    `group_name` TEXT UNIQUE,\n" +
                    "    `sort_order` INTEGER);");

            // Seeds three default groups with sort_order 1, 2 and 3. SQLiteDatabase.insert returns
            // -1 instead of throwing when a row is rejected, so a failed seed row does not reach
            // the catch below.
            ContentValues values2 = new ContentValues();
            values2.put("group_name", "자주 듣는 음악");
            values2.put("sort_order", 1);
            db.insert("groupname", null, values2);

            ContentValues values3 = new ContentValues();
            values3.put("group_name", "좋아하는 음악");
            values3.put("sort_order", 2);
            db.insert("groupname", null, values3);

            ContentValues values4 = new ContentValues();
            values4.put("group_name", "임시 보관함");
            values4.put("sort_order", 3);
            db.insert("groupname", null, values4);
        } catch (SQLException e) {
            AppLogger.INSTANCE.error("DbHelper", "table create exception", e);
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        Intrinsics.checkNotNullParameter(db, "db");
        AppLogger.INSTANCE.debug("DbHelper", "onCreate()");

        createTables(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Intrinsics.checkNotNullParameter(db, "db");
        // Logs oldVersion only; existing tables and rows are left as they are.
        AppLogger.INSTANCE.debug("DbHelper", "onUpgrade() : " + oldVersion);

    }

    /** Keeps a single helper bound to the application context. */
    public static final class Companion {
        private Companion() {
        }

        /**
         * The marker argument is ignored; the static companion field passes null.
         */
        public Companion(DefaultConstructorMarker constructorMarker) {
            this();
        }

        /**
         * Synchronized on the Companion object, so concurrent first calls through get create only
         * one helper, because the null check and the creation run under the same lock. The
         * application context is used so the shared helper does not hold on to a short-lived
         * context such as an Activity.
         */
        public final synchronized DbHelper get(Context ctx) {
            Intrinsics.checkNotNullParameter(ctx, "ctx");
            if (DbHelper.getInstance() == null) {
                Context applicationContext = ctx.getApplicationContext();
                Intrinsics.checkNotNullExpressionValue(applicationContext, "ctx.applicationContext");
                DbHelper.setInstance(new DbHelper(applicationContext));
            }

            DbHelper helper = DbHelper.getInstance();
            Intrinsics.checkNotNull(helper);
            return helper;
        }
    }
}
