/*
 * Bridges a WebView to Compose state and the view model. It reports page loading and main-frame
 * errors through the shared flags, and it intercepts navigations to a handful of baseUrl routes. A
 * visit to Dashboard/Logout raises retryCount, and most unmatched URLs reset it to 0. When the
 * root or login URL is reached right after a logout, the session state is rebuilt. Otherwise the
 * session is reset and the screen is left.
 */
package dranolin.webview

import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.runtime.MutableState
import androidx.lifecycle.viewModelScope
import app.common.utils.AccountAction
import kotlinx.coroutines.launch

class DranoLinWebViewClient(
	private val errorState: MutableState<Boolean>,
	private val loadingState: MutableState<Boolean>,
	private val viewModel: WebViewModel,
	private val onBack: () -> Unit
) : WebViewClient() {

	override fun onPageFinished(view: WebView?, url: String?) {
		loadingState.value = false
	}

	override fun onReceivedError(
		view: WebView?,
		request: WebResourceRequest?,
		error: WebResourceError?
	) {
		super.onReceivedError(view, request, error)
		// Only main-frame failures raise the error flag. Failed subresources are just logged.
		if (request?.isForMainFrame == true) {
			errorState.value = true
		}
		println("ERROR URL: ${request?.url}")
	}

	override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
		println("URL OVERRIDE: ${request?.url}")
		// The loading flag is raised on every intercepted navigation and is cleared again by
		// onPageFinished.
		loadingState.value = true
		val baseUrl = viewModel.session.config.baseUrl
		val profileChanged = viewModel.profileChanged
		val totalResults = viewModel.retryCount
		val loginUrl = "$baseUrl/Auth/Login"
		val dashboardUrl = "$baseUrl/Dashboard/Profile?status=profileChanged"
		val newUrl = request?.url.toString()
		val errorUrl = "$baseUrl/Error?key=400"
		// Returning true cancels the WebView navigation, and returning false lets it load.
		return if (newUrl == "$baseUrl/" || newUrl == loginUrl) {
			// Example: Logout raises retryCount from 0 to 1, and a redirect to Auth/Login then
			// takes this branch. This path leaves retryCount unchanged.
			if (totalResults > 0) {
				val contactId = viewModel.session.contactInfo?.contactId
				val sessionId = viewModel.session.sessionData?.sessionId
				if (!contactId.isNullOrEmpty() && !sessionId.isNullOrEmpty()) {
					viewModel.setLoading(LoadingState(true))
					viewModel.viewModelScope.launch {
						viewModel.setState(contactId, sessionId) {

						}
					}
				} else {
					viewModel.emptyFieldError.value = true
				}
			} else {
				viewModel.retryCount = 0
				viewModel.resetSession()
				onBack()
			}
			// Both branches return true, so the root and login pages are never shown in the
			// WebView.
			true
		} else if (newUrl == "$baseUrl/Dashboard/Logout") {
			viewModel.retryCount += 1
			false
		} else if (
			newUrl == errorUrl &&
			viewModel.destinationUrl == AccountAction.PROFILE.type &&
			profileChanged.value
		) {
			viewModel.retryCount = 0
			view?.loadUrl(viewModel.buildUrl())
			// The flag is cleared so that a later error page is not intercepted again.
			profileChanged.value = false
			true
		} else if (newUrl == dashboardUrl) {
			val contactId = viewModel.session.contactInfo?.contactId
			val sessionId = viewModel.session.sessionData?.sessionId
			if (!contactId.isNullOrEmpty() && !sessionId.isNullOrEmpty()) {
				viewModel.viewModelScope.launch {
					viewModel.sendMobilePayload(contactId, sessionId) {

					}
				}
			} else {
				viewModel.emptyFieldError.value = true
			}
			// The profile page still loads while the payload is sent in the background.
			false
		} else {
			viewModel.retryCount = 0
			false
		}
	}
}
