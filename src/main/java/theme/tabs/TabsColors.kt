/*
 * Holds the five nullable colors for a tab row; null means no color was supplied, as in the
 * LocalTabsColors default.
 */
package theme.tabs

import androidx.compose.ui.graphics.Color

data class TabsColors internal constructor(
    val backgroundColor: Color?,
    val textColor: Color?,
    val textActiveColor: Color?,
    val tabActiveColor: Color?,
    val tabDividerColor: Color?,
) {
    /**
     * Prints under the label ModuleStyleTabs, not the class name.
     */
    override fun toString(): String =
        "ModuleStyleTabs(backgroundColor=$backgroundColor, textColor=$textColor, " +
            "textActiveColor=$textActiveColor, tabActiveColor=$tabActiveColor, tabDividerColor=$tabDividerColor)"
}
