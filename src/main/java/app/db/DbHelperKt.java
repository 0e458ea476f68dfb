package app.db;

import android.content.Context;

import app.collections.NullChecks;

public final class DbHelperKt {
    /**
     * Shortcut for Companion.get. Any Context works, since only its application context is passed
     * on.
     */
    public static final DbHelper getDbHelper(Context context) {
        NullChecks.checkParameterNotNull(context, "<this>");
        DbHelper.Companion companion = DbHelper.companion;
        Context applicationContext = context.getApplicationContext();
        NullChecks.checkExpressionNotNull(applicationContext, "applicationContext");
        return companion.get(applicationContext);
    }
}
