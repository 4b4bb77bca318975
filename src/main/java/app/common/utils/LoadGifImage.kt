package app.common.utils

import androidx.annotation.DrawableRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import com.weldaria.maker.common.R

/** The venue drawers' name for [ImageGifLoader]: the image (animated or not) at [paramImage], [placeHolder] while it loads. */
@Composable
fun loadGifImage(
    modifier: Modifier = Modifier,
    imageUrl: String = "",
    paramImage: String = imageUrl,
    contentScale: ContentScale = ContentScale.Fit,
    @DrawableRes placeHolder: Int = R.drawable.placeholder,
    alignment: Alignment = Alignment.Center,
) = ImageGifLoader(paramImage, modifier, contentScale, placeHolder, alignment)
