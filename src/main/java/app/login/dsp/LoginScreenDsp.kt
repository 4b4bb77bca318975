/*
 * Renders the login flow as a WebView inside a Scaffold and reacts to four Either-valued states
 * read from LoginScreenDspViewModel: auth, privacy policy, cleared credentials and fan user.
 * Remembered MutableState flags for loading, dialog visibility, page-not-found and snackbar
 * attempt are passed to WebViewFactory, the back handler and the dialog, so writes made there
 * trigger recomposition here. Ref.ObjectRef holders let lambdas created early in composition read
 * values that are assigned later. ShowErrorSnackBar enters composition only while the view model's
 * loginScope flag is true.
 */
package app.login.dsp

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
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.viewinterop.AndroidView
import androidx.compose.runtime.collectAsState
import androidx.hilt.navigation.compose.hiltViewModel
import analytics.DataLayerTracker
import either.Either
import app.repositories.ErrorResult
import app.theme.ThemeHost
import components.LoadingIndicator
import errors.ErrorView
import topbar.PrimaryTopBar
import dialog.MessageDialog
import snackbar.ShowSnackbarMessage
import snackbar.SnackbarType
import kotlin.jvm.internal.Ref
import com.weldaria.maker.common.R

/**
 * Both back paths call applyLanguage and then onClose. The two nullable callbacks default to null
 * and are only handed on, onConfirmedCoroutine to PolicyConfirmCoroutine and onAccepted to
 * PolicyAcceptCoroutine.
 */
@Composable
fun LoginScreenDsp(
    loginScreenDspViewModel: LoginScreenDspViewModel = hiltViewModel(),
    scaffoldState: ScaffoldState,
    telemetry: DataLayerTracker,
    onClose: () -> Unit,
    onConfirmedCoroutine: (() -> Unit)? = null,
    onAccepted: (() -> Unit)? = null
) {
    val context = LocalContext.current
    val isToolbarVisible = remember { mutableStateOf(false) }
    // Starts true, so the loading indicator is visible from the first frame until a holder of this
    // state, such as the WebView factory, sets it to false.
    val isLoading = remember { mutableStateOf(true) }
    val isWebViewMustDismiss = remember { mutableStateOf(false) }
    // Holders shared with the back handler and the WebView factory
    val webView = Ref.ObjectRef<WebView>()
    val currentUrl = Ref.ObjectRef<MutableState<String>>()
    // The ObjectRef is new on every recomposition, but its element is the remembered state. The
    // factory, which captures the first ref, and later compositions therefore share one
    // MutableState.
    currentUrl.element = remember { mutableStateOf("") }
    val isShowPageNotFound = remember { mutableStateOf(false) }
    // True means the next snackbar uses the first-attempt text. ShowErrorSnackBar flips it to
    // false.
    val snackBarAlreadyShowed = remember { mutableStateOf(true) }
    // Collected as Compose state, so a true value from the view model puts ShowErrorSnackBar into
    // the composition.
    val isLoginErrorSnackBarVisible by loginScreenDspViewModel.loginScope.collectAsState()
    val colors = ThemeHost.ColorsLocal.current

    // Always enabled, so system back never leaves the screen directly. It first steps back through
    // WebView history, and only closes when there is no page to return to.
    BackHandler(
        enabled = true,
        onBack = {
            if (webView.element?.canGoBack() == true) webView.element?.goBack() else {
                loginScreenDspViewModel.applyLanguage(context)
                onClose()
            }
        }
    )

    Scaffold(
        topBar = {
            PrimaryTopBar(
                title = stringResource(id = R.string.login),
                onClickBack = {
                    loginScreenDspViewModel.applyLanguage(context)
                    onClose()
                }
            )
        },
        scaffoldState = scaffoldState,
        snackbarHost = { SnackbarHost(hostState = it) },
        backgroundColor = colors.background
    ) { innerPadding ->

        if (isLoginErrorSnackBarVisible) {
            ShowErrorSnackBar(
                snackBarAlreadyShowed,
                scaffoldState,
                loginScreenDspViewModel,
                webView.element
            )
        }

        when (val loginState = loginScreenDspViewModel.authState.value.auth) {
            is Either.Right -> Unit

            is Either.Left -> {
                // Keyed on Unit, so tracking runs once per entry into the Left branch, not on
                // every recomposition.
                LaunchedEffect(Unit) {
                    loginScreenDspViewModel.trackLoginResult(
                        telemetry,
                        loginScreenDspViewModel.authInfoState.value,
                        false
                    )
                }
                val errorResult = loginState.value
                // Only StringError failures show ErrorView and mark page-not-found. Other Left
                // values are only tracked.
                if (errorResult is ErrorResult.StringError) {
                    isShowPageNotFound.value = true
                    ErrorView(
                        error = errorResult,
                        onRefresh = { loginScreenDspViewModel.clearCredentials() }
                    )
                }
            }
        }

        // Both outcomes reuse currentUrl as the dialog text: the policy content on success, the
        // error message on failure. A Right holding null does nothing.
        when (val userPrivacyPolicy = loginScreenDspViewModel.privacyPolicyState.value.privacyPolicy) {
            is Either.Right -> userPrivacyPolicy.value?.let {
                // Keyed on the policy object, so a new policy reruns the effect and reopens the
                // dialog.
                LaunchedEffect(it) {
                    currentUrl.element.value = it.content
                    isWebViewMustDismiss.value = true
                }
            }

            is Either.Left -> LaunchedEffect(userPrivacyPolicy) {
                currentUrl.element.value = userPrivacyPolicy.value.message
                isWebViewMustDismiss.value = true
            }
        }

        // A non-null Right runs PolicyAcceptCoroutine once. A Left shows the first-attempt error
        // snackbar.
        when (val clearCredentialsResult =
            loginScreenDspViewModel.clearCredentialsState.value.clearCredentials) {
            is Either.Right -> clearCredentialsResult.value?.let {
                LaunchedEffect(Unit) {
                    PolicyAcceptCoroutine(
                        loginScreenDspViewModel,
                        telemetry,
                        isShowPageNotFound,
                        onAccepted
                    ).invoke()
                }
            }

            is Either.Left -> ShowSnackbarMessage(
                scaffoldState,
                stringResource(id = R.string.login_error_empty_text_first_attempt),
                onDismiss = UnitLambda
            )
        }

        when (val fanUserResult = loginScreenDspViewModel.fanUserState.value.fanUser) {
            is Either.Right -> fanUserResult.value?.let {
                LaunchedEffect(Unit) {
                    PolicyConfirmCoroutine(
                        loginScreenDspViewModel,
                        telemetry,
                        onConfirmedCoroutine
                    ).invoke()
                }
            }

            is Either.Left -> {
                // The refresh coroutine runs for every Left, while ErrorView appears only for
                // StringError.
                LaunchedEffect(Unit) {
                    PolicyRefreshCoroutine(loginScreenDspViewModel, telemetry).invoke()
                }
                val errorResult = fanUserResult.value
                if (errorResult is ErrorResult.StringError) {
                    isShowPageNotFound.value = true
                    ErrorView(
                        error = errorResult,
                        onRefresh = ReloadAction(loginScreenDspViewModel)
                    )
                }
            }
        }

        // The Box stacks the loading indicator and the dialog above the WebView.
        Box(
            modifier = Modifier.fillMaxSize()
        ) {
            // remember keeps one WebView instance across recompositions. Reassigning it to this
            // composition's new ref lets the back handler reach it. The update lambda then stores
            // the view that AndroidView actually shows.
            webView.element = remember { WebView(context) }
            AndroidView(
                factory = WebViewFactory(
                    webView,
                    loginScreenDspViewModel,
                    isToolbarVisible,
                    isLoading,
                    currentUrl,
                    isWebViewMustDismiss,
                    onClose,
                ),
                modifier = Modifier.padding(innerPadding),
                update = { view -> webView.element = view }
            )

            // The indicator stays up while either the page load or the auth request is in
            // progress.
            if (isLoading.value || loginScreenDspViewModel.authState.value.loading) {
                LoadingIndicator(
                    ThemeHost.ColorsLocal.current.primary.base
                )
            }

            // Shows the text stored in currentUrl. Confirming clears the flag and removes the
            // dialog.
            if (isWebViewMustDismiss.value) {
                MessageDialog(
                    message = currentUrl.element.value,
                    onConfirmClosePopup = { isWebViewMustDismiss.value = false },
                )
            }
        }
    }
}

/**
 * Reloads the token URL into the given WebView, clears credentials once, and shows an error
 * snackbar whose dismissal runs ClearLoadErrorAction.
 */
@Composable
fun ShowErrorSnackBar(
    snackBarAlreadyShowed: MutableState<Boolean>,
    scaffoldState: ScaffoldState,
    loginScreenDspViewModel: LoginScreenDspViewModel,
    webView: WebView?
) {
    // Keyed on the WebView, so the effect reruns when a different instance, or a first non-null
    // one, arrives. A null view skips the load.
    LaunchedEffect(webView) {
        // orEmpty keeps loadUrl from receiving null when resolveUrl yields nothing.
        webView?.loadUrl(
            loginScreenDspViewModel.resolveUrl(
                loginScreenDspViewModel.getTokenUrl()
            ).orEmpty()
        )
    }
    // This runs once each time the error flag becomes set. The flag is cleared only by the
    // snackbar action.
    LaunchedEffect(Unit) {
        loginScreenDspViewModel.clearCredentials()
    }

    // Example: on the first entry the flag is still true, so the first-attempt text is used. On
    // any later entry it is false, so the general message is used.
    ShowSnackbarMessage(
        scaffoldState,
        stringResource(id = if (snackBarAlreadyShowed.value) R.string.login_error_empty_text_first_attempt else R.string.login_error_empty_text_general_message),
        onDismiss = ClearLoadErrorAction(loginScreenDspViewModel)
    )
    // Written during composition, after the text has been chosen, so only the first snackbar gets
    // the first-attempt wording.
    snackBarAlreadyShowed.value = false
}
