/*
 * Renders a team discipline panel from a StatsInfo. It shows a title, a cards summary fed by the
 * yellow and red card counts, and six labelled rows, each reading a value from teamStats.stats by
 * key.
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
import com.weldaria.styles.ui.theme.Theme
import stats.StatsInfo

@Composable
fun DisplayModuleStatsSingleDiscipline(modifier: Modifier, statsSingle: StatsInfo) {
    // Within this block the receiver is the caller's modifier plus fillMaxWidth, so the bare
    // background(...) call below extends that chain rather than starting a new one.
    with(modifier.fillMaxWidth()) {
        Column(
            modifier = background(Theme.colors.background).padding(16.dp),
            verticalArrangement = Arrangement.Top
        ) {
            StatsSingleTitle(stringResource(R.string.discipline))
            with(statsSingle.teamStats) {
                // The keys must match the stat names in teamStats.stats exactly.
                CardsSummary(statValue(stats, "yellowCards"), statValue(stats, "totalRedCards"))
                // This inner column starts from a fresh Modifier, so the caller's modifier and
                // background apply only to the outer column.
                Column(
                    modifier = Modifier.padding(top = 36.dp, bottom = 12.dp),
                    verticalArrangement = Arrangement.Top
                ) {
                    // Each row pairs a label resource with a stats key whose wording differs from
                    // the label, so "fouls received" reads totalFoulsWon.
                    StatsRow(stringResource(R.string.fouls_received), statValue(stats, "totalFoulsWon"))
                    StatsRow(stringResource(R.string.fouls_committed), statValue(stats, "totalFoulsConceded"))
                    StatsRow(stringResource(R.string.offsides), statValue(stats, "offsides"))
                    StatsRow(stringResource(R.string.penalties_received), statValue(stats, "penaltiesTaken"))
                    StatsRow(stringResource(R.string.penalties_committed), statValue(stats, "penaltiesConceded"))
                    // Only this final row passes isLast = true; a row appended below would leave
                    // the flag on a row that is no longer last.
                    StatsRow(stringResource(R.string.handballs_committed), statValue(stats, "handballsConceded"), isLast = true)
                }
            }
        }
    }
}
