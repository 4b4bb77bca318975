package app.preload

import android.content.Context
import com.ixsafen.blazesdk.BlazeSDK
import kotlinx.coroutines.delay

internal suspend fun PreloadLoop(urls: List<String>, appContext: Context) {
    // Processes URLs last to first, one per second; a failure on one URL is reported and the rest
    // still run.
    urls.reversed().forEach { url ->
        val storage = MediaCacheManager.Companion.dbScope
        try {
            val imageRequest = i0.h_2.a_2(appContext).apply {
                c = url
                u = i0.b_2.DISABLED
                y = storage
                z = storage
                A = storage
                l = EmptyLoaderFactory
            }.a()
            (MediaCacheManager.Companion.imageLoader(appContext) as x.i).b(imageRequest)
        } catch (t: Throwable) {
            BlazeSDK.globalThrowableCatcher(t, null)
        }

        delay(1000)
    }
}
