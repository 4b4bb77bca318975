/*
 * Composable arrow icon driven by a shared expanded flag, drawn with the current theme's primary
 * text color.
 */
package ralrivel.ui

import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.icons.filled.KeyboardArrowUp
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import app.theme.ThemeHost.ColorsLocal

class CountrySelectorArrowIcon(private val expanded: MutableState<Boolean>) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // The flag is read during composition, so toggling it recomposes the icon: up while
        // expanded, down while collapsed.
        val icon = if (expanded.value) {
            Icons.Filled.KeyboardArrowUp
        } else {
            Icons.Filled.KeyboardArrowDown
        }
        Icon(
            icon,
            contentDescription = null,
            tint = ColorsLocal.current.text.primary,
        )
    }
}
