/*
 * Holds the SDK's Retrofit clients and the shared OkHttp client as process-wide state. init must
 * run before any API property is read: it rebuilds the HTTP client with the auth interceptor,
 * builds one Retrofit instance on Gson with this object's date format, and creates every API
 * interface from it. The interceptor decides per request, from the Retrofit method's annotation,
 * whether to attach the stored bearer token.
 */
package app.network

import app.util.BlazeHelpers
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.ixsafen.blazesdk.core.networking.annotations.AuthNeeded
import com.ixsafen.blazesdk.core.networking.apis.AnalyticsApi
import com.ixsafen.blazesdk.core.networking.apis.AppConfigurationApi
import com.ixsafen.blazesdk.core.networking.apis.InteractionsApi
import com.ixsafen.blazesdk.core.networking.apis.MomentsApi
import com.ixsafen.blazesdk.core.networking.apis.StoriesApi
import com.ixsafen.blazesdk.core.networking.apis.UserActivityApi
import com.ixsafen.blazesdk.core.networking.apis.UserManagementApi
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import retrofit2.Invocation
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The SDK's REST clients, built by [init] against the base URL the host gives; each is null
 * before that.
 */
internal object ApiServices {

    /** Dates are ISO 8601 with milliseconds and a zone, both ways. */
    val gson: Gson = GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSXXX").create()

    /**
     * Each stays null until init; calling init again replaces them all with clients on the new
     * base URL.
     */
    var appConfigurationApi: AppConfigurationApi? = null
        private set
    var userManagementApi: UserManagementApi? = null
        private set
    var userActivityApi: UserActivityApi? = null
        private set
    var storiesApi: StoriesApi? = null
        private set
    var momentsApi: MomentsApi? = null
        private set
    var analyticsApi: AnalyticsApi? = null
        private set
    var interactionsApi: InteractionsApi? = null
        private set

    /** The HTTP client of the REST calls, also used for ad tracking pixels. */
    var httpClient: OkHttpClient = OkHttpClient()
        private set

    /** Builds the clients for [baseUrl]. */
    fun init(baseUrl: String) {
        httpClient = OkHttpClient.Builder().addInterceptor(authInterceptor).build()
        val retrofit = Retrofit.Builder()
            .baseUrl(if (baseUrl.endsWith("/")) baseUrl else "$baseUrl/")
            .client(httpClient)
            .addConverterFactory(GsonConverterFactory.create(gson))
            .build()
        appConfigurationApi = retrofit.create(AppConfigurationApi::class.java)
        userManagementApi = retrofit.create(UserManagementApi::class.java)
        userActivityApi = retrofit.create(UserActivityApi::class.java)
        storiesApi = retrofit.create(StoriesApi::class.java)
        momentsApi = retrofit.create(MomentsApi::class.java)
        analyticsApi = retrofit.create(AnalyticsApi::class.java)
        interactionsApi = retrofit.create(InteractionsApi::class.java)
    }

    /** Adds the user's token, saved at init, to calls marked [AuthNeeded]. */
    private val authInterceptor = Interceptor { chain ->
        val request = chain.request()
        // Retrofit tags each request with its Invocation, so the interface method's AuthNeeded
        // annotation is visible here; requests built outside Retrofit have no such tag and go
        // without a token.
        val needsAuth = request.tag(Invocation::class.java)?.method()?.isAnnotationPresent(AuthNeeded::class.java) == true
        val token = if (needsAuth) {
            runCatching {
                // The stored value is read as a JSON string; a missing preferences store, an
                // absent entry or a parse failure leaves the token null.
                gson.fromJson(BlazeHelpers.prefs?.getString("shared_preferences_refreshed_token", ""), String::class.java)
            }.getOrNull()
        } else {
            null
        }
        chain.proceed(
            if (token.isNullOrBlank()) request else request.newBuilder().header("Authorization", "Bearer $token").build(),
        )
    }
}
