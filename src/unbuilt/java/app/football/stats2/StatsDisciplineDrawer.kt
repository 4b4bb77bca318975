/*
 * Renders a collapsible card of disciplinary statistics that starts closed and opens when its
 * header is tapped. One remembered `expanded` flag drives both the header's rotation angle and the
 * visibility transition of the body. The body shows a card-count row above four labelled rows.
 * Each figure is read from the untyped `stats` object by `JsCallbacks.getValue` with a fixed
 * field-name key.
 */
package app.football.stats2

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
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
import app.theme.ThemeHost
import com.weldaria.maker.common.R
import components.ExpandableHeader

/** Collapsible section with the discipline figures of [stats]. */
@Composable
fun DisplayStatsDiscipline(modifier: Modifier, stats: Any, colors: List<Color>) {
    // Starts false, so the section first composes collapsed; `remember` keeps the choice across
    // recompositions.
    var expanded by remember { mutableStateOf(false) }
    // The header angle animates toward 180 when expanded and back to 0 when collapsed, so the
    // arrow flips rather than jumping.
    val rotation = animateFloatAsState(if (expanded) 180f else 0f)

    val isVisible = remember { MutableTransitionState(expanded) }
    // The transition state is created once from the initial flag, so setting its target on every
    // recomposition is what keeps it following `expanded` while the body animates in or out.
    isVisible.targetState = expanded

    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(ThemeHost.ColorsLocal.current.background)
            .padding(16.dp),
        verticalArrangement = Arrangement.Top
    ) {
        // The header's click lambda only flips the flag, and both animations react to that change.
        ExpandableHeader(stringResource(R.string.discipline), rotation.value) { expanded = !expanded }
        AnimatedVisibility(
            visibleState = isVisible,
            enter = expandVertically() + fadeIn(),
            exit = shrinkVertically() + fadeOut()
        ) {
            Column(
                verticalArrangement = Arrangement.Top
            ) {
                // Yellow and total red cards share one row, read from the `yellowCards` and
                // `totalRedCards` keys.
                JsCallbacks.CardsRow(
                    JsCallbacks.getValue(stats, "yellowCards"),
                    JsCallbacks.getValue(stats, "totalRedCards")
                )
                // Vertical padding of 24 dp separates the card row from the foul and red-card
                // rows.
                Column(
                    modifier = Modifier.padding(top = 24.dp, bottom = 24.dp),
                    verticalArrangement = Arrangement.Top
                ) {
                    JsCallbacks.StatRow(
                        stringResource(R.string.fouls_received),
                        JsCallbacks.getValue(stats, "totalFoulsWon"),
                        null
                    )
                    JsCallbacks.StatRow(
                        stringResource(R.string.fouls_committed),
                        JsCallbacks.getValue(stats, "totalFoulsConceded"),
                        null
                    )
                    JsCallbacks.StatRow(
                        stringResource(R.string.second_yellow),
                        JsCallbacks.getValue(stats, "redCards2NdYellow"),
                        null
                    )
                    // Only this last row passes `showDivider = true`.
                    JsCallbacks.StatRow(
                        stringResource(R.string.direct_red_cards),
                        JsCallbacks.getValue(stats, "straightRedCards"),
                        null,
                        showDivider = true
                    )
                }
            }
        }
    }
}
