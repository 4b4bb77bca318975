/*
 * Casts the shadow with a fixed 8 dp elevation.
 */
package shadows

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * A large shadow.
 */
class LargeShadow : BrandShadows {
    override val elevation: Dp = 8.dp
}
