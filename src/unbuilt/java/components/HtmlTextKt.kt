package components

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.viewinterop.AndroidView
import app.theme.ThemeHost

/**
 * HTML 텍스트를 렌더링
 */
@Composable
fun HtmlText(
    html: String,
    modifier: Modifier = Modifier,
    color: Long = ThemeHost.ColorsLocal.current.text().primary(),
    style: TextStyle? = null
) {
    AndroidView(
        factory = ModuleHeaderModel,
        modifier = modifier,
        update = remember(html, color, style) {
            // The update callback is rebuilt only when html, color or style changes, so other
            // recompositions reuse the same instance.
            PlayerSelectCallback(
                html,
                color,
                style
            )
        }
    )
}
