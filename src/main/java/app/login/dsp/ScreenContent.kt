/*
 * Wraps ShowErrorSnackBar in a composable invocable object, passing through the error flag,
 * scaffold state, view model and the WebView held in webLoadedSuccessfully.
 */
package app.login.dsp

import android.webkit.WebView
import androidx.compose.material.ScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

internal class ScreenContent(
    private val showError: MutableState<Boolean>,
    private val scaffoldState: ScaffoldState,
    private val viewModel: LoginScreenDspViewModel,
    private val webLoadedSuccessfully: WebView
) {
    @Composable
    operator fun invoke() {
        ShowErrorSnackBar(showError, scaffoldState, viewModel, webLoadedSuccessfully)
    }
}
