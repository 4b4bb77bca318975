package app.gallery.ui

import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import app.gallery.models.GalleryAction
import topbar.TopBar

/** The gallery detail's top bar: a title (none by default), back (onClick) and the actions' icons. */
@Composable
fun GalleryTopBar(
    title: String = "",
    actions: List<GalleryAction>,
    onClick: () -> Unit
) {
    TopBar(title = title, onBack = onClick) {
        actions.forEach { action ->
            when (action) {
                is GalleryAction.Item -> IconButton(onClick = action.onClick) {
                    Icon(painterResource(action.icon), contentDescription = null)
                }
            }
        }
    }
}
