/*
 * Hosts the account WebView inside a Scaffold. The top-bar title depends on destinationUrl. The
 * WebView client and this screen share the loading and error flags, and the client also writes the
 * view model's emptyFieldError flag, which this screen turns into a snackbar. The screen leaves
 * through onBack once uiState holds a Right result, or at once if there is no start URL. Back
 * navigation first walks the WebView history and only then pops the navigation stack.
 */
package dranolin.webview

import android.content.res.Configuration
import android.view.ViewGroup
import android.webkit.WebView
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Scaffold
import androidx.compose.material.ScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.viewinterop.AndroidView
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import analytics.DataLayerTracker
import app.common.utils.AccountAction
import app.common.utils.getAppPackageName
import com.weldaria.styles.ui.theme.Theme
import components.LoadingIndicator
import com.weldaria.maker.common.R
import either.Either
import snackbar.ShowSnackbarMessage
import snackbar.SnackbarType
import topbar.GaTopBar
import java.util.Locale

@Composable
fun DranoLinWebViewScreen(
	telemetry: DataLayerTracker,
	scaffoldState: ScaffoldState,
	navController: NavController,
	viewModel: WebViewModel = hiltViewModel(),
	onBack: () -> Unit
) {

	val context = LocalContext.current
	val loadingState = remember { mutableStateOf(true) }
	val errorState = remember { mutableStateOf(false) }
	// This is a plain local variable, not remembered. The factory and update blocks assign it, and
	// the back handler reads it.
	var webViewRef: WebView? = null

	viewModel.uiState.value.result?.let { result ->
		if (result is Either.Right) {
			// With the Unit key, onBack runs once while this branch stays composed, not on every
			// recomposition.
			LaunchedEffect(Unit) {
				onBack()
			}
		}
	}

	Scaffold(
		backgroundColor = Theme.colors.background,
		scaffoldState = scaffoldState,
		topBar = {
			GaTopBar(
				screenName =
					when (viewModel.destinationUrl) {
						// RESEND_EMAIL shares the register title, and any other destination gives
						// an empty title.
						AccountAction.SIGN_IN.type -> {
							stringResource(R.string.login)
						}
						AccountAction.REGISTER.type -> {
							stringResource(R.string.register)
						}
						AccountAction.PROFILE.type -> {
							stringResource(R.string.my_profile)
						}
						AccountAction.RESEND_EMAIL.type -> {
							stringResource(R.string.register)
						}
						AccountAction.FORGOT_PASSWORD.type -> {
							stringResource(R.string.remember_password)
						}
						else -> {
							""
						}
					},
				onBack = {
					// Re-apply the app language before leaving the web content
					val language = viewModel.preferences.language
					val resources = context.resources
					val locale = Locale(language)
					val configuration = Configuration(resources.configuration)
					context.createConfigurationContext(resources.configuration)
					Locale.setDefault(locale)
					configuration.setLocale(locale)
					context.resources.updateConfiguration(configuration, resources.displayMetrics)
					if (webViewRef?.canGoBack() == true) {
						// Web history is consumed before the screen is popped, so back first steps
						// through visited pages.
						webViewRef?.goBack()
					} else {
						navController.popBackStack()
					}
				}
			)
		},
		content = { paddingValues ->
			Box(Modifier.fillMaxSize()) {
				AndroidView(
					factory = { viewContext ->
						WebView(viewContext).apply {
							layoutParams = ViewGroup.LayoutParams(
								ViewGroup.LayoutParams.MATCH_PARENT,
								ViewGroup.LayoutParams.MATCH_PARENT
							)
							// The client gets the same state objects, so its writes to
							// loadingState drive the indicator below.
							webViewClient = DranoLinWebViewClient(
								errorState = errorState,
								onBack = onBack,
								loadingState = loadingState,
								viewModel = viewModel
							)
							settings.javaScriptEnabled = true
							settings.domStorageEnabled = true
							val appPackageName = getAppPackageName(viewContext)
							if (appPackageName.isNotEmpty()) {
								// The whole user agent string is replaced by the package name, but
								// only when that name is non-empty.
								settings.userAgentString = appPackageName
							}
							// The session is reset in both cases. With an empty start URL, nothing
							// loads and the screen leaves immediately.
							if (viewModel.startUrl.isNotEmpty()) {
								viewModel.resetSession()
								loadUrl(viewModel.startUrl)
							} else {
								viewModel.resetSession()
								onBack()
							}
						}.also { webViewRef = it }
					},
					modifier = Modifier.padding(paddingValues),
					update = {
						webViewRef = it
					}
				)

				// The indicator shows while either the page or the view model reports loading.
				if (loadingState.value || viewModel.loading.value.isLoading) {
					LoadingIndicator(
						color = Theme.colors.accent
					)
				}

				if (viewModel.emptyFieldError.value) {
					// onDismiss clears the flag, so the snackbar stays hidden until the client
					// sets the flag again.
					ShowSnackbarMessage(
						scaffoldState = scaffoldState,
						message = stringResource(R.string.login_error_empty_text_first_attempt),
						actionLabel = SnackbarType.ERROR.getKey(),
						onDismiss = { viewModel.emptyFieldError.value = false }
					)
				}
			}
		}
	)
}
