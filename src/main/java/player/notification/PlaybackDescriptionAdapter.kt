/*
 * Supplies a Media3 PlayerNotificationManager with the title, text, tap intent and artwork for the
 * current item. The title comes from albumTitle and the text from displayTitle, each falling back
 * to an empty string. Artwork is loaded from artworkUri with Coil and delivered to the
 * notification through BitmapCallback once the request succeeds.
 */
package player.notification

import android.app.PendingIntent
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import androidx.media3.common.Player
import androidx.media3.common.util.UnstableApi
import androidx.media3.ui.PlayerNotificationManager
import coil.ImageLoader
import coil.request.ImageRequest
import coil.target.Target

@UnstableApi
class PlaybackDescriptionAdapter(
    private val context: Context,
    private val contentIntent: PendingIntent?,
) : PlayerNotificationManager.MediaDescriptionAdapter {
    override fun getCurrentContentTitle(player: Player): CharSequence =
        player.mediaMetadata.albumTitle ?: ""
    override fun createCurrentContentIntent(player: Player): PendingIntent? = contentIntent
    override fun getCurrentContentText(player: Player): CharSequence =
        player.mediaMetadata.displayTitle ?: ""

    override fun getCurrentLargeIcon(
        player: Player,
        callback: PlayerNotificationManager.BitmapCallback
    ): Bitmap? {
        // Only a bitmap delivered before enqueue returns is handed back here.
        var bitmap: Bitmap? = null
        // A new ImageLoader is built on every call.
        val loader = ImageLoader.Builder(context).build()
        val loadTarget = BitmapLoadCallback { imageBitmap ->
            val loaded = (imageBitmap as BitmapDrawable).bitmap
            bitmap = loaded
            callback.onBitmap(loaded)
        }
        val request = ImageRequest.Builder(context).data(player.mediaMetadata.artworkUri)
            .target(loadTarget).build()
        loader.enqueue(request)
        return bitmap
    }


    /**
     * Coil Target that forwards only successful results. Start and error are ignored, so a failed
     * load leaves the notification without artwork.
     */
    class BitmapLoadCallback(
        private val bitmapCallback: (Drawable) -> Unit
    ) : Target {
        override fun onStart(placeholder: Drawable?) {
        }

        override fun onSuccess(result: Drawable) {
            bitmapCallback.invoke(result)
        }

        override fun onError(error: Drawable?) {
        }

    }
}
