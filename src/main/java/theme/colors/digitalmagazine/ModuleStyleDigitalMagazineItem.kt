/*
 * Holds the title, card and date colors for a digital magazine item, each of which may be null.
 */
package theme.colors.digitalmagazine

import androidx.compose.ui.graphics.Color

data class ModuleStyleDigitalMagazineItem(
    val titleColor: Color?,
    val cardColor: Color?,
    val dateColor: Color?
)
