/*
 * An OkHttp interceptor that lets a single request override the chain's timeouts through a
 * TIME_OUT header given in seconds. Without that header, the chain's own connect, read and write
 * timeouts are passed through unchanged.
 */
package core.data.auth

import java.io.IOException
import java.util.concurrent.TimeUnit
import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.internal.http.RealInterceptorChain

class TimeoutInterceptor : Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val realChain = chain as RealInterceptorChain
        val originalRequest = realChain.request()

        // TIME_OUT header holds the timeout in seconds for all three timeouts
        val timeOutHeader = originalRequest.header("TIME_OUT") ?: ""
        val connectTimeout: Int
        val readTimeout: Int
        val writeTimeout: Int
        if (timeOutHeader.isNotEmpty()) {
            // The header is read as whole seconds, for example "30" gives 30000 ms for all three
            // timeouts. A value that is not an integer makes toInt throw NumberFormatException.
            readTimeout = timeOutHeader.toInt().times(1000)
            writeTimeout = readTimeout
            connectTimeout = readTimeout
        } else {
            connectTimeout = realChain.connectTimeoutMillis()
            readTimeout = realChain.readTimeoutMillis()
            writeTimeout = realChain.writeTimeoutMillis()
        }

        val millis = TimeUnit.MILLISECONDS
        // The withXxxTimeout calls return a new chain, so the override applies only to this call.
        return realChain
            .withConnectTimeout(connectTimeout, millis)
            .withReadTimeout(readTimeout, millis)
            .withWriteTimeout(writeTimeout, millis)
            .proceed(originalRequest)
    }
}
