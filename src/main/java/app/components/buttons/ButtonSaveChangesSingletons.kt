package app.components.buttons

import androidx.compose.material.Text
import app.theme.buttonTextColor
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.theme.ThemeAccessors
import com.weldaria.maker.common.R

/**
 * Label content for the save changes button.
 * The label is held once so it is not recreated on every recomposition.
 */
internal object ButtonSaveChangesSingletons {
    /**
     * The label lambda is a single shared instance, so every caller passes the same lambda instead
     * of building a new one.
     */
    val saveChangesLabel: @Composable () -> Unit = {
        Text(
            text = stringResource(R.string.save_changes),
            color = buttonTextColor(),
            style = ThemeAccessors.typography.button10
        )
    }
}
