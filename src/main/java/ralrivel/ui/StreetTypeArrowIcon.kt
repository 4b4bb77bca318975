/*
 * Draws the arrow icon of the street type selector, reading the shared expanded state that the
 * selector writes.
 */
package ralrivel.ui

import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.icons.filled.KeyboardArrowUp
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import app.theme.ThemeHost

// Arrow of the street type selector: points up while the list is expanded.
internal class StreetTypeArrowIcon(
    val expandedState: MutableState<Boolean>
) {
    /**
     * Reading expandedState.value here makes the icon recompose whenever the expanded state
     * changes.
     */
    @Composable
    operator fun invoke() {
        Icon(
            imageVector = if (expandedState.value) Icons.Filled.KeyboardArrowUp else Icons.Filled.KeyboardArrowDown,

            contentDescription = null,
            tint = ThemeHost.ColorsLocal.current.text.primary
        )
    }
}
