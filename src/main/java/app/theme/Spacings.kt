/*
 * Holds a fixed scale of twelve Dp steps from 4dp to 80dp; the size-named aliases are getters, so
 * a copy with changed steps moves them too.
 */
package app.theme

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

data class Spacings(
    val size10: Dp = 4.dp,
    val size20: Dp = 8.dp,
    val size30: Dp = 12.dp,
    val size40: Dp = 16.dp,
    val size50: Dp = 20.dp,
    val size60: Dp = 24.dp,
    val size70: Dp = 32.dp,
    val size80: Dp = 40.dp,
    val size90: Dp = 48.dp,
    val size100: Dp = 56.dp,
    val size110: Dp = 64.dp,
    val size120: Dp = 80.dp
) {
    /** The steps screens name by size: 4dp, 8dp, 16dp and 24dp. */
    val extraSmall: Dp get() = size10
    val small: Dp get() = size20
    val medium: Dp get() = size40
    val large: Dp get() = size60
}
