/*
 * Lays out a header row and one ClassificationRow per item with the same column weights (0.2, 0.5,
 * 0.15, 0.15, summing to 1), so header and cells line up. The optional legend is built from the
 * rows' own captions, so each row's colour bar matches a legend square.
 */
package ui.classification

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.navigation.ButtonColors2
import app.theme.ThemeAccessors
import com.weldaria.maker.common.R
import components.ThemedText
import standings.ClassificationInfo
import standings.ClassificationItem

/**
 * A league table: position, team, games played and points per row, the row of [teamId] in bold,
 * each row marked with its legend colour; a tap on a row hands its team id and name to
 * [onClickTeamStatSingle]. With [showLegend], the legend entries follow the table.
 */
@Composable
fun ClassificationContent(
    classificationInfo: ClassificationInfo,
    teamId: String?,
    showLegend: Boolean,
    onClickTeamStatSingle: (String, String) -> Unit,
) {
    val typography = ThemeAccessors.typography
    Column(modifier = Modifier.fillMaxWidth().padding(horizontal = ThemeAccessors.spacings.medium)) {
        Row(modifier = Modifier.fillMaxWidth().padding(vertical = ThemeAccessors.spacings.small)) {
            // These four weights must stay equal to the ones in ClassificationRow, or the header
            // labels drift away from their columns.
            ThemedText(stringResource(R.string.position), modifier = Modifier.weight(0.2f), style = typography.text10m, color = ThemeAccessors.colors.text.secondary)
            ThemedText(stringResource(R.string.team), modifier = Modifier.weight(0.5f), style = typography.text10m, color = ThemeAccessors.colors.text.secondary)
            ThemedText(stringResource(R.string.played), modifier = Modifier.weight(0.15f), style = typography.text10m, color = ThemeAccessors.colors.text.secondary)
            ThemedText(stringResource(R.string.pts_table), modifier = Modifier.weight(0.15f), style = typography.text10m, color = ThemeAccessors.colors.text.secondary)
        }
        // Rows keep the order of classificationInfo.data, with no sorting by position. A null
        // teamId matches no team id, so no row is bold.
        classificationInfo.data.forEach { item -> ClassificationRow(item, item.team.id == teamId, onClickTeamStatSingle) }
        if (showLegend) {
            // Captions with an empty name are dropped first, then one is kept per id in order of
            // first appearance. Captions (id a, "Europe"), (id a, "Europe"), (id b, "") give a
            // single entry, "Europe".
            classificationInfo.data.map { it.caption }.filter { it.name.isNotEmpty() }.distinctBy { it.id }.forEach { caption ->
                Row(
                    modifier = Modifier.padding(top = ThemeAccessors.spacings.small),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // The square uses the same toColor as the row bars, so an unparsed colour is
                    // transparent here too.
                    Box(Modifier.size(8.dp).background(caption.color.toColor()))
                    ThemedText(caption.name, modifier = Modifier.padding(start = ThemeAccessors.spacings.small), style = typography.body20)
                }
            }
        }
    }
}

@Composable
private fun ClassificationRow(item: ClassificationItem, own: Boolean, onClick: (String, String) -> Unit) {
    val style = if (own) ThemeAccessors.typography.body10b else ThemeAccessors.typography.body10
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable { onClick(item.team.id, item.team.name) }
            .padding(vertical = ThemeAccessors.spacings.extraSmall),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Row(modifier = Modifier.weight(0.2f), verticalAlignment = Alignment.CenterVertically) {
            // The 3dp bar takes the caption colour, tying the row to its legend entry.
            Box(Modifier.width(3.dp).height(16.dp).background(item.caption.color.toColor()))
            ThemedText(item.position.toString(), modifier = Modifier.padding(start = ThemeAccessors.spacings.small), style = style)
        }
        ThemedText(item.team.name, modifier = Modifier.weight(0.5f), style = style)
        ThemedText(item.played.toString(), modifier = Modifier.weight(0.15f), style = style)
        // toPoints drops a zero fraction: 12.0 shows "12" and 12.5 shows "12.5".
        ThemedText(item.points.toPoints(), modifier = Modifier.weight(0.15f), style = style)
    }
}

/**
 * When hexToColor returns null, the colour falls back to Color.Transparent, so the bar or square
 * is invisible rather than failing.
 */
private fun String.toColor(): Color = ButtonColors2.hexToColor(this) ?: Color.Transparent

/** Whole points without decimals. */
private fun Float.toPoints(): String = if (this % 1f == 0f) toInt().toString() else toString()
