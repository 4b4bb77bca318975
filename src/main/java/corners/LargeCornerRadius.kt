package corners

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * The "rounded" corner style: well rounded shapes and pill-shaped buttons.
 */
class LargeCornerRadius : BrandCorners {
    override val small: Dp = 8.dp
    override val medium: Dp = 16.dp
    override val large: Dp = 24.dp
    override val card: Dp = 16.dp
    override val button: Dp = 24.dp
}
