package webview

import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import com.weldaria.maker.common.R
import topbar.TopBar

/**
 * The in-app browser's top bar: the title, a close button in the navigation slot and the
 * history's back and forward buttons, each enabled while the web view can go that way.
 */
@Composable
fun WebViewTopBar(
    title: String,
    onClose: () -> Unit,
    onGoBack: () -> Unit,
    onGoForward: () -> Unit,
    canGoBack: Boolean,
    canGoForward: Boolean,
) {
    TopBar(title = title, onBack = onClose) {
        IconButton(onClick = onGoBack, enabled = canGoBack) {
            Icon(painter = painterResource(R.drawable.ic_arrow_left), contentDescription = "go back")
        }
        IconButton(onClick = onGoForward, enabled = canGoForward) {
            Icon(painter = painterResource(R.drawable.ic_arrow_right), contentDescription = "go forward")
        }
    }
}
