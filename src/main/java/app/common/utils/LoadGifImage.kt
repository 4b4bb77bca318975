package app.common.utils

import androidx.annotation.DrawableRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import coil.compose.AsyncImage

/** An image (animated or not) loaded from [paramImage], with [placeHolder] shown while it loads. */
@Composable
fun loadGifImage(
    modifier: Modifier = Modifier,
    imageUrl: String = "",
    paramImage: String = imageUrl,
    contentScale: ContentScale = ContentScale.Fit,
    @DrawableRes placeHolder: Int? = null,
    alignment: Alignment = Alignment.Center,
) = AsyncImage(paramImage, null, modifier, placeholder = placeHolder?.let { painterResource(it) },
    alignment = alignment, contentScale = contentScale)
