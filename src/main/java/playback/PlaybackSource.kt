package playback

import android.content.Context
import androidx.media3.common.Player
import androidx.media3.datasource.DefaultDataSource
import androidx.media3.datasource.cache.CacheDataSource
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory
import app.preload.MediaCacheManager

/** Options of a new player: [loop] repeats the current item instead of ending it. */
internal data class PlaybackOptions(val loop: Boolean)

/** Makes the players of the SDK's player screens. */
internal fun interface PlaybackSource {
    fun create(options: PlaybackOptions): PlayerHolder
}

/**
 * Players reading media through the SDK's partial media cache, so preloaded media plays from
 * disk.
 */
internal class ExoPlaybackSource(private val context: Context) : PlaybackSource {
    override fun create(options: PlaybackOptions): PlayerHolder {
        val upstream = DefaultDataSource.Factory(context)
        val dataSourceFactory = MediaCacheManager.partialMediaCache?.let { cache ->
            CacheDataSource.Factory().setCache(cache).setUpstreamDataSourceFactory(upstream)
        } ?: upstream
        val player = ExoPlayer.Builder(context)
            .setMediaSourceFactory(DefaultMediaSourceFactory(dataSourceFactory))
            .build()
        player.repeatMode = if (options.loop) Player.REPEAT_MODE_ONE else Player.REPEAT_MODE_OFF
        return PlayerHolder(player)
    }
}
