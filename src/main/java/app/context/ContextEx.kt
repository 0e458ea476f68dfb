package app.context

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.ResolveInfo
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Build
import android.widget.Toast
import logging.AppLogger
import com.cytara.trotjms.R
import com.cytara.trotjms.ui.web.WebActivity

fun Context.share(message: String) {
    if (isNetworkAvailable()) {
        val intent = Intent(Intent.ACTION_SEND).apply {
            type = "text/plain"
        }

        // Every activity that accepts a plain-text send is a candidate for the whitelist below.
        var resInfo: MutableList<ResolveInfo> = this.packageManager.queryIntentActivities(intent, 0)

        if (resInfo.isNotEmpty()) {
            val intents: MutableList<Intent> = arrayListOf()

            resInfo.forEach {
                val packageName = it.activityInfo.packageName
                // Only packages named in the allowed_share_app array get an intent; the array is
                // re-read for each candidate.
                if (resources.getStringArray(R.array.allowed_share_app).contains(packageName)) {
                    // Setting both component and package pins each intent to a single activity.
                    val targetedShareIntent = Intent().apply {
                        component = ComponentName(packageName, it.activityInfo.name)
                        action = Intent.ACTION_SEND
                        type = "text/plain"
                        putExtra(Intent.EXTRA_TEXT, message)
                        `package` = packageName
                    }

                    intents.add(targetedShareIntent)
                }
            }

            if (intents.isNotEmpty()) {
                // The first intent becomes the chooser's main target and the rest go in
                // EXTRA_INITIAL_INTENTS; three allowed apps give one base intent plus a
                // two-element array. With no allowed app installed, nothing opens and no message
                // shows.
                val chooserIntent = Intent.createChooser(intents.removeAt(0), this.resources.getString(R.string.toolbar_title_share))
                chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, intents.toTypedArray())
                startActivity(chooserIntent)
            }
        }
    } else {
        Toast.makeText(this, R.string.msg_network_not_available, Toast.LENGTH_SHORT).show()
    }
}

fun Context.goUrl(url: String, title: String, useInner: Boolean = false) {
    AppLogger.d("ContextEx", "goUrlAction : url($url) : title($title) : useInner($useInner)")

    // A URL matching none of these branches does nothing.
    when {
        // Local files open in WebActivity without any network check.
        url.startsWith("file://") -> {
            val intent = Intent(this, WebActivity::class.java)
            intent.putExtra("url", url)
            intent.putExtra("title", title)
            startActivity(intent)
        }

        url.startsWith("http://") || url.startsWith("https://") -> {
            if (isNetworkAvailable()) {
                if (useInner) {
                    val intent = Intent(this, WebActivity::class.java)
                    intent.putExtra("url", url)
                    intent.putExtra("title", title)
                    startActivity(intent)
                } else {
                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                }
            } else {
                Toast.makeText(this, R.string.msg_network_not_available, Toast.LENGTH_SHORT).show()
            }
        }

        url.startsWith("market://") -> {
            if (isNetworkAvailable()) {
                // A failure to start the store activity is swallowed silently.
                try {
                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                } catch (e: Exception) {
                }
            } else {
                Toast.makeText(this, R.string.msg_network_not_available, Toast.LENGTH_SHORT).show()
            }
        }

        url == "share" -> {
            // Stored share text holds line breaks as a backslash followed by n; they become real
            // newlines here.
            val msg = PrefsUtil.getString(PrefsUtil.getPrefs(this), "share_msg", "").replace("\\n", "\n")
            share(msg)
        }

        url == "market" -> {
            if (isNetworkAvailable()) {
                try {
                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName")))
                } catch (e: Exception) {
                }
            } else {
                Toast.makeText(this, R.string.msg_network_not_available, Toast.LENGTH_SHORT).show()
            }
        }
    }
}

fun Context.isNetworkAvailable(): Boolean {
    val result: Boolean
    val cm = this.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?

    if (cm == null) return false

    // From API 23 the active network's capabilities are checked; older versions use NetworkInfo's
    // type.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        val network = cm.activeNetwork
        val actNw = cm.getNetworkCapabilities(network)

        result = when {
            (actNw == null) -> false
            // Only Wi-Fi, cellular and Ethernet count as available; any other transport gives
            // false.
            actNw.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> true
            actNw.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> true
            actNw.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> true
            else -> false
        }
    } else {
        val info = cm.activeNetworkInfo
        // Ethernet is not listed on this path, so it reports false here.
        result = when {
            (info == null) -> false
            (info.type == ConnectivityManager.TYPE_WIFI) -> true
            (info.type == ConnectivityManager.TYPE_MOBILE) -> true
            else -> false
        }
    }

    return result
}

/** The same three jobs called with the context first. */
@JvmName("shareFrom")
fun share(context: Context, message: String) = context.share(message)

@JvmName("goUrlFrom")
fun goUrl(context: Context, url: String, title: String, useInner: Boolean = false) = context.goUrl(url, title, useInner)

@JvmName("isNetworkAvailableIn")
fun isNetworkAvailable(context: Context): Boolean = context.isNetworkAvailable()
