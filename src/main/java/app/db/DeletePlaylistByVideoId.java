/*
 * Removes every playlist row whose video_id matches $videoId and reports the number of deleted
 * rows through the caller's IntRef.
 */
package app.db;

import android.database.sqlite.SQLiteDatabase;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;

/**
 * Deletes from the playlist table, not ytplaylist, and opens no transaction of its own.
 */
final class DeletePlaylistByVideoId extends Lambda implements Function1 {
    final Ref.IntRef $counter;
    final String $videoId;

    public final void deleteByVideoId(SQLiteDatabase db) {
        // The video id is bound as a parameter rather than spliced into the SQL, and the counter
        // is overwritten with the count, so 0 means no row matched.
        this.$counter.element = db.delete("playlist", "video_id = ?", new String[]{String.valueOf(this.$videoId)});
    }

    DeletePlaylistByVideoId(Ref.IntRef counter, String videoId) {
        super(1);
        this.$counter = counter;
        this.$videoId = videoId;
    }

    @Override
    public Object invoke(Object obj) {
        deleteByVideoId((SQLiteDatabase) obj);
        return Unit.INSTANCE;
    }
}
