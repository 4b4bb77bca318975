/*
 * Shows the account screen: a top bar, a section offering account deletion, a confirmation dialog
 * and error snackbars. The dialog's visibility lives in the view model's patchLoadingFlow. The
 * delete button sets it to true through ShowDeleteDialogAction, and the dialog's dismiss sets it
 * back to false. Confirming hands off to handleAccountAction, and the outcome is read from
 * clearCredentialsState: a non-null Right calls onConfirmDelete and a Left raises
 * deleteAccountError. Each of the two error flags shows a snackbar, and dismissing that snackbar
 * lowers its flag.
 */
package profile

import app.theme.surfaceColor
import app.theme.secondaryTextColor
import android.annotation.SuppressLint
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Scaffold
import androidx.compose.material.ScaffoldState
import androidx.compose.material.Text
import androidx.compose.ui.unit.dp
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import com.weldaria.maker.common.R
import components.ActionButton
import components.ConfirmDialog
import either.Either
import topbar.TopBar
import app.theme.ThemeAccessors
import app.theme.ThemeHost
import snackbar.ShowSnackbarMessage
import snackbar.SnackbarType
import java.util.Locale

/**
 * Stateless section with a destructive title, explanatory text and a full-width button; it keeps
 * no state of its own and only forwards the button click to onClickDelete.
 */
@Composable
fun accountProfileDrawer(
    onClickDelete: () -> Unit,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(surfaceColor())
            .padding(
                horizontal = ThemeAccessors.spacings.size60,
                vertical = ThemeAccessors.spacings.size40,
            ),
        verticalArrangement = Arrangement.Top,
    ) {
        Text(
            text = stringResource(id = R.string.delete_account),
            style = ThemeAccessors.typography.title30,
            color = ThemeAccessors.colors.destructive,
        )

        Spacer(
            modifier = Modifier.height(
                height = ThemeAccessors.spacings.size20,
            ),
        )

        Text(
            text = stringResource(id = R.string.delete_account_info_text),
            style = ThemeAccessors.typography.body20,
            color = secondaryTextColor(),
        )

        Spacer(
            modifier = Modifier.height(
                height = ThemeAccessors.spacings.size60,
            ),
        )

        // The 48 dp height is fixed rather than taken from the spacing scale, and the click is
        // passed through unchanged.
        ActionButton(
            modifier = Modifier.fillMaxWidth().height(48.dp),
            colors = ButtonDefaults.buttonColors(ThemeAccessors.colors.destructive),
            onClick = onClickDelete,
            content = { ProfileComposables.deleteAccountLambda() },
        )
    }
}

@Composable
@SuppressLint("UnusedMaterialScaffoldPaddingParameter")
fun accountProfileScreen(
    viewModel: ProfileViewModel = hiltViewModel(),
    onBack: () -> Unit,
	navController: NavController,
	scaffoldState: ScaffoldState,
	onConfirmDelete: () -> Unit,
) {
    // Collected as state so the screen recomposes whenever the flow changes; here it serves as the
    // confirmation dialog's visibility flag.
    val isPatchLoading by viewModel.patchLoadingFlow.collectAsState()
    val states = viewModel.clearCredentialsState
    // Reacts to the result of clearing the credentials
    when (val resource = states.value.clearCredentials) {
        is Either.Right -> if (resource.value != null) {
            // Keyed on Unit, the effect runs once when this branch enters composition and is not
            // restarted by later recompositions, so onConfirmDelete fires once each time a
            // non-null Right arrives; a Right holding null does nothing.
            LaunchedEffect(Unit) {
                onConfirmDelete()
            }
        }
        is Either.Left -> {
            // Also runs once each time this branch enters composition; raising the flag makes the
            // second snackbar below appear.
            LaunchedEffect(Unit) {
				viewModel.deleteAccountError.value = true
            }
        }
    }

    val colors = ThemeHost.ColorsLocal.current
    val backgroundColor = colors.background

    Scaffold(
        topBar = {
            TopBar(
                title = stringResource(id = R.string.account_title),
                onBack = onBack,
            )
        },
        backgroundColor = backgroundColor,
    ) { paddingValues ->

        accountProfileDrawer(
            onClickDelete = ShowDeleteDialogAction(viewModel),
        )

        // Uppercasing with Locale.ROOT keeps the button labels the same whatever the device
        // locale, avoiding for example Turkish dotted-i casing. Confirm passes the NavController
        // along to handleAccountAction.
        ConfirmDialog(
            confirmText = stringResource(R.string.delete_account_confirm_text).uppercase(Locale.ROOT),
            cancelText = stringResource(R.string.cancel_dialog).uppercase(Locale.ROOT),
            title = stringResource(R.string.delete_account),
            text = stringResource(R.string.delete_account_alert),
            visible = isPatchLoading,
            onDismiss = DismissDeleteDialogAction(viewModel),
            onConfirm = DeleteAccountAction(viewModel = viewModel, navController = navController),
        )

        // Dismissing this snackbar lowers credentialsError and also calls clearCredentials, unlike
        // the delete-error snackbar below.
        if (viewModel.credentialsError.value) {
        	val message = stringResource(id = R.string.login_error_empty_text_first_attempt)
        	val key = SnackbarType.ERROR.getKey()

            ShowSnackbarMessage(
                scaffoldState = scaffoldState,
                message = message,
                actionLabel = key,
                onDismiss = DismissDeleteErrorAction(viewModel),
            )
        }

	    // Raised by the Left branch above; dismissing this snackbar only lowers the flag.
	    if (viewModel.deleteAccountError.value) {
        	val message = stringResource(id = R.string.login_error_empty_text_first_attempt)
        	val key = SnackbarType.ERROR.getKey()

            ShowSnackbarMessage(
                scaffoldState = scaffoldState,
                message = message,
                actionLabel = key,
                onDismiss = DismissDeleteConfirmErrorAction(viewModel),
            )
        }
    }
}
