/*
 * Holds a composable lambda that draws the delete-account label as text only, in the theme's
 * destructive colour and button10 style, with no click handling of its own.
 */
package profile

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.weldaria.maker.common.R
import app.theme.ThemeAccessors

object ProfileComposables {
    val deleteAccountLambda: (@Composable () -> Unit) = {
        val text = stringResource(id = R.string.delete_account)
        val style = ThemeAccessors.typography.button10
        val color = ThemeAccessors.colors.destructive
        Text(text = text, color = color, style = style)
    }
}
