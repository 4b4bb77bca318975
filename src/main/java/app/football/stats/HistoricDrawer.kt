/*
 * Builds a head-to-head summary card for a match with Jetpack Compose. HistoricDrawer stacks a
 * title, the played-games count from ShowMatchesPlayed, a team header, a divider and the stat rows
 * from ShowItemsHistoric. Each stat row takes index 0 of a list as the home figure and index 1 as
 * the away figure, and DisplayItemHistoric lays them out on either side of a localized label. All
 * colours and text styles come from ThemeAccessors.
 */
package app.football.stats

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.theme.ThemeAccessors
import com.weldaria.maker.common.R
import components.Surface
import h2h.H2hMatch
import game.GameDetail

/**
 * Draws the theme's divider line, used to separate the stat rows.
 */
@Composable
fun DisplayDivider() {
    Divider(
        color = ThemeAccessors.colors.divider
    )
}

/**
 * Lays out one stat row. SpaceBetween pins the home total to the left edge and the away total to
 * the right, with the label between them. The label is a string resource id, resolved here with
 * stringResource.
 */
@Composable
fun DisplayItemHistoric(totalHomeTeam: String, totalAwayTeam: String, label: Int) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = totalHomeTeam,
            color = ThemeAccessors.colors.text.secondary,
            style = ThemeAccessors.typography.body10b
        )
        Text(
            text = stringResource(id = label),
            color = ThemeAccessors.colors.text.secondary,
            style = ThemeAccessors.typography.body20
        )
        Text(
            text = totalAwayTeam,
            color = ThemeAccessors.colors.text.secondary,
            style = ThemeAccessors.typography.body10b
        )
    }
}

/**
 * The team names come from match and every number comes from h2hStats. The Box puts its vertical
 * padding outside the clipped, rounded background, so that space is not painted.
 */
@Composable
fun HistoricDrawer(h2hStats: H2hMatch, match: GameDetail) {
    Box(
        modifier = Modifier
            .padding(vertical = 16.dp)
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(16.dp))
                .background(ThemeAccessors.colors.background),
            verticalArrangement = Arrangement.Top
        ) {
            Text(
                text = stringResource(R.string.historic_title),
                color = ThemeAccessors.colors.text.primary,
                style = ThemeAccessors.typography.title40,
            )
            // playedGames is turned into text here because ShowMatchesPlayed only takes a String.
            ShowMatchesPlayed(matchesTotal = h2hStats.playedGames.toString())
            MatchTeamsHeader(
                homeTeam = match.homeTeam,
                awayTeam = match.awayTeam
            )
            Divider(
                color = ThemeAccessors.colors.divider
            )
            ShowItemsHistoric(h2hStats = h2hStats)
        }
    }
}

/**
 * Each list is read at index 0 and index 1, so each list needs at least two entries, or
 * composition fails. For example, wonGames of [3, 5] shows 3 on the left and 5 on the right of the
 * total_victories label.
 */
@Composable
fun ShowItemsHistoric(h2hStats: H2hMatch) {
    Column(
        verticalArrangement = Arrangement.Top
    ) {
        DisplayItemHistoric(
            totalHomeTeam = h2hStats.wonGames[0].toString(),
            totalAwayTeam = h2hStats.wonGames[1].toString(),
            label = R.string.total_victories
        )
        // Dividers go only between rows, so the five rows get four dividers.
        DisplayDivider()
        DisplayItemHistoric(
            totalHomeTeam = h2hStats.homeGamesWon[0].toString(),
            totalAwayTeam = h2hStats.homeGamesWon[1].toString(),
            label = R.string.home_victories
        )
        DisplayDivider()
        DisplayItemHistoric(
            totalHomeTeam = h2hStats.awayGamesWon[0].toString(),
            totalAwayTeam = h2hStats.awayGamesWon[1].toString(),
            label = R.string.away_victories
        )
        DisplayDivider()
        DisplayItemHistoric(
            totalHomeTeam = h2hStats.drawnGames[0].toString(),
            totalAwayTeam = h2hStats.drawnGames[1].toString(),
            label = R.string.draw
        )
        DisplayDivider()
        DisplayItemHistoric(
            totalHomeTeam = h2hStats.lostGames[0].toString(),
            totalAwayTeam = h2hStats.lostGames[1].toString(),
            label = R.string.loses
        )
    }
}

/**
 * Shows the count above its caption, both centred, in a flat Surface whose corner radius comes
 * from the theme's medium border radius.
 */
@Composable
fun ShowMatchesPlayed(matchesTotal: String) {
    val shape = RoundedCornerShape(ThemeAccessors.objectStyle.borderRadius.medium)
    Surface(
        modifier = Modifier.padding(vertical = 16.dp),
        color = ThemeAccessors.colors.surface,
        shape = shape,
        elevated = false
    ) {
        // fillMaxWidth makes the column span the whole Surface, so centring the texts places them
        // in the middle of the card.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(ThemeAccessors.colors.surface)
                .padding(vertical = 12.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Center,
        ) {
            Text(
                text = matchesTotal,
                color = ThemeAccessors.colors.text.primary,
                style = ThemeAccessors.typography.body10
            )
            Text(
                text = stringResource(id = R.string.matches_played),
                color = ThemeAccessors.colors.text.secondary,
                style = ThemeAccessors.typography.body20
            )
        }
    }
}
