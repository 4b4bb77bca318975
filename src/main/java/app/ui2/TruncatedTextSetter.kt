/*
 * Fits a base text plus a styled suffix on one TextView line, measuring with the view's own paint;
 * when both don't fit, the base text is cut character by character and ends in an ellipsis, while
 * the suffix stays whole.
 */
package app.ui2

import android.text.BidiFormatter
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.ixsafen.blazesdk.core.ui.BlazeTextView

internal class TruncatedTextSetter(
    textView: TextView,
    private val baseText: String,
    private val suffix: String,
    private val colorRes: Int,
    private val sizeRes: Int,
) : Runnable {

    private val textView = textView as TextView

    override fun run() {
        val paint = textView.paint
        // Bidi wrapping adds direction marks, which count in both the widths and the string
        // lengths below.
        val unicodeBaseText = BidiFormatter.getInstance().unicodeWrap(baseText)

        val fullText = unicodeBaseText + "  " + suffix
        val fullTextWidth = paint.measureText(fullText)
        // Content width inside padding; before layout this is zero or less, so the loop below
        // keeps nothing and only "..." remains.
        val availableWidth = (textView.width - textView.paddingStart - textView.paddingEnd).toFloat()

        val displayedBaseText = if (fullTextWidth > availableWidth) {
            val suffixSpace = "  $suffix"
            val suffixWidth = paint.measureText(suffixSpace)
            val ellipsisWidth = paint.measureText("...")
            // Example: 200 available, 50 for the suffix and 15 for the ellipsis leave 135 for base
            // characters.
            val maxBaseTextWidth = availableWidth - suffixWidth - ellipsisWidth

            var truncated = ""
            var currentWidth = 0f
            for (char in unicodeBaseText) {
                val charWidth = paint.measureText(char.toString())
                if (currentWidth + charWidth > maxBaseTextWidth) break
                currentWidth += charWidth
                truncated += char
            }
            "$truncated..."
        } else {
            unicodeBaseText
        }

        val spannable = SpannableStringBuilder("$displayedBaseText  $suffix")
        val color = ContextCompat.getColor(textView.context, colorRes)
        val textSize = textView.resources.getDimensionPixelSize(sizeRes)

        // The offset skips the base text and the two separator spaces, so the spans cover only the
        // suffix.
        val start = displayedBaseText.length + 2
        val end = start + suffix.length

        spannable.setSpan(
            AbsoluteSizeSpan(textSize),
            start,
            end,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        spannable.setSpan(ForegroundColorSpan(color), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        textView.text = spannable
    }
}
