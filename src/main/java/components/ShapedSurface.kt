package components

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape

/**
 * A box of [color] in [shape], its content stacked over it and cut to the shape (the match header's
 * score and live boxes). [clickable] is false for each of them: none takes taps.
 */
@Composable
fun surface(
    modifier: Modifier = Modifier,
    color: Color,
    shape: Shape,
    clickable: Boolean,
    content: @Composable BoxScope.() -> Unit,
) = CardSurface(modifier = modifier, color = color, shape = shape, clip = true, content = content)
