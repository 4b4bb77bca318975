package shadows

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * No shadow at all.
 */
class NoShadow : BrandShadows {
    override val elevation: Dp = 0.dp
}
