package app.navigation

import androidx.compose.ui.graphics.Color

/** Colours the page engine reads from the backend's hex strings. */
object ButtonColors2 {
    /** "#RRGGBB" or "#AARRGGBB" (or a colour name) as a colour; null when it does not parse. */
    fun hexToColor(hex: String): Color? =
        runCatching { Color(android.graphics.Color.parseColor(hex)) }.getOrNull()
}
