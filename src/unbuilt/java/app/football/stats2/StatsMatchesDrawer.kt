/*
 * Renders a collapsible matches section of a player's stats: a header toggles an open flag, and an
 * animated body shows a lineup chart, a two-entry legend and a list of rows. Each figure is read
 * from the untyped stats object with statValue under a string key. Every percentage uses one
 * shared denominator, appearances plus games not called up, from sumAppearancesAndNotCalled. The
 * open flag drives both the header arrow rotation and the visibility animation's target, so both
 * follow a single click. The colors list is shared by position between the chart and the legend
 * dots.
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
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.weldaria.maker.common.R
import com.weldaria.styles.ui.theme.Theme
import components.StatsDrawerHeader

/**
 * The colors list must hold at least two entries, because the legend reads indices 0 and 1
 * directly; a shorter list throws IndexOutOfBoundsException once the body is composed.
 */
@Composable
fun displayStatsMatches(modifier: Modifier, stats: Any, colors:List<Color>){
    // The flag starts false, so the body is collapsed on first composition. remember keeps it
    // across recompositions but not across configuration changes or leaving composition.
    var isOpenMatches =  remember { mutableStateOf(false) }

    Column (
        modifier = modifier
                .fillMaxWidth()
                .background(Theme.colors.background)
                .padding(16.dp),
        verticalArrangement = Arrangement.Top)
    {


        StatsDrawerHeader (stringResource(R.string.matches),
                animatedArrowRotation(isOpenMatches.value),
               onClickLabel = remember { {isOpenMatches.value = !isOpenMatches.value} })


        // This state object is handed to AnimatedVisibility. Its targetState is reassigned from
        // the flag on each recomposition, and an enter or exit transition runs whenever the target
        // differs from the current state.
        var visibleState = rememberVisibleState(isOpenMatches.value)

        // Toggle the visible state to control animation.
        visibleState.targetState = isOpenMatches.value

        AnimatedVisibility(
                visibleState = visibleState,
                modifier = Modifier,
                enter = expandEnterTransition(),
                exit = collapseExitTransition()
        ) {
            Column (verticalArrangement = Arrangement.Top,) {
                Row (modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 24.dp, start = 8.dp),
                        horizontalArrangement = Arrangement.Start){

                    // The order matters: starts comes first and substituteOn second, matching
                    // colors[0] and colors[1] used for the legend dots below. That way chart
                    // segments and legend entries pair by index.
                    val lineupContent = listOf(
                            statValue(stats, "starts"),
                            statValue(stats, "substituteOn")
                    )

                    // Total time played becomes the chart's info title, with the localized minutes
                    // string as its subtitle.
                    var timePlayed = statValue(stats, "timePlayed")
                    var minutes = stringResource(R.string.minutes)

                    LineupChart(lineupContentData = lineupContent, lineupColors = colors, infoTitle = timePlayed, infoSubtitle =  minutes)

                    Column(modifier = Modifier.fillMaxWidth().padding(top = 28.dp), verticalArrangement = Arrangement.Top) {

                        var startsTitle= stringResource(R.string.holder)
                        var startsContent = statValue(stats, "starts")

                        // For example, appearances of 20 and gamesNotCalled of 5 give a
                        // denominator of 25, so 15 starts are passed as percentageOf(15, 25).
                        // Because every row shares that denominator, the percentages in this
                        // section do not add up as parts of one whole; played already includes
                        // starters and substitutes.
                        var startsPercentage = percentageOf(
                                statValue(stats, "starts"),
                                sumAppearancesAndNotCalled(stats)
                        )

                        var substituteOnTitle= stringResource(R.string.substitute)
                        var substituteOnContent = statValue(stats, "substituteOn")

                        var substituteOnPercentage = percentageOf(
                                statValue(stats, "substituteOn"),
                                sumAppearancesAndNotCalled(stats)
                        )

                        StatLegendItem(title = startsTitle, content = startsContent, percentage = startsPercentage, dotStartColor = colors[0])

                        StatLegendItem(title = substituteOnTitle, content=substituteOnContent, percentage = substituteOnPercentage, dotStartColor = colors[1])
                    }
                }

                // The five rows appear in a fixed order: played, starters, substituted on,
                // replaced, not called up. Each row pairs a raw count with its share of the shared
                // total.
                Column (verticalArrangement = Arrangement.Top, modifier = Modifier.padding(top = 36.dp, bottom = 24.dp, start = 0.dp, end = 0.dp)) {
                    //First list

                    var appearancesTitle = stringResource(R.string.played)
                    var noGamesContent = statValue(stats, "gamesPlayed")
                    var appearancesPercentage =
                            percentageOf(
                                    statValue(stats, "gamesPlayed"),
                                    sumAppearancesAndNotCalled(stats)
                            )

                    StatRow(title = appearancesTitle, content = noGamesContent, percentage = appearancesPercentage)

                    //Second
                    var appearancesStarterTitle = stringResource(R.string.holder)
                    var appearancesStarterContent = statValue(stats, "starts")
                    var appearancesStarterPercentage =
                            percentageOf(
                                    statValue(stats, "starts"),
                                    sumAppearancesAndNotCalled(stats)
                            )

                    StatRow(title = appearancesStarterTitle, content = appearancesStarterContent, percentage =  appearancesStarterPercentage)

                    //Third
                    var appearancesSubOnTitle = stringResource(R.string.substitute)
                    var appearancesSubOnContent = statValue(stats, "substituteOn")
                    var appearancesSubOnPercentage =
                            percentageOf(
                                    statValue(stats, "substituteOn"),
                                    sumAppearancesAndNotCalled(stats)
                            )

                    StatRow(title = appearancesSubOnTitle, content = appearancesSubOnContent, percentage = appearancesSubOnPercentage)

                    //Fourth
                    var appearancesSubOffTitle = stringResource(R.string.replaced)
                    var appearancesSubOffContent = statValue(stats, "substituteOff")
                    var appearancesSubOffPercentage =
                            percentageOf(
                                    statValue(stats, "substituteOff"),
                                    sumAppearancesAndNotCalled(stats)
                            )

                    StatRow(title = appearancesSubOffTitle, content = appearancesSubOffContent, percentage =  appearancesSubOffPercentage)

                    //Fifth
                    var appearancesNotCalledTitle = stringResource(R.string.not_called_up)
                    var appearancesNotCalledContent = statValue(stats, "gamesNotCalled")
                    var appearancesNotCalledPercentage =
                            percentageOf(
                                    statValue(stats, "gamesNotCalled"),
                                    sumAppearancesAndNotCalled(stats)
                            )

                    // Only this last row passes hasDivider = true; the rows above use StatRow's
                    // default.
                    StatRow(title = appearancesNotCalledTitle,
                            content = appearancesNotCalledContent,
                            percentage =  appearancesNotCalledPercentage,
                            hasDivider = true)

                }
            }
        }
    }
}



/**
 * Returns the denominator for every percentage in the drawer: the statValue readings for
 * appearances and gamesNotCalled, added together. Both values are read again on each call, and the
 * function is called once per percentage shown.
 */
fun sumAppearancesAndNotCalled(stats: Any): Float {
    val appearances = statValue(stats, "appearances")
    val notCalled = statValue(stats, "gamesNotCalled")
    return notCalled + appearances
}
