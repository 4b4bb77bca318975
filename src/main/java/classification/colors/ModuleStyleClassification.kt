/*
 * Holds the ten nullable colors that classification views read, where a null slot means no color
 * was provided for it.
 */
package classification.colors

import androidx.compose.ui.graphics.Color

data class ModuleStyleClassification(
    val headerDividerColor: Color?,
    val itemDividerColor: Color?,
    val legendBackgroundColor: Color?,
    val headerBackgroundColor: Color?,
    val headerActiveBackgroundColor: Color?,
    val textColor: Color?,
    val activeTextColor: Color?,
    val tableElementHeaderColor: Color?,
    val legendElementColor: Color?,
    val classificationMatchCenterTitleColor: Color?
)
