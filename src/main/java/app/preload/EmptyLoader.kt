package app.preload

import android.graphics.drawable.ColorDrawable
import coil.decode.DecodeResult
import coil.decode.Decoder

/**
 * Decoder that skips decoding: preloads only need the fetched image in the disk cache.
 */
internal object EmptyLoader : Decoder {
    override suspend fun decode(): DecodeResult = DecodeResult(ColorDrawable(), false)
}
