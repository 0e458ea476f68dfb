/*
 * Lets any Context reach the shared DbHelper by resolving its application context and delegating
 * to DbHelper.companion.get.
 */
package app.db;

import android.content.Context;

import kotlin.jvm.internal.Intrinsics;

public final class DbHelperKt {
    public static final DbHelper getDbHelper(Context context) {
        Intrinsics.checkNotNullParameter(context, "<this>");
        DbHelper.Companion companion = DbHelper.companion;
        Context applicationContext = context.getApplicationContext();
        Intrinsics.checkNotNullExpressionValue(applicationContext, "applicationContext");
        return companion.get(applicationContext);
    }
}
