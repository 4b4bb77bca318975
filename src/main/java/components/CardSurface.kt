package components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape

/**
 * A card's area: [color] in [shape], its content stacked over it and, when [clip], cut to the shape.
 */
@Composable
fun CardSurface(
    modifier: Modifier = Modifier,
    color: Color,
    shape: Shape,
    clip: Boolean,
    content: @Composable BoxScope.() -> Unit,
) {
    Box(
        modifier = modifier.then(if (clip) Modifier.clip(shape) else Modifier).background(color, shape),
        content = content,
    )
}
