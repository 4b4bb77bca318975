/*
 * Casts the shadow with a fixed 4 dp elevation.
 */
package shadows

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * A medium shadow.
 */
class MediumShadow : BrandShadows {
    override val elevation: Dp = 4.dp
}
