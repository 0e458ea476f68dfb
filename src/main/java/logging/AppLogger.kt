package logging

import android.util.Log

/**
 * The app's one logger: every line goes to android.util.Log under the caller's tag. Java reaches
 * it as INSTANCE, instance or logger; Kotlin calls it directly.
 */
object AppLogger {
    @JvmField val instance = this
    @JvmField val logger = this

    @JvmOverloads fun log(tag: String, msg: String?, e: Throwable? = null) { Log.d(tag, msg ?: "null", e) }
    @JvmOverloads fun d(tag: String, msg: String?, e: Throwable? = null) = log(tag, msg, e)
    @JvmOverloads fun debug(tag: String, msg: String?, e: Throwable? = null) = log(tag, msg, e)
    @JvmOverloads fun i(tag: String, msg: String?, e: Throwable? = null) { Log.i(tag, msg ?: "null", e) }
    @JvmOverloads fun info(tag: String, msg: String?, e: Throwable? = null) = i(tag, msg, e)
    @JvmOverloads fun warn(tag: String, msg: String?, e: Throwable? = null) { Log.w(tag, msg ?: "null", e) }
    @JvmOverloads fun e(tag: String, msg: String?, e: Throwable? = null) { Log.e(tag, msg ?: "null", e) }
    @JvmOverloads fun error(tag: String, msg: String?, e: Throwable? = null) = e(tag, msg, e)
    @JvmOverloads fun exception(tag: String, msg: String?, e: Throwable? = null) = e(tag, msg, e)
    @JvmOverloads fun logError(tag: String, msg: String?, e: Throwable? = null) = e(tag, msg, e)
}
