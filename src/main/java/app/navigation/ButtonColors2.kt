/*
 * Resolves button background and text colours from two composition locals, the module header
 * scheme and the general theme, and converts between Compose colours and hex strings. Both
 * composable lookups share one mapping, in which the type key picks the button kind and the part
 * string picks background or text. The hex parser backs both the String extension and the
 * ButtonColors2 object.
 */
package app.navigation

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import app.theme.ThemeHost
import app.theme.moduleheader.ModuleHeaderColorLocal
import java.util.regex.Pattern

@Composable
fun getButtonColor(buttonType: String, part: String?): Color {
    // This value is read from the composition, so the function must run inside a composable call.
    val colorScheme = ModuleHeaderColorLocal.current
    var color:Color

    // An unrecognised type key falls through to the primary colours, and any part other than
    // BUTTON_TEXT, null included, yields the background.
    color = if(buttonType == ButtonType.PRIMARY.getKey()){
        if(part == "BUTTON_BG") colorScheme.primaryButtonBackground
        else if(part == "BUTTON_TEXT") colorScheme.primaryButtonText
        else colorScheme.primaryButtonBackground
    } else if(buttonType == ButtonType.SECONDARY.getKey()){
        if(part == "BUTTON_BG") colorScheme.secondaryButtonBackground
        else if(part == "BUTTON_TEXT") colorScheme.secondaryButtonText
        else colorScheme.secondaryButtonBackground
    } else if(buttonType == ButtonType.NEUTRAL.getKey()){
        if(part == "BUTTON_BG") colorScheme.neutralButtonBackground
        else if(part == "BUTTON_TEXT") colorScheme.neutralButtonText
        else colorScheme.neutralButtonBackground
    } else {
        if(part == "BUTTON_BG") colorScheme.primaryButtonBackground
        else if(part == "BUTTON_TEXT") colorScheme.primaryButtonText
        else colorScheme.primaryButtonBackground
    }
    return color
}
@Composable
fun getButtonColorEmptyState(buttonType: String, part: String?): Color {
    // This uses the same mapping as getButtonColor, but takes the colours from the theme's button
    // colour sets instead of the module header scheme.
    var themeColor = ThemeHost.ColorsLocal.current
    var color: Color
    color = if(buttonType == ButtonType.PRIMARY.getKey()){
        if(part == "BUTTON_BG") themeColor.primaryButton.background
        else if(part == "BUTTON_TEXT") themeColor.primaryButton.text
        else themeColor.primaryButton.background
    } else if(buttonType == ButtonType.SECONDARY.getKey()){
        if(part == "BUTTON_BG") themeColor.secondaryButton.background
        else if(part == "BUTTON_TEXT") themeColor.secondaryButton.text
        else themeColor.secondaryButton.background
    } else if(buttonType == ButtonType.NEUTRAL.getKey()){
        if(part == "BUTTON_BG") themeColor.neutralButton.background
        else if(part == "BUTTON_TEXT") themeColor.neutralButton.text
        else themeColor.neutralButton.background
    } else {
        if(part == "BUTTON_BG") themeColor.primaryButton.background
        else if(part== "BUTTON_TEXT") themeColor.primaryButton.text
        else themeColor.primaryButton.background
    }
    return color
}

// Formats the color as "#RRGGBB", leaving out the alpha byte
fun colorToHex(color: Color): String {
    val hexColor = Integer.toHexString(color.hashCode()).padStart(8, '0')
    // Integer.toHexString gives at most eight digits and the string is padded to exactly eight, so
    // dropping the first two leaves six, e.g. "ff336699" becomes "#336699".
    return "#" + hexColor.subSequence(2, hexColor.lastIndex + 1)
}

fun String.hexToColor(): Color? {

    // Only a leading '#' followed by 3, 6 or 8 hex digits is accepted; anything else returns null
    // instead of throwing.
    val pattern = Pattern.compile("^#([0-9A-Fa-f]{3}|[0-9A-Fa-f]{6}|[0-9A-Fa-f]{8})$")
    val matcher = pattern.matcher(this)
    if (matcher.matches()) {
        var newColorString = this

        // Expand the short #RGB form to #RRGGBB
        if (length == 4) {
            // For example "#abc" becomes "#aabbcc", a form that parseColor accepts.
            newColorString = "#${this[1]}${this[1]}${this[2]}${this[2]}${this[3]}${this[3]}"
        }

        return Color(android.graphics.Color.parseColor(newColorString))
    } else {
        return null
    }
}

/** The page engine's callers read hex colours through this name. */
object ButtonColors2 {
    /**
     * This delegates to the String extension, so the same null-on-mismatch rule applies.
     */
    fun hexToColor(hex: String): Color? = hex.hexToColor()
}
