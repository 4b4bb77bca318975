/*
 * Creates the low-importance "cta_audio" notification channel as soon as an instance is
 * constructed. The context and player are kept as properties.
 */
package player.notification

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import androidx.core.app.NotificationManagerCompat
import androidx.media3.exoplayer.ExoPlayer

internal class PlaybackNotificationSetup(
    private val context: Context,
    private val player: ExoPlayer,
) {

    init {
        val channel = NotificationChannel(
            "cta_audio",
            "CTA Audio",
            NotificationManager.IMPORTANCE_LOW
        )
        // Creating a channel whose id already exists does not add a duplicate channel.
        NotificationManagerCompat.from(context).createNotificationChannel(channel)
    }

}
