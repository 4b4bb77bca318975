/*
 * Renders a divider followed by a padded, full-width save button labelled with the save-changes
 * string. Colors, corner radius and text style come from the theme, and the press is handed to the
 * caller's callback. Two flags together decide whether the button is enabled.
 */
package app.components.buttons

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Divider
import androidx.compose.material.Text
import app.theme.buttonBackgroundColor
import app.theme.buttonTextColor
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.theme.ThemeAccessors
import com.weldaria.maker.common.R
import components.ActionButton

/**
 * Emits two sibling nodes, the Divider and the Box, so the caller's layout decides how they are
 * placed relative to each other.
 */
@Composable
fun ButtonSaveChanges(
    enabled: Boolean = false,
    forcedEnabled: Boolean = false,
    onSavePressed: () -> Unit,
) {
    val defaultSize = 16
    Divider(
        color = ThemeAccessors.colors.divider,
    )
    Box(
        modifier = Modifier.padding(vertical = defaultSize.dp),
        contentAlignment = Alignment.Center
    ) {
        val shape = RoundedCornerShape(ThemeAccessors.objectStyle.borderRadius.button)
        // Arguments are positional: background, content, disabled background, disabled content.
        // Disabled text reuses the enabled text color, so only the background shows the disabled
        // state.
        val colors = ButtonDefaults.buttonColors(
            buttonBackgroundColor(),
            buttonTextColor(),
            ThemeAccessors.colors.primaryButton.disabledBackground,
            buttonTextColor(),
        )
        // The 16 dp side padding sits in the base, ahead of height and width. In a 360 dp wide
        // parent, this gives a button 328 dp wide and 48 dp tall.
        val modifier = ButtonSizing.fixedHeightFullWidth(
            height = 48.dp,
            base = Modifier.padding(start = defaultSize.dp, end = defaultSize.dp)
        )

        // Either flag enables the button: enabled=false with forcedEnabled=true gives true, while
        // both defaults leave it disabled.
        ActionButton(
            onSavePressed,
            modifier = modifier,
            enabled = forcedEnabled || enabled,
            shape = shape,
            colors = colors,
        ) {
            Text(
                stringResource(R.string.save_changes),
                color = buttonTextColor(),
                style = ThemeAccessors.typography.button10
            )
        }
    }
}
