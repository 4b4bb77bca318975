/*
 * Holds one composable lambda that draws the filled MoreVert icon tinted with the theme's primary
 * text color. Its null contentDescription gives accessibility services no label.
 */
package ralrivel.ui

import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.runtime.Composable
import app.theme.ThemeHost

object MoreVertIconLambda {
    val instance: @Composable () -> Unit =
        {
            Icon(
                imageVector = Icons.Filled.MoreVert,
                contentDescription = null,
                tint = ThemeHost.ColorsLocal.current.text.primary
            )
        }
}
