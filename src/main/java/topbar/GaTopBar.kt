package topbar

import androidx.compose.runtime.Composable

/** The screen's top bar with [screenName] as its title and a back arrow that calls [onBack]. */
@Composable
fun GaTopBar(screenName: String, onBack: () -> Unit) {
    TopBar(title = screenName, onBack = onBack)
}
