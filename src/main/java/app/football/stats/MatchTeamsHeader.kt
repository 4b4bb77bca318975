package app.football.stats

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.common.utils.ImageGifLoader
import app.theme.ThemeAccessors
import com.weldaria.maker.common.R
import games.TeamMatch

/**
 * The two teams above a stats table: the home team's shield and name on the left, the away
 * team's on the right, in the order of the rows below.
 */
@Composable
fun MatchTeamsHeader(homeTeam: TeamMatch, awayTeam: TeamMatch) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 8.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        TeamLabel(homeTeam)
        TeamLabel(awayTeam)
    }
}

@Composable
private fun TeamLabel(team: TeamMatch) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        ImageGifLoader(
            data = team.shield,
            modifier = Modifier.size(24.dp),
            contentScale = ContentScale.Fit,
            placeholder = R.drawable.placeholder_shield_light
        )
        Text(
            text = team.shortName.ifEmpty { team.name },
            modifier = Modifier.padding(start = 8.dp),
            color = ThemeAccessors.colors.text.primary,
            style = ThemeAccessors.typography.body10b,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis
        )
    }
}

/**
 * The cards rows closing a stats table: yellow and red cards of the home team on the left and of
 * the away team on the right.
 */
@Composable
fun CardsRow(homeYellow: Float, homeRed: Float, awayYellow: Float, awayRed: Float) {
    DisplayStat(R.string.yellow_cards, homeYellow, awayYellow)
    DisplayStat(R.string.red_cards, homeRed, awayRed)
}
