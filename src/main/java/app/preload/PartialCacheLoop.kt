package app.preload

import androidx.core.net.toUri
import androidx.media3.datasource.DataSpec
import androidx.media3.datasource.DefaultDataSource
import androidx.media3.datasource.cache.CacheDataSource
import androidx.media3.datasource.cache.CacheWriter
import com.ixsafen.blazesdk.BlazeSDK
import kotlinx.coroutines.delay

internal suspend fun PartialCacheLoop(items: List<SizeBounds>) {
    items.forEach { item ->
        try {
            // Items without a preCacheSize are skipped; the value becomes the DataSpec length from
            // position 0, in bytes.
            item.preCacheSize?.toFloat()?.let { preCacheKb ->
                val uri = item.url.toUri()
                val dataSpec = DataSpec(
                    uri, 0, preCacheKb.toLong()
                )

                val cacheKey = MediaCacheManager.cacheDataSource!!
                    .cacheKeyFactory
                    .buildCacheKey(dataSpec)

                val partialVideoDownloadCache =
                    MediaCacheManager.partialMediaCache!!

                // Only writes when the cache key is not already among the
                // partialVideoDownloadCache keys.
                if (partialVideoDownloadCache.keys.contains(cacheKey).not()) {

                    // Each write reads through a data source of its own: a data source is open
                    // for one read at a time, and two of these loops run at once.
                    val cacheWriter = CacheWriter(
                        CacheDataSource(partialVideoDownloadCache, DefaultDataSource(BlazeSDK.application, false)),
                        dataSpec,
                        null,
                        { _, _, _ -> }
                    )

                    cacheWriter.cache()
                }
            }
        } catch (e: Exception) {

        }
        // Any Exception is ignored; the three-second pause follows every item, skipped or failed.
        delay(3000)
    }
}
