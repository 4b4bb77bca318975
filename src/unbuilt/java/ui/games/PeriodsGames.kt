/*
 * Draws the fixed-height score area of a match card, with one composable per match phase: error,
 * live, pre-match and post-match. DisplayErrorMatch, DisplayLiveMatch, DisplayPreMatch and
 * DisplayPostMatch each fill the width at 94.dp, so swapping one phase for another keeps the card
 * the same height. The live and post-match views reuse DisplayScores for the two score boxes, and
 * the pre-match and post-match views reuse DisplayDateMatch for the date line. Most colours come
 * from MatchColorsLocal.current and are force-unwrapped, so that local must supply non-null values
 * wherever these composables are used.
 */
package ui.games

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.weldaria.styles.ui.theme.Theme
import app.theme.ThemeAccessors
import app.theme.colors.match.MatchColorRole
import colors.match.MatchColorsLocal
import com.google.android.gms.common.api.internal.a_2
import components.Surface
import football.ui.textColorMatch
import games.GamesItem
import com.weldaria.maker.football.R
import com.weldaria.maker.common.R.string

@Composable
fun DisplayDateMatch(date: String?) {
    // The result of a_2.u is asserted non-null, so a null result throws during composition instead
    // of showing blank text.
    val dateGame = a_2.u(date)!!
    Text(
        text = dateGame,
        style = Theme.typography.text10m,
        color = MatchColorsLocal.current.primary!!
    )
}

@Composable
fun DisplayErrorMatch(gamesItem: GamesItem) {
    // The 94.dp height matches the other phase views, so the card keeps its size when the phase
    // changes.
    Row(
        Modifier
            .fillMaxWidth()
            .height(94.dp),
        Arrangement.Center,
        Alignment.CenterVertically
    ) {
        // The text comes from the item's status error, and fontSize 12.sp overrides the size that
        // the uppercase style would otherwise give.
        Text(
            text = gamesItem.status.error.errorGame(),
            style = ThemeAccessors.typography.text20bUppercase,
            textAlign = TextAlign.Center,
            fontSize = 12.sp,
            color = Color(ThemeAccessors.colors.error().value),
        )
    }
}

@Composable
fun DisplayLiveMatch(gamesItem: GamesItem, timeMatch: String) {
    Column(
        Modifier
            .fillMaxWidth()
            .height(94.dp),
        Arrangement.SpaceEvenly,
        Alignment.CenterHorizontally
    ) {

        DisplayScores(gamesItem)

        // The live badge sits under the scores and pairs a tinted live icon with the running match
        // time.
        Surface(
            color = MatchColorsLocal.current.liveBackground!!,
            shape = RoundedCornerShape(Theme.objectStyle.borderRadius.large),
            modifier = Modifier
                .padding(top = 10.dp)
        ) {
            Row(
                modifier = Modifier
                    .padding(
                        horizontal = 8.8.dp,
                        vertical = 6.7.dp
                    ),
                horizontalArrangement = Arrangement.Start
            ) {
                // The accent colour is read once and used for both the icon tint and the time
                // text, so the two always match.
                val iconColor = MatchColorsLocal.current.accent!!

                Image(
                    painter = painterResource(R.drawable.ic_live),
                    contentDescription = stringResource(string.live),
                    colorFilter = ColorFilter.tint(iconColor),
                    modifier = Modifier.padding(top = 4.dp, end = 4.dp)
                )
                // A single line with an ellipsis keeps a long time string from wrapping and
                // pushing the badge past the fixed 94.dp column.
                Text(
                    text = timeMatch,
                    style = Theme.typography.text10bUppercase,
                    color = iconColor,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )
            }
        }

    }
}

@Composable
fun DisplayPreMatch(gamesItem: GamesItem) {
    // Shown when the match has no start time yet
    var textGame = "- - : - -"
    // The default placeholder text stays only when time is null or empty.
    Column(
        Modifier
            .fillMaxWidth()
            .height(94.dp),
        Arrangement.SpaceEvenly,
        Alignment.CenterHorizontally
    ) {

        Surface(
            color = MatchColorsLocal.current.preBackground!!,
            shape = RoundedCornerShape(Theme.objectStyle.borderRadius.medium),
            modifier = Modifier
                .padding(top = 10.dp)
        ) {

            // textGame is reassigned inside the Surface content before the Text below reads it. If
            // time is non-empty but a_2.s yields null, the text becomes an empty string instead of
            // the placeholder, so the box shows no digits at all.
            if (!gamesItem.time.isNullOrEmpty()) {

                val datePreGame = a_2.s(gamesItem.time)
                textGame = datePreGame?.let { a_2.j(it) } ?: ""
            }

            Text(
                text = textGame,
                color = MatchColorsLocal.current.textColor!!,
                style = Theme.typography.title40,
                modifier = Modifier
                    .background(Color.Transparent)
                    .padding(
                        horizontal = 9.5.dp,
                        vertical = 5.dp,
                    ),
            )
        }

        // The date goes below the time box and inherits DisplayDateMatch's requirement that a_2.u
        // return a non-null value.
        DisplayDateMatch(gamesItem.date)

    }
}

@Composable
fun DisplayPostMatch(gamesItem: GamesItem) {
    Column(
        Modifier
            .fillMaxWidth()
            .height(94.dp),
        Arrangement.SpaceEvenly,
        Alignment.CenterHorizontally
    ) {
        // The post-match view shows the final scores and the date, with no live badge.
        DisplayScores(gamesItem)
        DisplayDateMatch(gamesItem.date)
    }
}

@Composable
fun DisplayScores(gamesItem: GamesItem) {
    // SpaceEvenly places the home score on the left and the away score on the right. Both boxes
    // take their background and text colours from textColorMatch, which is given a different
    // MatchColorRole for each.
    Row(
        Modifier.fillMaxWidth(),
        Arrangement.SpaceEvenly
    ) {

        Surface(
            color = gamesItem.textColorMatch(MatchColorRole.SCORE_BACKGROUND),
            shape = RoundedCornerShape(ThemeAccessors.objectStyle.borderRadius.medium),
            modifier = Modifier
                .padding(top = 10.dp)
        ) {
            Text(
                text = gamesItem.homeScore.toString(),
                color = gamesItem.textColorMatch(MatchColorRole.SCORE_TEXT),
                style = Theme.typography.title40,
                modifier = Modifier
                    .background(Color.Transparent)
                    .padding(
                        horizontal = 13.5.dp,
                        vertical = 5.dp,
                    ),
            )
        }

        // The away box repeats the home box's shape, padding and colour roles, so both scores look
        // the same and only their text differs.
        Surface(
            color = gamesItem.textColorMatch(MatchColorRole.SCORE_BACKGROUND),
            shape = RoundedCornerShape(ThemeAccessors.objectStyle.borderRadius.medium),
            modifier = Modifier
                .padding(top = 10.dp)
        ) {
            Text(
                text = gamesItem.awayScore.toString(),
                color = gamesItem.textColorMatch(MatchColorRole.SCORE_TEXT),
                style = Theme.typography.title40,
                modifier = Modifier
                    .background(Color.Transparent)
                    .padding(
                        horizontal = 13.5.dp,
                        vertical = 5.dp,
                    ),
            )
        }
    }
}
