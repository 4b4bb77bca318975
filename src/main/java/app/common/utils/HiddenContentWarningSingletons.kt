/*
 * Keeps two prebuilt composable lambdas for a hidden-content modal: the button label and the text
 * field placeholder. Each resolves its string, colour and style from the theme only when invoked
 * inside a composition.
 */
package app.common.utils

import app.theme.secondaryTextColor
import app.theme.buttonTextColor
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.res.stringResource
import app.theme.ThemeAccessors
import com.weldaria.maker.common.R

object HiddenContentWarningSingletons {
    val hiddenModalButtonLambda: @Composable (() -> Unit) = {
        Text(
            text = stringResource(R.string.hidden_modal_button),
            color = buttonTextColor(),
            style = ThemeAccessors.typography.button10
        )
    }

    /**
     * Styled with the secondary text colour and the form input typography, unlike the button
     * label.
     */
    val hiddenModalPlaceholderLambda: @Composable (() -> Unit) = {
        Text(
            text = stringResource(R.string.hidden_modal_textfield_placeholder),
            color = secondaryTextColor(),
            style = ThemeAccessors.typography.formInput
        )
    }
}
