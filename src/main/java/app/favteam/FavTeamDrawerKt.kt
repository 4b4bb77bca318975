/*
 * Renders a team picker: a drawer whose lazy list fades in one second after it first composes, and
 * a tile for each team showing its shield on a rotated gradient disc with the name below. The
 * drawer owns only a reveal flag. Which team is chosen lives in the caller's MutableState of a
 * team id, which each tile reads to decide whether to draw its accent border and check badge.
 * Tapping a tile only reports the team id through a callback, so the highlight moves once the
 * caller writes that id back into the shared state.
 */
package app.favteam

import app.theme.buttonBackgroundColor
import app.theme.primaryTextColor
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.common.utils.getPlaceholderShieldByTheme
import app.common.utils.ImageGifLoader
import app.theme.ThemeAccessors
import app.theme.ThemeHost
import kotlinx.coroutines.delay
import teams.Team
import kotlin.time.Duration.Companion.seconds

@Composable
fun FavTeamDrawer(
    teams: List<Team>,
    selectedTeamState: MutableState<String>?,
    hasSelectionState: MutableState<Boolean>? = null,
    contentPadding: PaddingValues? = null,
    enabled: Boolean = false,
    selectedItemId: (String) -> Unit
) {

    val coroutineScope = rememberCoroutineScope()
    val listState = rememberLazyListState()
    // This reveal flag is local and separate from the hasSelectionState parameter. Because it is
    // remembered, it starts false each time the drawer enters composition, so the one-second wait
    // repeats then.
    val hasSelection = remember { mutableStateOf(false) }

    // The padding comes before the background, so the padded margin stays unpainted. A null
    // contentPadding means zero padding, and the surface colour then fills the whole area.
    val innerModifier = Modifier
        .padding(contentPadding ?: PaddingValues(0.dp))
        .fillMaxSize()
        .background(ThemeAccessors.colors.surface)

    // Reveal the list after a short delay
    LaunchedEffect(Unit) {
        // The loop body runs at most once: after the first one-second wait the flag becomes true
        // and the condition ends the loop. Keyed on Unit, the effect is not restarted by
        // recomposition.
        while (!hasSelection.value) {
            delay(1.seconds)
            hasSelection.value = true
        }
    }

    // Nothing in the list is composed while the flag is false. Once it turns true, the column
    // fades in.
    AnimatedVisibility(
        visible = hasSelection.value,
        enter = fadeIn(),
        exit = fadeOut(),
    ) {
        Column(
            modifier = innerModifier,
            verticalArrangement = Arrangement.Top
        ) {
            // TeamListContent receives the teams, both shared states and the callback, and its
            // result becomes the list's content. Horizontal padding uses the theme's medium
            // spacing, with none vertically.
            LazyColumn(
                state = listState,
                contentPadding = PaddingValues(ThemeAccessors.spacings.medium, 0.dp),
                content = TeamListContent(teams, selectedTeamState, hasSelectionState, selectedItemId)
            )
        }
    }
}

@Composable
fun FavTeamItemDrawer(
    team: Team,
    state: MutableState<String>?,
    onSelected: (String) -> Unit
) {
    Column(
        modifier = Modifier.width(100.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {

        // A tile counts as selected only when the shared id equals this team's id. A null state
        // leaves every tile unselected.
        val selected = state?.value == team.id
        val fullGradientBrush = Brush.sweepGradient(
            listOf(
                ThemeAccessors.colors.primary.base,
                ThemeAccessors.colors.accent
            )
        )
        // A transparent border keeps the 2dp outline for unselected tiles, so selecting one
        // changes only its colour.
        val selectedBorderColor = if (selected) ThemeHost.ColorsLocal.current.accent else Color.Transparent
        Box(
            contentAlignment = Alignment.TopEnd
        ) {
            // Modifier order matters here. The border is drawn before rotate(165f), while the
            // gradient after it is turned 165 degrees, which moves where the two sweep colours
            // meet. The logo inside inherits that turn, hence its rotate(-165f): 165 plus -165
            // leaves it upright.
            Box(
                modifier = Modifier
                    .size(96.dp)
                    .clickable { onSelected(team.id) }
                    .border(2.dp, selectedBorderColor, RoundedCornerShape(100.dp))
                    .rotate(165f)
                    .background(fullGradientBrush, RoundedCornerShape(96.dp)),
                contentAlignment = Alignment.Center // Align logo in the center
            ) {
                // The image uses shieldUrl and falls back to shield when that is null. The 72dp
                // crop leaves a 12dp gradient ring inside the 96dp disc.
                ImageGifLoader(
                    data = team.shieldUrl ?: team.shield,
                    modifier = Modifier
                        .size(72.dp)
                        .rotate(-165f)
                        .clip(RoundedCornerShape(72.dp)),
                    contentScale = ContentScale.Crop,
                    placeholder = getPlaceholderShieldByTheme()
                )
            }
            if (selected) {
                // With the outer box aligned TopEnd, the badge sits at the disc's top-right,
                // shifted 4dp left and 2dp down.
                Box(
                    modifier = Modifier
                        .offset(x = (-4).dp, y = 2.dp)
                        .background(buttonBackgroundColor(), RoundedCornerShape(24.dp))
                        .padding(4.dp),
                    contentAlignment = Alignment.Center
                ) {
                    Icon(
                        Icons.Filled.Check,
                        contentDescription = "Check",
                        modifier = Modifier.size(16.dp),
                        tint = ThemeAccessors.colors.primaryButton.text
                    )
                }
            }

        }
        Spacer(modifier = Modifier.height(8.dp))
        Text(
            text = team.name,
            color = primaryTextColor(),
            textAlign = TextAlign.Center,
            style = ThemeAccessors.typography.text10m
        )
        Spacer(modifier = Modifier.height(16.dp))
    }
}
