/*
 * Gives a text style the given font family only when it has none set.
 */
package mapper

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily

fun TextStyle.withFontFamily(family: FontFamily): TextStyle =
    if (fontFamily != null) this else copy(fontFamily = family)
