package topbar

import androidx.compose.runtime.Composable

/** The screen's top bar with a title and a back arrow that calls [onClickBack]. */
@Composable
fun PrimaryTopBar(title: String, onClickBack: () -> Unit) {
    TopBar(title = title, onBack = onClickBack)
}
