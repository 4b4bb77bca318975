/*
 * Style value holding one border width that defaults to 1 dp.
 */
package style

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

data class BorderWidth(
    internal val widthS: Dp = 1.dp,
)
