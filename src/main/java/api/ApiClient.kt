package api

import app.context.PrefsUtil
import com.cytara.trotjms.MyApp
import com.cytara.trotjms.data.model.ApiResponse
import com.google.gson.GsonBuilder
import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import io.reactivex.Observable
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/** The app's server: the playlist import. */
interface ApiService {
    /** map holds "pkg" and "edt" (pkg encrypted with the remote-config "skey"). */
    @FormUrlEncoded
    @POST("appgetyt")
    fun fetchPlaylists(@FieldMap map: Map<String, String>): Observable<ApiResponse.Rts>
}

/**
 * Builds the service against the "api_url" preference as it stands when the request is made
 * (saveRemoteConfigPrefs stores it from remote config just before). Gson fills fields itself and
 * skips the models' Kotlin defaults, so a JSON null string is read as "" here.
 */
class ApiClient {
    companion object {
        private val nullAsEmpty = object : TypeAdapter<String>() {
            override fun read(reader: JsonReader): String {
                if (reader.peek() == JsonToken.NULL) {
                    reader.nextNull()
                    return ""
                }
                return reader.nextString()
            }

            override fun write(writer: JsonWriter, value: String?) {
                writer.value(value)
            }
        }

        fun getService(): ApiService = Retrofit.Builder()
            .baseUrl(PrefsUtil.getString(PrefsUtil.getPrefs(MyApp.appContext()), "api_url", ""))
            .addConverterFactory(GsonConverterFactory.create(GsonBuilder().registerTypeAdapter(String::class.java, nullAsEmpty).create()))
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
            .create(ApiService::class.java)
    }
}
