/*
 * Returns a new Coil disk cache in the cache directory's image_cache folder on each call.
 */
package app.preload

import android.content.Context
import coil.disk.DiskCache

internal class CacheFactory(private val context: Context) : () -> DiskCache {
    override fun invoke(): DiskCache {
        val cache = DiskCache.Builder().apply {
            directory(context.cacheDir.resolve("image_cache"))
            // 0.04 means four percent of disk space.
            maxSizePercent(0.04)
        }
        return cache.build()
    }
}
