package app.image

import androidx.annotation.DrawableRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import coil.compose.AsyncImage

/**
 * An image loaded from [url], showing the [placeholder] drawable while it loads and when it fails.
 */
@Composable
fun NetworkImage(
    url: String,
    modifier: Modifier,
    contentScale: ContentScale,
    @DrawableRes placeholder: Int,
    alignment: Alignment,
) {
    val painter = painterResource(placeholder)
    AsyncImage(
        model = url,
        contentDescription = null,
        modifier = modifier,
        placeholder = painter,
        error = painter,
        fallback = painter,
        alignment = alignment,
        contentScale = contentScale,
    )
}
