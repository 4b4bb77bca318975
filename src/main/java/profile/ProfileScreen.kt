/*
 * Draws the profile screen and picks one of two layouts by session state. A signed-in user with a
 * non-empty name gets the profile drawer, plus logout and delete-account confirmation dialogs and
 * error snackbars; anyone else gets the login prompt content. The view model's flows and state
 * flags drive the screen: a confirmed logout calls clearCredentials, and the screen then reads the
 * Either result from clearCredentialsState. A Right result hands control to onConfirmLogout, and a
 * Left result raises deleteAccountError so a snackbar appears.
 */
package profile

import android.annotation.SuppressLint
import androidx.compose.material.Scaffold
import androidx.compose.material.ScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import analytics.DataLayerTracker
import com.weldaria.maker.common.R
import com.weldaria.styles.ui.theme.Theme
import components.ConfirmDialog
import components.LoadingIndicator
import either.Either
import snackbar.ShowSnackbarMessage
import snackbar.SnackbarType
import topbar.TopBar

/**
 * The Scaffold content lambda below ignores the padding it receives, which is why this lint
 * warning is suppressed.
 */
@SuppressLint("UnusedMaterialScaffoldPaddingParameter")
@Composable
fun ProfileScreen(
    viewModel: ProfileViewModel = hiltViewModel(),
    onBack: () -> Unit,
    onClickLogIn: () -> Unit,
    onConfirmLogout: () -> Unit,
    onClickEditProfile: () -> Unit,
    onClickRalriVel: () -> Unit,
    onClickInterests: () -> Unit,
    onClickFavourites: () -> Unit,
    onClickConsents: () -> Unit,
    onClickAccount: () -> Unit,
    scaffoldState: ScaffoldState,
    telemetry: DataLayerTracker,
    navController: NavController,
) {

    // Collected as Compose state so that changing loadingFlow shows or hides the logout
    // confirmation dialog.
    val loading = viewModel.loadingFlow.collectAsState()
    val loadingAccountAction = viewModel.patchLoadingFlow.collectAsState()
    val state = viewModel.clearCredentialsState.value

    // Result of clearing the credentials: notify the caller on success, flag the error otherwise
    when (val res = state.clearCredentials) {
        is Either.Right -> res.value?.let {
            // Keying on Unit runs the effect once while this branch stays in composition, so later
            // recompositions do not call onConfirmLogout again. A Right holding null triggers
            // nothing.
            LaunchedEffect(key1 = Unit) {
                onConfirmLogout()
            }
        }
        is Either.Left -> LaunchedEffect(key1 = Unit) {
            // A Left result sets the flag that the second snackbar block below watches.
            viewModel.deleteAccountError.value = true
        }
    }

    // Shows a LoadingIndicator whenever loadingState reports loading, whichever branch the
    // Scaffold content takes.
    if (viewModel.loadingState.value.loading) {
        LoadingIndicator()
    }

    Scaffold(topBar = {
        TopBar(title = stringResource(R.string.my_profile),
            onBack = onBack)
    }, backgroundColor = Theme.colors.background) {

        val session = viewModel.session

        // A null user, a null name or an empty name all fall through to the logged-out content.
        if (session.user?.name?.isNotEmpty() == true) {
            ProfileDrawer(
                session.config.loginImage ?: "",
                onClickEditProfile,
                onClickRalriVel,
                onClickInterests,
                onClickFavourites,
                onClickConsents,
                onClickAccount,
                viewModel)

            ConfirmDialog(
                confirmText = stringResource(R.string.accept_dialog),
                cancelText = stringResource(R.string.cancel_dialog),
                title = stringResource(R.string.title_dialog),
                text = stringResource(R.string.text_content_dialog),
                visible = loading.value,
                onDismiss = { viewModel.loadingFlow.value = false }) {
                // Resets the flag before clearing credentials so the dialog stops being visible
                // while the clear runs.
                viewModel.loadingFlow.value = false
                viewModel.clearCredentials()
            }

            ConfirmDialog(
                confirmText = stringResource(R.string.continue_text),
                cancelText = stringResource(R.string.cancel_dialog),
                title = stringResource(R.string.delete_account),
                text = stringResource(R.string.delete_account_alert),
                visible = loadingAccountAction.value,
                onDismiss = DismissDeleteDialogAction(viewModel)) {
                // The confirm action passes navController to handleAccountAction, which decides
                // what the account action does.
                viewModel.handleAccountAction(navController)
            }

            if (viewModel.credentialsError.value) {
                ShowSnackbarMessage(
                    scaffoldState = scaffoldState,
                    message = stringResource(R.string.login_error_empty_text_first_attempt),
                    actionLabel = SnackbarType.ERROR.getKey()) {
                    // Clearing the flag in the callback lets a later error set it to true again
                    // and show the snackbar anew.
                    viewModel.credentialsError.value = false
                }
            }

            if (viewModel.deleteAccountError.value) {
                ShowSnackbarMessage(
                    scaffoldState = scaffoldState,
                    message = stringResource(R.string.login_error_empty_text_first_attempt),
                    actionLabel = SnackbarType.ERROR.getKey()) {
                    viewModel.deleteAccountError.value = false
                }
            }
        } else {
            // The login message is empty when hasMessageLogin is false or loginMessage is null,
            // and a null login image becomes an empty string.
            ProfileContent(loginImg = session.config.loginImage ?: "",
                loginMessage = if (session.config.hasMessageLogin) session.config.loginMessage
                    ?: "" else "",
                viewModel = viewModel,
                onBack = onBack,
                onClickLogIn = onClickLogIn,
                telemetry = telemetry
            )
        }
    }
}
