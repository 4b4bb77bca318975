package core.data.network

import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import core.data.auth.LanguageInterceptor
import core.data.auth.TimeoutInterceptor
import locale.Language
import okhttp3.Authenticator
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

/**
 * Builds the club backend's Retrofit APIs: one OkHttp client with the per-call timeout
 * (TIME_OUT header), the app language and, when given, the authenticator that renews the fan's
 * token on a 401; JSON through Moshi, content blocks by their type. The base URL comes from ApiSettings unless given.
 */
class ServiceFactory(
    baseUrl: String = ApiSettings.baseUrl(),
    language: Language? = null,
    authenticator: Authenticator? = null,
) {
    val client: OkHttpClient = OkHttpClient.Builder()
        .addInterceptor(TimeoutInterceptor())
        .apply {
            language?.let { addInterceptor(LanguageInterceptor(it)) }
            authenticator?.let { authenticator(it) }
        }
        .build()

    val moshi: Moshi = Moshi.Builder()
        .add(ContentBlockAdapterFactory())
        .add(KotlinJsonAdapterFactory())
        .build()

    val retrofit: Retrofit = Retrofit.Builder()
        .baseUrl(baseUrl)
        .client(client)
        .addConverterFactory(MoshiConverterFactory.create(moshi))
        .build()

    /** The API interface T, for example create(MsContentApi::class.java). */
    fun <T> create(api: Class<T>): T = retrofit.create(api)
}
