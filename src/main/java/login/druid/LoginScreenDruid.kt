/*
 * Renders a sign-in screen around an embedded WebView and reacts on each recomposition to several
 * view-model states: auth info, credential clearing, auth, privacy policy, fan user and user
 * profile. Each state is an Either. Right values start one-shot effects that close the screen,
 * send telemetry or call a callback, while Left values show an ErrorView or snackbar and set
 * hasError. Local MutableState holders for loading, policy text and error flags are shared with
 * the WebView factory. Back presses walk the WebView history before closing.
 */
package login.druid

import android.webkit.WebView
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Scaffold
import androidx.compose.material.ScaffoldState
import androidx.compose.material.SnackbarHost
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.viewinterop.AndroidView
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import analytics.DataLayerTracker
import com.weldaria.maker.common.R
import app.theme.ThemeHost
import either.Either
import app.repositories.ErrorResult
import errors.ErrorView
import kotlinx.coroutines.runBlocking
import components.LoadingIndicator
import dialog.MessageDialog
import snackbar.ShowSnackbarMessage
import snackbar.SnackbarType
import topbar.PrimaryTopBar
import kotlin.jvm.internal.Ref

/**
 * isEditing only affects the top bar title, while isDeleteAccount picks the delete-account title
 * and is also passed to the WebView factory.
 */
@Composable
fun LoginScreenDruid(
    viewModel: LoginScreenDruidViewModel = hiltViewModel(),
    scaffoldState: ScaffoldState,
    telemetry: DataLayerTracker,
    navController: NavController,
    onClose: () -> Unit,
    onLoginSuccess: (() -> Unit)? = null,
    onSelectTeam: (() -> Unit)? = null,
    onSkip: (() -> Unit)? = null,
    isEditing: Boolean,
    isDeleteAccount: Boolean = false,
) {
    val context = LocalContext.current
    val showLoading = remember { mutableStateOf(false) }
    val errorMessage = remember { mutableStateOf("") }
    val shouldShowErrorSnackbar = remember { mutableStateOf(false) }
    val isLoading = remember { mutableStateOf(true) }
    val showPolicyText = remember { mutableStateOf(false) }
    // A plain local rather than remembered state; the back handler lambda captures the variable
    // itself, so it sees whatever instance is assigned to it later in the Box.
    var webView: WebView? = null
    // Text for the policy dialog: the policy content on success or the error message on failure.
    // It is also handed to the WebView factory inside a Ref.
    var tituloPolitica = remember { mutableStateOf("") }
    val hasError = remember { mutableStateOf(false) }
    // Starts true so the first error snackbar uses the first-attempt message; ShowErrorSnackBar
    // sets it to false, so later failures show the general message.
    val isFirstAttempt = remember { mutableStateOf(true) }
    val authInfo by viewModel.authInfoStateFlow.collectAsState()
    // Always enabled. For example, after two page navigations two back presses go back in the
    // WebView, and a third applies the language and closes the screen.
    BackHandler(true) {
        if (webView?.canGoBack() == true) {
            webView?.goBack()
        } else {
            viewModel.applyLanguage(context)
            onClose()
        }
    }
    Scaffold(
        scaffoldState = scaffoldState,
        topBar = {
            val loginButtonString = if (isDeleteAccount) {
                R.string.delete_account
            } else {
                // A null result from hasCredentials fails the == true check and falls through to
                // the login title. With credentials and isEditing false the title is edit_profile;
                // with isEditing true it is login.
                if (viewModel.hasCredentials() == true && !isEditing) {
                    R.string.edit_profile
                } else {
                    R.string.login
                }
            }
            PrimaryTopBar(
                title = stringResource(id = loginButtonString),
                onClickBack = LogoutAction(viewModel, context, onClose)
            )
        },
        snackbarHost = { SnackbarHost(it) },
        backgroundColor = ThemeHost.ColorsLocal.current.background
    ) { paddingValues ->
        if (authInfo) {
            // Runs on every composition while authInfo is true. The LaunchedEffect below runs the
            // clear-error action once each time this branch enters composition.
            ShowErrorSnackBar(isFirstAttempt, scaffoldState, viewModel, webView)
            LaunchedEffect(Unit) {
                ClearDruidErrorAction(viewModel)()
            }
        }
        when (val result = viewModel.clearCredentialsState.value.clearCredentials) {
            is Either.Right -> {
                // A non-null Right closes the screen once, because the Unit key keeps the effect
                // from restarting on recomposition.
                if (result.value != null) {
                    LaunchedEffect(Unit) {
                        onClose()
                    }
                }
            }
            is Either.Left -> {
                val error = result.value
                hasError.value = true
                // A StringError gets a retry view; any other error replaces the state with a new
                // default so that this branch is not shown again.
                if (error is ErrorResult.StringError) {
                    ErrorView(error = error, onRefresh = RetryDruidAction(viewModel))
                } else {
                    viewModel.clearCredentialsState.value = LoginScreenDruidViewModel.UiClearCredentialsState()
                }
            }
        }
        when (val result = viewModel.authState.value.auth) {
            is Either.Right -> Unit
            is Either.Left -> {
                val error = result.value
                // On an auth failure the state-applying coroutine runs once whatever the error
                // type, and only a StringError also shows a reload view.
                LaunchedEffect(Unit) {
                    ApplyDruidStateCoroutineAlt(viewModel, telemetry)()
                }
                if (error is ErrorResult.StringError) {
                    hasError.value = true
                    ErrorView(error = error, onRefresh = ReloadDruidAction(viewModel))
                }
            }
        }
        // Both outcomes open the same dialog, so a failed policy load shows its error message in
        // place of the policy text.
        when (val result = viewModel.privacyPolicyState.value.privacyPolicy) {
            is Either.Right -> {
                val policy = result.value
                if (policy != null) {
                    tituloPolitica.value = policy.content
                    showPolicyText.value = true
                }
            }
            is Either.Left -> {
                tituloPolitica.value = result.value.message
                showPolicyText.value = true
            }
        }
        when (val result = viewModel.fanUserState.value.fanUser) {
            is Either.Right -> {
                if (result.value != null) {
                    LaunchedEffect(Unit) {
                        // Applies the view-model state first and then calls onLoginSuccess, if one
                        // was given.
                        ApplyDruidStateThenCallback(viewModel, telemetry, onLoginSuccess)()
                    }
                }
            }
            is Either.Left -> {
                val error = result.value
                LaunchedEffect(Unit) {
                    ApplyDruidStateCoroutine(viewModel, telemetry)()
                }
                if (error is ErrorResult.StringError) {
                    hasError.value = true
                    ErrorView(error = error, onRefresh = InvokeDruidAction(viewModel))
                }
            }
        }
        when (val result = viewModel.druidFUserMeState.value.druidUser) {
            is Either.Right -> {
                if (result.value != null) {
                    LaunchedEffect(Unit) {
                        // The success flag is !hasError, so an error branch earlier in this same
                        // composition reports the login as failed.
                        viewModel.sendLoginTelemetry(telemetry, viewModel.authInfo.value, !hasError.value)
                        onSkip?.invoke()
                    }
                }
            }
            is Either.Left -> {
                // Shown on every composition while this state is Left.
                ShowSnackbarMessage(
                    scaffoldState,
                    stringResource(id = R.string.login_error_empty_text_first_attempt),
                    onDismiss = {}
                )
            }
        }
        Box(modifier = Modifier.fillMaxSize()) {
            // Remembered so the same WebView instance survives recomposition; the factory receives
            // it inside a Ref.
            webView = remember { WebView(context) }
            // The factory runs only when the view is first created, and update keeps the local
            // variable pointing at the displayed view.
            AndroidView(
                factory = {
                    WebViewFactory(
                        Ref.ObjectRef<WebView>().apply { element = webView },
                        viewModel,
                        isDeleteAccount,
                        shouldShowErrorSnackbar,
                        isLoading,
                        Ref.ObjectRef<MutableState<String>>().apply { element = tituloPolitica },
                        showPolicyText,
                        onClose
                    )(it)
                },
                modifier = Modifier.padding(paddingValues),
                update = { webView = it }
            )
            // The loader stays up while either the page or the auth request is loading.
            if (isLoading.value || viewModel.authState.value.loading) {
                LoadingIndicator(ThemeHost.ColorsLocal.current.primary.base)
            }
            if (showPolicyText.value) {
                MessageDialog(
                    message = tituloPolitica.value,
                    onConfirmClosePopup = { showPolicyText.value = false },
                )
            }
        }
    }
}

@Composable
fun ShowErrorSnackBar(
    showError: MutableState<Boolean>,
    scaffoldState: ScaffoldState,
    viewModel: LoginScreenDruidViewModel,
    webView: WebView?,
) {
    // Reload the sign-in page before telling the user the attempt failed
    if (webView != null) {
        // runBlocking suspends the composing thread until the token URL coroutine returns; the
        // placeholders in the result are then replaced, and a null URL is passed to loadUrl as an
        // empty string.
        val url = viewModel.replaceUrlPlaceholders(runBlocking { tokenUrlCoroutine(viewModel) })
        webView.loadUrl(url ?: "")
    }
    // Dismissing the snackbar runs InvokeDruidAction, the same action the fan-user error view uses
    // for retry.
    ShowSnackbarMessage(
        scaffoldState,
        stringResource(
            id = if (showError.value) {
                R.string.login_error_empty_text_first_attempt
            } else {
                R.string.login_error_empty_text_general_message
            }
        ),
        actionLabel = SnackbarType.ERROR.getKey(),
        onDismiss = InvokeDruidAction(viewModel)
    )
    // Cleared after the message has been chosen, so only the first failure uses the first-attempt
    // text.
    showError.value = false
}
