package shadows

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * The default shadow: a small one.
 */
class SmallShadow : BrandShadows {
    override val elevation: Dp = 2.dp
}
