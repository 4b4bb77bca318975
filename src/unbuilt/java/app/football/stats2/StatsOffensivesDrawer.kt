/*
 * Renders a collapsible panel of offensive football figures on the theme background. A header
 * click flips a local expanded flag, and that flag also drives the animated reveal of the content
 * below it. Each figure is read from the untyped stats object by key through statValue. The shown
 * figures are a shots pie chart with an on-goal/other legend, then rows for on-goal shots, assists
 * and dribbles. The expanded flag is the only state the composable keeps, and it is lost when the
 * composable leaves the composition.
 */
package app.football.stats2

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.weldaria.maker.common.R
import com.weldaria.styles.ui.theme.Theme
import components.DrawerHeader

/**
 * The colors list must hold at least two entries, because the legend rows read colors[0] and
 * colors[1] directly. The pie chart receives the whole list.
 */
@Composable
fun DisplayStatsOffensives(
    modifier: Modifier,
    stats: Any,
    colors: List<Color>
) {
    // The panel starts collapsed on first composition, and the remembered value survives
    // recomposition. The header's remembered click lambda still toggles the current value, because
    // it writes through the delegated state.
    var expanded by remember { mutableStateOf(false) }
    val customColors = Theme.colors

    // The background comes from Theme.colors rather than the colors parameter, so only the chart
    // and legend use the passed colors.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(customColors.background)
            .padding(16.dp),
        verticalArrangement = Arrangement.Top
    ) {
        // Offensives title
        DrawerHeader(
            title = stringResource(R.string.offensive),
            arrowRot = drawerArrowRotation(expanded),
            clickable = remember { { expanded = !expanded } }
        )
        
        // Content
        val visibilityState = drawerTransitionState(expanded)
        // The target state is set again on every recomposition so the transition state follows
        // expanded. Without this, clicking the header would change the arrow rotation while the
        // content stayed in its initial state.
        visibilityState.targetState = expanded
        // The content stays in the composition while the exit animation runs, and is removed only
        // once that animation has finished.
        AnimatedVisibility(
            visibleState = visibilityState,
            modifier = Modifier,
            enter = drawerEnterTransition(),
            exit = drawerExitTransition()
        ) {
            // Shot percentages use totalShots as the denominator, passed separately from the
            // on-target and off-target counts. The two counts therefore need not add up to it.
            Column(
                verticalArrangement = Arrangement.Top
            ) {
                // shots
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 24.dp, start = 8.dp),
                    horizontalArrangement = Arrangement.Start
                ) {
                    // pie
                    ShotsPieChart(
                        values = listOf(
                            statValue(stats, "shotsOnTarget"),
                            statValue(stats, "shotsOffTarget")
                        ),
                        colors = colors,
                        total = statValue(stats, "totalShots"),
                        title = stringResource(R.string.shooting)
                    )

                    // legend
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(top = 28.dp),
                        verticalArrangement = Arrangement.Top
                    ) {
                        // on goal
                        LegendRow(
                            stringResource(R.string.on_goal),
                            statValue(stats, "shotsOnTarget"),
                            percentOf(
                                (statValue(stats, "shotsOnTarget")),
                                statValue(stats, "totalShots")
                            ),
                            colors[0]
                        )
                        // other shots
                        LegendRow(
                            stringResource(R.string.other),
                            statValue(stats, "shotsOffTarget"),
                            percentOf(
                                (statValue(stats, "shotsOffTarget")),
                                statValue(stats, "totalShots")
                            ),
                            colors[1]
                        )
                    }
                }

                // assists, dribbling precision
                Column(
                    modifier = Modifier.padding(top = 36.dp, bottom = 24.dp),
                    verticalArrangement = Arrangement.Top
                ) {
                    // on goal
                    StatRow(
                        stringResource(R.string.on_goal),
                        statValue(stats, "shotsOnTarget"),
                        percentOf(
                            (statValue(stats, "shotsOnTarget")),
                            statValue(stats, "totalShots")
                        )
                    )
                    // assists and dribbling precision
                    StatRow(
                        stringResource(R.string.assists),
                        statValue(stats, "goalAssists"),
                        null
                    )
                    // The dribble denominator is built here as unsuccessful plus successful. For
                    // example, 6 successful and 4 unsuccessful dribbles pass percentOf(6, 10).
                    // Only this last row sets withLine.
                    StatRow(
                        stringResource(R.string.dribbles),
                        statValue(stats, "successfulDribbles"),
                        percentOf(
                            statValue(stats, "successfulDribbles"),
                            statValue(stats, "unsuccessfulDribbles") + statValue(stats, "successfulDribbles")
                        ),
                        withLine = true
                    )
                }
            }
        }
    }
}
