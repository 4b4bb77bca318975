package app.theme.moduleheader

import androidx.compose.ui.graphics.Color

/**
 * The colours of a module's header and its buttons of each kind. Outside a provider the header
 * colours are null and the button colours unspecified.
 */
data class ModuleHeaderColors(
    val background: Color?,
    val text: Color?,
    val primaryButtonBackground: Color,
    val primaryButtonText: Color,
    val secondaryButtonBackground: Color,
    val secondaryButtonText: Color,
    val neutralButtonBackground: Color,
    val neutralButtonText: Color,
)
