/*
 * Holds the top bar's icon, text, background, border and arrow colors, each of which may be null.
 */
package theme.colors.topbar

import androidx.compose.ui.graphics.Color

data class ModuleStyleTopBar(
    val iconColor: Color?,
    val textColor: Color?,
    val backgroundColor: Color?,
    val borderBottomColor: Color?,
    val arrowColor: Color?
)
