/*
 * Holds one shared composable lambda that renders the add button's label from a string resource,
 * using the theme's button text color and typography.
 */
package ralrivel.ui

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.weldaria.maker.common.R
import com.weldaria.styles.ui.theme.Theme

// Extracted Composable Singletons
object ComposableSingletons {
    val addButtonLambda: @Composable () -> Unit = {
        Text(
            text = stringResource(id = R.string.dp_button_add),
            color = Theme.colors.primaryButton.text,
            style = Theme.typography.button10
        )
    }
}
