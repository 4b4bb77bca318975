package corners

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * The "square" corner style: no shape is rounded.
 */
class NoCornerRadius : BrandCorners {
    override val small: Dp = 0.dp
    override val medium: Dp = 0.dp
    override val large: Dp = 0.dp
    override val card: Dp = 0.dp
    override val button: Dp = 0.dp
}
