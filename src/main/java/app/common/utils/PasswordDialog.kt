package app.common.utils

import androidx.compose.foundation.layout.Column
import androidx.compose.material.AlertDialog
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.res.stringResource
import app.page.AccessControl
import app.theme.ThemeAccessors
import com.weldaria.maker.common.R

/**
 * The password asked for a restricted page: the page's access title and subtitle (else the
 * app's), the typed password, a wrong-password mark and the send button.
 */
@Composable
fun PasswordDialog(
    accessControl: AccessControl,
    password: MutableState<String>,
    isError: Boolean,
    onSubmit: () -> Unit,
) {
    AlertDialog(
        onDismissRequest = {},
        title = { Text(accessControl.title.ifEmpty { stringResource(R.string.hidden_modal_title) }, style = ThemeAccessors.typography.body10) },
        text = {
            Column {
                Text(accessControl.subtitle.ifEmpty { stringResource(R.string.hidden_modal_subtitle) })
                OutlinedTextField(
                    value = password.value,
                    onValueChange = { password.value = it },
                    placeholder = HiddenContentWarningSingletons.hiddenModalPlaceholderLambda,
                    isError = isError,
                    singleLine = true
                )
            }
        },
        confirmButton = {
            TextButton(onClick = onSubmit, content = { HiddenContentWarningSingletons.hiddenModalButtonLambda() })
        }
    )
}

/**
 * The notice a page shows once its access date has passed and it stays open: the access
 * control's expiration message.
 */
@Composable
fun AvailabilityBanner(accessControl: AccessControl) {
    Text(
        text = accessControl.expirationMessage,
        style = ThemeAccessors.typography.body10,
        color = ThemeAccessors.colors.text.primary
    )
}
