/*
 * Composable that only forwards its error flag, scaffold state, view model and WebView to
 * ShowErrorSnackBar.
 */
package login.druid

import androidx.compose.material.ScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import android.webkit.WebView

@Composable
fun LoginWebViewComposable(
    urlError: MutableState<Boolean>,
    snackbar: ScaffoldState,
    vm: LoginScreenDruidViewModel,
    webView: WebView
) {
    ShowErrorSnackBar(urlError, snackbar, vm, webView)
}
