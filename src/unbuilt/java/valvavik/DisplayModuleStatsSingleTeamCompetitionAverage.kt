/*
 * Renders a team-versus-competition section: a heading, a ComparisonChart built from two
 * getStatsAll calls, and six rows that each set the team's total for one stat beside a competition
 * average. Totals come from statsSingle.team.total and averages from statsSingle.average, both
 * read by the same string key, and each average is divided by averageIndex before display.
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
import statdisplay.DisplayStat
import stats.StatsInfo
import app.theme.ThemeHost

@Composable
fun DisplayModuleStatsSingleTeamCompetitionAverage(modifier: Modifier, statsSingle: StatsInfo, teamId: String) {

    // Average values are divided by the number of entries in the list (at least one)
    val averageIndex = statsSingle.players.size.coerceAtLeast(1)
    val total =statsSingle.team.total
    val average = statsSingle.average

    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(ThemeHost.ColorsLocal.current.background)
            .padding(horizontal = 16.dp),
        verticalArrangement = Arrangement.Top) {
        display(text = stringResource(id = R.string.team_VS_Competition))
        // Both getStatsAll calls take the same players and teamId and differ only in the boolean:
        // false builds title, and true builds playerStats. The chart layout comes from
        // statsSingle.team.layout.kind.
        ComparisonChart(
            modifier = Modifier.padding(top = 12.dp),
            title = getStatsAll(
                statsSingle.players,
                teamId,
                false
            ),
            playerStats = getStatsAll(
                statsSingle.players,
                teamId,
                true),
            layout = statsSingle.team.layout.kind,

            )
        Column(modifier = Modifier.padding(top = 24.dp, bottom = 12.dp),
            verticalArrangement = Arrangement.Top) {

            // With three players and a goals average of 9, avg is 9 / 3 = 3. With an empty players
            // list, averageIndex is coerced to 1, so the average is shown undivided and no
            // division by zero occurs.
            DisplayStat(
                showValue = R.string.goals_on_favor,
                valor = total.getStat("goals"),
                avg = average.getStat("goals") / averageIndex
            )

            DisplayStat(
                showValue = R.string.conceded_goals,
                valor = total.getStat("goalsConceded"),
                avg = average.getStat("goalsConceded") / averageIndex
            )

            DisplayStat(
                showValue = R.string.shots,
                valor = total.getStat("totalShots"),
                avg =  average.getStat("totalShots") / averageIndex
            )

            DisplayStat(
                showValue = R.string.assists,
                valor = total.getStat("goalAssists"),
                avg = average.getStat("goalAssists") / averageIndex
            )
            // A new row should use the same key for total and average and divide by averageIndex,
            // or the pair will compare different stats or different scales.
            DisplayStat(
                showValue = R.string.passes,
                valor = total.getStat("totalPasses"),
                avg =  average.getStat("totalPasses") / averageIndex
            )
            DisplayStat(
                showValue = R.string.fouls_received,
                valor = total.getStat("totalFoulsWon"),
                avg =  average.getStat("totalFoulsWon") / averageIndex
            )

        }
    }
}
