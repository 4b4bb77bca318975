/*
 * Keeps process-wide singletons for image loading and video caching. getImageLoader builds one
 * Coil loader on first use and hands the same one back afterwards. initCaches first wipes the
 * partial cache folder when the stored cache version is stale, then opens two SimpleCache stores
 * that share one database provider, and wraps the partial store in a CacheDataSource. The two
 * prefetch methods start low-priority background coroutines on IO dispatchers with limited
 * parallelism. Errors go to the SDK's global throwable catcher and are not rethrown, so a failed
 * init shows up only as null fields.
 */
package app.preload

import android.content.Context
import android.content.ContextWrapper
import androidx.media3.database.StandaloneDatabaseProvider
import androidx.media3.datasource.DefaultDataSource
import androidx.media3.datasource.cache.CacheDataSource
import androidx.media3.datasource.cache.LeastRecentlyUsedCacheEvictor
import androidx.media3.datasource.cache.SimpleCache
import coil.ImageLoader
import coil.request.CachePolicy
import com.ixsafen.blazesdk.BlazeSDK
import com.google.gson.Gson
import app.util.BlazeHelpers
import app.ui2.ThreadPriority
import coil.memory.MemoryCache
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.io.File
import kotlin.math.min

object MediaCacheManager {

    /**
     * Set only inside getImageLoader. The Context from the first call is the one the loader keeps,
     * and later calls ignore their argument.
     */
    private var loader: ImageLoader? = null
    private var mediaCache: SimpleCache? = null
    /**
     * Stays null until initCaches gets past the line that assigns it.
     */
    var partialMediaCache : SimpleCache? = null
        private set
    var cacheDataSource: CacheDataSource? = null
        private set

    /**
     * The lock makes the null check and the assignment one step, so concurrent first calls cannot
     * build two loaders.
     */
    @Synchronized
    fun getImageLoader(context: Context): ImageLoader {
        return if (loader == null) {
            // Builds a default loader and copies it through newBuilder to apply the settings. With
            // respectCacheHeaders(false), disk caching ignores HTTP cache headers.
            ImageLoader.Builder(context).build().newBuilder()
                .crossfade(true)
                .memoryCachePolicy(CachePolicy.ENABLED)
                .diskCachePolicy(CachePolicy.ENABLED)
                .memoryCache { MemoryCache.Builder(context).maxSizePercent(0.2).build() }
                .diskCache(CacheFactory(context))
                .respectCacheHeaders(false)
                .build().also { loader = it }

        } else {
            loader!!
        }
    }

    fun initCaches(context: Context, maxCacheSize: Int?) {
        try {
            val maxSize = 512 // 512 Mega bytes

            // The caller's size can lower the 512 limit but never raise it. For example, null
            // gives 512, 300 gives 300, and 1000 gives 512. The evictor takes bytes, so 300
            // becomes 300,000,000.
            val maxMediaCacheSize = min(maxCacheSize ?: maxSize, maxSize)
            val mediaEvictor = LeastRecentlyUsedCacheEvictor(maxMediaCacheSize * 1000000L)

            val mediaPartialCacheSize = 200 // 200MB
            val partialMediaEvictor =
                LeastRecentlyUsedCacheEvictor(mediaPartialCacheSize * 1000 * 1000L) // 200 MB limit

            val databaseProvider = StandaloneDatabaseProvider(context)

            // This must run before the partial SimpleCache opens its folder, because the migration
            // may delete that folder.
            migrateCacheVersion(context.cacheDir)

            val mediaCacheDir = File(context.cacheDir, "media")
            // SimpleCache will not open a folder that another instance in the process already
            // holds. A second initCaches call throws here, and the catcher takes the error.
            mediaCache = SimpleCache(mediaCacheDir, mediaEvictor, databaseProvider)

            val partialMediaCacheDir = File(context.cacheDir, "mediaPartial")
            partialMediaCache = SimpleCache(partialMediaCacheDir, partialMediaEvictor, databaseProvider)

            // The false argument turns off cross-protocol redirects. CacheDataSource serves reads
            // from the partial cache, falls back to this upstream source, and writes what it
            // fetches into the cache.
            val dataSource = DefaultDataSource(context, false)
            cacheDataSource = CacheDataSource(partialMediaCache!!, dataSource)
        } catch (ex: Throwable) {
            BlazeSDK.globalThrowableCatcher.invoke(ex, null)
        }

    }

    /**
     * Goes depth-first, so each directory is emptied before its own delete, since File.delete
     * fails on a non-empty directory. If listFiles returns null, the children are skipped.
     */
    private fun deleteRecursively(file: File) {
        if (file.isDirectory) {
            file.listFiles()?.forEach { deleteRecursively(it) }
        }
        file.delete()
    }

    /**
     * At most 2 prefetchItems coroutines run at the same time.
     */
    private val ioDispatcher = Dispatchers.IO.limitedParallelism(2)
    internal fun prefetchItems(videos: List<SizeBounds>) {
        try {
            // Each call makes a fresh scope and does not return the Job, so the caller has no
            // handle to cancel the loop. The catch below sees only failures to launch, not
            // exceptions thrown inside the coroutine.
            CoroutineScope(
                ioDispatcher + CoroutineName(MediaCacheManager::class.java.simpleName) + ThreadPriority(
                    Thread.MIN_PRIORITY
                )
            ).launch {
                PartialCacheLoop(videos)
            }
        } catch (ex: Throwable) {
            BlazeSDK.globalThrowableCatcher.invoke(ex, null)
        }

    }


    /**
     * Caps preload work at 3 concurrent coroutines on the IO pool.
     */
    val dbDispatcher = Dispatchers.IO.limitedParallelism(3)
    fun prefetchPartial(videos: List<String>, context: ContextWrapper) {
        try {
            CoroutineScope(
                dbDispatcher + CoroutineName(MediaCacheManager::class.java.simpleName) + ThreadPriority(
                    Thread.MIN_PRIORITY
                )
            ).launch {
                PreloadLoop(videos, context)
            }
        } catch (ex: Throwable) {
            BlazeSDK.globalThrowableCatcher.invoke(ex, null)
        }

    }

    /**
     * The parameter is the cache root directory, not a Context.
     */
    private fun migrateCacheVersion(context: File) {
        try {
            val customCacheVersion = 1
            // The stored value is JSON text, so "1" parses to 1. A missing prefs object or a parse
            // error gives null, which counts as outdated.
            val sharedPreferencesCacheVersion = try {
                Gson().fromJson(
                    BlazeHelpers.prefs?.getString("shared_preferences_cache_version", ""),
                    Int::class.javaObjectType
                )
            } catch (ex: Throwable) {
                BlazeSDK.globalThrowableCatcher.invoke(ex, null)
                null
            }
            // If the version is up to date return immediately
            if (sharedPreferencesCacheVersion == customCacheVersion)
                return
            // The partial folder is deleted before the new version is written. If the write fails,
            // the next start deletes it again.
            val partialCacheDir = File(context, "mediaPartial")
            if (partialCacheDir.exists()) {
                deleteRecursively(partialCacheDir)
            }
            try {
                // apply writes in the background. toJson(1) yields "1".
                BlazeHelpers.prefs?.edit()
                    ?.putString(
                        "shared_preferences_cache_version",
                        Gson().toJson(customCacheVersion) ?: ""
                    )?.apply()
            } catch (ex: Throwable) {
                BlazeSDK.globalThrowableCatcher.invoke(ex, null)
            }
        } catch (ex: Throwable) {
            BlazeSDK.globalThrowableCatcher.invoke(ex, null)
        }
    }
}
