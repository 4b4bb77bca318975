/*
 * Reads the top bar colors from the nearest MakerTopBarColor, or the all-null default when there
 * is none.
 */
package theme.colors.topbar

import androidx.compose.runtime.Composable

@Composable
fun getColors() = LocalTopBarColor.current
