/*
 * Renders a team's passing block: a heading from display, then six labeled rows whose values are
 * looked up by string key in the team's stats. The background color is read from
 * ThemeHost.ColorsLocal.current, so it follows the theme of the surrounding composition.
 */
package valvavik

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.weldaria.maker.common.R
import stats.StatsInfo
import app.theme.ThemeHost

@Composable
fun DisplayModuleStatsSingleTeamPlay(modifier: Modifier, statsSingle: StatsInfo) {
    // The keys below are plain strings, so a misspelled key still compiles; each one must match a
    // name held in teamStats.stats.
    val total = statsSingle.teamStats.stats

    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(ThemeHost.ColorsLocal.current.background)
            .padding(horizontal = 16.dp),
        verticalArrangement = Arrangement.Top ) {
        display(text = stringResource(id = R.string.team_play))
        Column(modifier = Modifier.padding(top = 24.dp, bottom = 12.dp),
            verticalArrangement = Arrangement.Top ) {
            DisplayStatRow(text = stringResource(R.string.total_passes),
                total.getStat("totalPasses"))
            DisplayStatRow(text = stringResource(R.string.good_passes),
                total.getStat("totalSuccessfulPasses"))
            DisplayStatRow(text = stringResource(R.string.short_ok),
                total.getStat("successfulShortPasses"))
            DisplayStatRow(text = stringResource(R.string.long_ok),
                total.getStat("successfulLongPasses"))
            // Only the two accuracy rows set isPorcentaje = true; the four count rows above keep
            // the default.
            DisplayStatRow(text = stringResource(R.string.passing_accuracy),
                total.getStat("passingAccuracy"), isPorcentaje = true)
            // Only the final row sets lastElement = true, so reordering or appending rows means
            // moving this flag to the new last row.
            DisplayStatRow(text = stringResource(R.string.long_pass_accuracy),
                total.getStat("longPassAccuracy"), isPorcentaje = true, lastElement = true)
        }
    }
}
