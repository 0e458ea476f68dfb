// Stand-in for Firebase Remote Config (not served): defaults from an XML resource
// (<defaultsMap><entry><key/><value/></entry>...), values fetched from the app's server: an HTTP GET
// of <trotjms.server.url>remote_config answering a JSON object of key -> value.
package com.google.firebase.remoteconfig;

import android.app.ActivityThread;
import android.app.Application;
import android.content.res.XmlResourceParser;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStreamReader;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public final class FirebaseRemoteConfig {
    /** System property holding the base URL of the app's server, e.g. set by tests after starting it. */
    public static final String SERVER_URL_PROPERTY = "trotjms.server.url";
    private static FirebaseRemoteConfig instance;

    private final Application app;
    private volatile Map<String, String> defaults = new HashMap<>();
    private volatile Map<String, String> activated = new HashMap<>();
    private volatile long minimumFetchIntervalMillis = 12 * 3600 * 1000L; // the real default: 12 hours
    private volatile long fetchedAt; // 0: never fetched

    private FirebaseRemoteConfig(Application app) {
        this.app = app;
    }

    /** One instance per application, as the real one keeps its values in the app's own files. */
    public static synchronized FirebaseRemoteConfig getInstance() {
        Application app = ActivityThread.currentApplication();
        if (instance == null || instance.app != app) instance = new FirebaseRemoteConfig(app);
        return instance;
    }

    /** Like the real one: within the minimum fetch interval of the last fetch, fetchAndActivate keeps the cached values. */
    public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        minimumFetchIntervalMillis = settings.getMinimumFetchIntervalInSeconds() * 1000L;
        return Tasks.forResult(null);
    }

    public Task<Void> setDefaultsAsync(int resourceId) {
        Map<String, String> map = new HashMap<>();
        try (XmlResourceParser parser = app.getResources().getXml(resourceId)) {
            String tag = null, key = null, value = null;
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG) {
                    tag = parser.getName();
                } else if (event == XmlPullParser.TEXT && "key".equals(tag)) {
                    key = parser.getText();
                } else if (event == XmlPullParser.TEXT && "value".equals(tag)) {
                    value = parser.getText();
                } else if (event == XmlPullParser.END_TAG) {
                    if ("entry".equals(parser.getName()) && key != null) map.put(key, value == null ? "" : value);
                    if ("entry".equals(parser.getName())) key = value = null;
                    tag = null;
                }
            }
        } catch (Exception e) {
            return Tasks.forException(e);
        }
        defaults = map;
        return Tasks.forResult(null);
    }

    /** Fetches on a background thread (or answers false at once, keeping the cached values); the task's listeners run on the main thread. */
    public Task<Boolean> fetchAndActivate() {
        if (fetchedAt != 0 && System.currentTimeMillis() - fetchedAt < minimumFetchIntervalMillis) return Tasks.forResult(false);
        TaskCompletionSource<Boolean> source = new TaskCompletionSource<>();
        new Thread(() -> {
            try {
                String base = System.getProperty(SERVER_URL_PROPERTY);
                if (base == null) throw new IllegalStateException(SERVER_URL_PROPERTY + " is not set");
                HttpURLConnection connection = (HttpURLConnection) new URL(base + (base.endsWith("/") ? "" : "/") + "remote_config").openConnection();
                Map<String, String> fetched = new HashMap<>();
                try (Reader reader = new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8)) {
                    JsonObject json = JsonParser.parseReader(reader).getAsJsonObject();
                    for (Map.Entry<String, JsonElement> entry : json.entrySet()) {
                        JsonElement v = entry.getValue();
                        fetched.put(entry.getKey(), v.isJsonPrimitive() ? v.getAsString() : v.toString());
                    }
                } finally {
                    connection.disconnect();
                }
                activated = fetched;
                fetchedAt = System.currentTimeMillis();
                source.setResult(true);
            } catch (Exception e) {
                source.setException(e);
            }
        }, "remote-config-fetch").start();
        return source.getTask();
    }

    public String getString(String key) {
        String value = activated.get(key);
        if (value == null) value = defaults.get(key);
        return value == null ? "" : value;
    }

    /** Like the real one: 0 for a missing key, NumberFormatException for a value that is no number. */
    public long getLong(String key) {
        String value = getString(key);
        return value.isEmpty() ? 0L : Long.parseLong(value.trim());
    }
}
