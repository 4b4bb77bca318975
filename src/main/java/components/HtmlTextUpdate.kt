package components

import android.util.TypedValue
import android.widget.TextView
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.isSpecified
import androidx.core.text.HtmlCompat

/**
 * Shows [html] in the view, in [color] and at the style's font size when the style gives one.
 */
internal class HtmlTextUpdate(
    private val html: String,
    private val color: Color,
    private val style: TextStyle?,
) : (TextView) -> Unit {
    override fun invoke(view: TextView) {
        view.text = HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_COMPACT)
        view.setTextColor(color.toArgb())
        val fontSize = style?.fontSize
        if (fontSize != null && fontSize.isSpecified) {
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize.value)
        }
    }
}
