/*
 * Feeds image URLs to the shared Coil loader one at a time, last URL first, with memory caching
 * off and a one-second pause between requests.
 */
package app.preload

import android.content.Context
import coil.request.CachePolicy
import coil.request.ImageRequest
import com.ixsafen.blazesdk.BlazeSDK
import kotlinx.coroutines.delay

internal suspend fun PreloadLoop(urls: List<String>, appContext: Context) {
    urls.reversed().forEach { url ->
        val storage = MediaCacheManager.dbDispatcher
        try {
            val imageRequest = ImageRequest.Builder(appContext).apply {
                data(url)
                memoryCachePolicy(CachePolicy.DISABLED)
                // Interceptors, fetching and decoding all run on the cache manager's dbDispatcher.
                interceptorDispatcher(storage)
                fetcherDispatcher(storage)
                decoderDispatcher(storage)
                decoderFactory(EmptyLoaderFactory)
            }.build()
            MediaCacheManager.getImageLoader(appContext).enqueue(imageRequest)
        } catch (t: Throwable) {
            // A failed build or enqueue is reported, and the loop goes on to the next URL.
            BlazeSDK.globalThrowableCatcher(t, null)
        }

        delay(1000)
    }
}
