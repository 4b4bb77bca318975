package corners

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * The default corner style: slightly rounded shapes.
 */
class MediumCornerRadius : BrandCorners {
    override val small: Dp = 4.dp
    override val medium: Dp = 8.dp
    override val large: Dp = 16.dp
    override val card: Dp = 8.dp
    override val button: Dp = 8.dp
}
