/*
 * An OkHttp interceptor that adds a Content-Language header carrying language.value to each
 * request passing through it, then proceeds with the rebuilt request.
 */
package core.data.auth

import java.io.IOException
import locale.Language
import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.internal.http.RealInterceptorChain

class LanguageInterceptor(private val language: Language) : Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val realChain = chain as RealInterceptorChain
        val original = realChain.request()
        // addHeader appends, so a Content-Language already on the request is kept alongside the
        // new one.
        val requestBuilder = original.newBuilder().addHeader("Content-Language", language.value)
        val request = requestBuilder.build()
        return realChain.proceed(request)
    }
}
