/*
 * Renders the cells of one classification row. The first cell shows the points, formatted and
 * styled with title50, and five plain cells from item.h, j, k, l and a follow, each at the given
 * row height.
 */
package ui.classification

import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import app.theme.ThemeHost
import standings.ClassificationItem

@Composable
fun ClassificationTableCell(item: ClassificationItem, rowHeight: Dp, modifier: Modifier, teamId: String) {
    val points = item.i
    // toInt() truncates toward zero, and fraction is what remains; for example, 12.5 gives intPart
    // 12 and fraction 0.5.
    var intPart = points.toInt()
    val fraction = points - intPart
    // Points with a fractional part of at least 0.01 are rounded up and marked with an asterisk
    val pointText = try {

        // For example, 12.5 becomes "13*", while 12.0 takes the next branch and prints "12".
        if (fraction >= 0.01f) {
            intPart += 1
            "$intPart*"
        } else if (fraction == 0f) {
            intPart.toString()
        } else {
            // Reached for fractions between 0 and 0.01, and for negative points, where truncation
            // toward zero makes the fraction negative; for example, -2.5 gives fraction -0.5 and
            // prints "-2.5".
            points.toString()
        }
    } catch (e: Exception) {
        points.toString()
    }
    val typography = ThemeHost.TypographyLocal.current
    ClassificationTableText(
        text = pointText, style = typography.title50, modifier.height(rowHeight), item, teamId
    )
    ClassificationTableText(
        text = item.h.toString(), modifier = modifier.height(rowHeight), item = item, teamId = teamId
    )
    ClassificationTableText(
        text = item.j.toString(), modifier = modifier.height(rowHeight), item = item, teamId = teamId
    )
    ClassificationTableText(
        text = item.k.toString(), modifier = modifier.height(rowHeight), item = item, teamId = teamId
    )
    ClassificationTableText(
        text = item.l.toString(), modifier = modifier.height(rowHeight), item = item, teamId = teamId
    )
    ClassificationTableText(
        text = item.a.toString(), modifier = modifier.height(rowHeight), item = item, teamId = teamId
    )
}
