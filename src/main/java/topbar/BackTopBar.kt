package topbar

import androidx.compose.runtime.Composable

/** A top bar with only a back arrow (and a title when given); the arrow calls [onBackPressed]. */
@Composable
fun BackTopBar(onBackPressed: () -> Unit, title: String = "") {
    TopBar(title = title, onBack = onBackPressed)
}
