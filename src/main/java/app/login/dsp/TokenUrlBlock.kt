package app.login.dsp

import kotlinx.coroutines.CoroutineScope

/**
 * The block LoginWebViewClient runs when the page links to the privacy policy: the policy text the
 * privacy-policy repository stored ("CONTENT_PRIVACY"), or an empty string when none is stored yet.
 */
internal fun tokenUrlBlock(viewModel: LoginScreenDspViewModel): suspend CoroutineScope.() -> String = {
    viewModel.dataStorePreferences.getString("CONTENT_PRIVACY") ?: ""
}
