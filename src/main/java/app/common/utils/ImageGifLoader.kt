/*
 * Shows a remote or local image through Coil's AsyncImage. It chooses the decoder from the file
 * extension of data. The same placeholder drawable covers both loading and failure. When
 * shouldGreyOut is set, a zero-saturation color matrix renders the image in greyscale.
 */
package app.common.utils

import android.os.Build
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.ColorMatrix
import androidx.compose.ui.graphics.DefaultAlpha
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import coil.compose.AsyncImage
import coil.decode.GifDecoder
import coil.decode.ImageDecoderDecoder
import coil.decode.SvgDecoder
import coil.request.ImageRequest
import com.weldaria.maker.common.R
import java.util.Locale

@Composable
fun ImageGifLoader(
    data: String,
    modifier: Modifier,
    contentScale: ContentScale,
    placeholder: Int = R.drawable.placeholder,
    alignment: Alignment = Alignment.Center,
    shouldGreyOut: Boolean = false,
    alpha: Float = DefaultAlpha
) {
    // Takes the text after the last dot, or the whole string when there is none, in lowercase. For
    // example, "icons/logo.SVG" becomes "svg".
    val format = data.substringAfterLast(".", data).lowercase(Locale.ROOT)

    val colorMatrix = ColorMatrix().apply {
        // Saturation 0 strips all color, leaving grey tones.
        setToSaturation(0f)
    }

    // SVG files get the SVG decoder, everything else an animated image decoder for the API level
    val request = ImageRequest.Builder(LocalContext.current)
        .data(data = data)
        .decoderFactory(
            if (format == "svg") SvgDecoder.Factory(false) else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) ImageDecoderDecoder.Factory() else GifDecoder.Factory()
        )
        .build()

    // The color filter is applied only when shouldGreyOut is true. Otherwise the image keeps its
    // colors.
    AsyncImage(
        model = request,
        contentDescription = "",
        modifier = modifier,
        placeholder = painterResource(placeholder),
        error = painterResource(placeholder),
        alignment = alignment,
        contentScale = contentScale,
        alpha = alpha,
        colorFilter = if (shouldGreyOut) ColorFilter.colorMatrix(colorMatrix) else null
    )
}
