package snackbar

import androidx.compose.material.Snackbar
import androidx.compose.material.SnackbarData
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import app.theme.ThemeAccessors

/**
 * One snackbar of the app's hosts. The callers pass the snackbar's kind (a [SnackbarType] key) as
 * its action label: an error shows on the destructive colour, a success on the accent, any other
 * on the surface. The label itself is not drawn.
 */
@Composable
fun SnackbarContent(data: SnackbarData) {
    val colors = ThemeAccessors.colors
    val background = when (data.actionLabel) {
        SnackbarType.ERROR.getKey() -> colors.destructive
        SnackbarType.SUCCESS.getKey() -> colors.accent
        else -> colors.surface
    }
    Snackbar(backgroundColor = background, contentColor = colors.text.primary) {
        Text(text = data.message)
    }
}
