package api

import app.context.PrefsUtil
import com.cytara.trotjms.MyApp
import com.cytara.trotjms.data.model.ApiResponse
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
 * (saveRemoteConfigPrefs stores it from remote config just before).
 */
class ApiClient {
    companion object {
        fun getService(): ApiService = Retrofit.Builder()
            .baseUrl(PrefsUtil.getString(PrefsUtil.getPrefs(MyApp.appContext()), "api_url", ""))
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
            .create(ApiService::class.java)
    }
}
