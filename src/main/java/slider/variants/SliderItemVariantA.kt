/*
 * Renders one slider card: a clickable surface with a 0.75 aspect ratio that stacks an image, a
 * gradient overlay, an optional exclusive tag and bottom-aligned subtitle and title. After the
 * card, optional extra content fades in when id equals selectedId and fades out otherwise. The
 * local Image overload chooses between a bundled placeholder and ImageGifLoader.
 */
package slider.variants

import app.theme.surfaceColor
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.common.utils.DisplayExclusiveContentTag
import app.common.utils.ImageGifLoader
import app.styles.slider.getSliderColors
import app.theme.ThemeAccessors
import components.Surface
import com.weldaria.maker.common.R

@Composable
fun SliderItemVariantA(
    title: String,
    subtitle: String?,
    selected: Boolean = false,
    imageUrl: String?,
    contentDescription: String?,
    modifier: Modifier,
    id: Int? = 0,
    selectedId: Int? = 0,
    content: (@Composable () -> Unit)?,
    onClick: () -> Unit,
) {
    var fillProgress by remember { mutableStateOf(false) }
    // This is reassigned on every recomposition, so the remembered false never survives. Both ids
    // default to 0, and null equals null, so an item built with defaults counts as selected.
    fillProgress = id == selectedId
    // On first composition this starts at its target without fading, so an item that is already
    // selected shows its content at full alpha. Later changes fade linearly over 300 ms.
    val alpha: State<Float> = animateFloatAsState(
        targetValue = if (fillProgress) 1f else 0f,
        animationSpec = tween(300, easing = LinearEasing)
    )
    // The click area covers the whole card, including the text and tag layers drawn inside it.
    Surface(
        modifier = modifier.aspectRatio(0.75f)
            .clickable { onClick() },
        shape = RoundedCornerShape(ThemeAccessors.objectStyle.borderRadius.card),
        color = surfaceColor(),
        elevated = true
    ) {
        Image(
            imageUrl = imageUrl,
            contentDescription = contentDescription,
        )
        // Draws the A-variant start color at the top, blending to the finish color at the bottom,
        // over the image. Both are force-unwrapped, so either being null throws here.
        Box(
            Modifier.background(
                brush = Brush.verticalGradient(
                    colors = listOf(
                        getSliderColors().gradientStartColorA!!,
                        getSliderColors().gradientFinishColorA!!
                    )
                )
            )
        )
        // The tag depends only on selected, not on id or selectedId, so it can disagree with the
        // fade state.
        if (selected) {
            DisplayExclusiveContentTag()
        }

        ///// TEXT
        Box(
            modifier = Modifier.fillMaxSize()
                .padding(bottom = ThemeAccessors.spacings.medium),
            contentAlignment = Alignment.BottomStart
        ) {
            Column(
                modifier = Modifier.padding(
                    start = 24.dp,
                    top = 0.dp,
                    end = 24.dp,
                    bottom = 0.dp
                ),
                verticalArrangement = Arrangement.Top
            ) {
                // A null subtitle becomes an empty string, so the subtitle Text is still emitted.
                // For example, "new" becomes "NEW".
                val text = subtitle?.uppercase() ?: ""
                Text(
                    style = ThemeAccessors.typography.text10m,
                    text = text,
                    color = getSliderColors().subtitleColorA!!,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
                // Long titles wrap to at most three lines, then end in an ellipsis.
                Text(
                    title,
                    color = getSliderColors().titleColorA!!,
                    style = ThemeAccessors.typography.title30,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 3,
                )
            }
        }
    }
    // Reading alpha.value here recomposes this box on each animation frame.
    Box(modifier = Modifier.alpha(alpha.value)) {
        content?.invoke() //when selected animate in, when not, animate out
    }
}

@Composable
fun Image(imageUrl: String?, contentDescription: String?) {
    // Both null and "" fall back to the placeholder, which uses the fixed description
    // "place_holder". The loader branch receives no content description at all.
    if (imageUrl.isNullOrEmpty()) {
        Image(
            painter = painterResource(R.drawable.placeholder),
            contentDescription = "place_holder",
            modifier = Modifier.aspectRatio(0.75f),
            contentScale = ContentScale.Crop
        )
    } else {
        ImageGifLoader(
            imageUrl,
            modifier = Modifier.fillMaxHeight().fillMaxWidth(),
            contentScale = ContentScale.Crop,
        )
    }
}
