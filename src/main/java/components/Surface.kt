package components

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.dp
import app.theme.ThemeAccessors

/**
 * A card-like area: the theme's surface colour and card corners unless the caller gives others,
 * raised by the branding's shadow when [elevated]. Its content is stacked and clipped to the shape.
 */
@Composable
fun Surface(
    modifier: Modifier = Modifier,
    color: Color = ThemeAccessors.colors.surface,
    shape: Shape = RoundedCornerShape(ThemeAccessors.objectStyle.borderRadius.card),
    elevated: Boolean = true,
    content: @Composable BoxScope.() -> Unit,
) {
    androidx.compose.material.Surface(
        modifier = modifier,
        shape = shape,
        color = color,
        elevation = if (elevated) ThemeAccessors.objectStyle.shadows.elevation else 0.dp,
    ) {
        Box(content = content)
    }
}
