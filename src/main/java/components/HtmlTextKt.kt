/*
 * Renders an HTML string in Compose by hosting an Android view from HtmlTextViewFactory, refreshed
 * through an HtmlTextUpdate callback.
 */
package components

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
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
    color: Color = ThemeHost.ColorsLocal.current.text.primary,
    style: TextStyle? = null
) {
    AndroidView(
        factory = HtmlTextViewFactory,
        modifier = modifier,
        update = remember(html, color, style) {
            // The update callback is rebuilt only when html, color or style changes, so other
            // recompositions reuse the same instance.
            HtmlTextUpdate(
                html,
                color,
                style
            )
        }
    )
}
