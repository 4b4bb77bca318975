/*
 * Draws compact match-status blocks for a game card in three states: before kickoff (date label
 * plus a kickoff-time box or a dashed placeholder), after the match (date label plus two score
 * boxes), and live (a badge with icon and elapsed-time text above the same two score boxes). The
 * pre- and post-match blocks share DisplayDateMatch, which turns a yyyy-MM-dd string into a short
 * uppercase label. Every color is read from MatchColorsLocal.current with !!, so the composition
 * must provide that local with non-null entries or these functions throw NullPointerException.
 * None of these functions decides the state; each draws only its own.
 */
package ui.games

import colors.match.MatchColorsLocal
import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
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
import com.google.android.gms.common.api.internal.a_2
import com.weldaria.maker.common.R
import com.weldaria.maker.football.R.drawable
import com.weldaria.styles.ui.theme.Theme
import components.Surface
import games.GamesItem
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Pre-match block: a 94dp column holding the date label and one rounded box with the kickoff time
 * taken from gamesItem.time.
 */
@Composable
fun DisplayPreMatchMini(gamesItem: GamesItem) {
    // The fixed 94dp height with SpaceEvenly spreads the date and the box vertically, so this
    // block matches the post-match block's height on the card.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .height(94.dp),
        verticalArrangement = Arrangement.SpaceEvenly,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        DisplayDateMatch(date = gamesItem.date)
        Spacer(modifier = Modifier.height(5.dp))
        // The 10dp bottom padding sits outside the surface, so it adds space below the box instead
        // of enlarging it.
        Surface(
            modifier = Modifier.padding(bottom = 10.dp),
            color = MatchColorsLocal.current.scoreBackground!!,
            shape = RoundedCornerShape(Theme.objectStyle.borderRadius.scoreBox()),
            clickable = false
        ) {
            // Both null and "" count as no time; a string of only spaces is not empty and goes to
            // the else branch.
            if(gamesItem.time.isNullOrEmpty()) {
                // No time available: show a placeholder
                Text(
                    text = "- - : - -",
                    style = Theme.typography.score,
                    color = MatchColorsLocal.current.scoreText!!,
                    modifier = Modifier
                        .background(color = Color.Transparent)
                        .padding(
                            horizontal = 9.5.dp,
                            vertical = 5.dp,
                        )
                )
            } else {
                // The time passes through a_2.s and then a_2.j; if either step yields null, the
                // safe-call chain falls back to "", which draws an empty box rather than the
                // dashed placeholder.
                val date = gamesItem.time?.let { a_2.s(it) }?.let { a_2.j(it) } ?: ""

                Text(
                    text = date,
                    style = Theme.typography.score,
                    color = MatchColorsLocal.current.scoreText!!,
                    modifier = Modifier
                        .background(color = Color.Transparent)
                        .padding(
                            horizontal = 9.5.dp,
                            vertical = 5.dp,
                        )
                )
            }
        }

    }
}

/**
 * Post-match block: the same 94dp column and date label as the pre-match block, with the home and
 * away scores in two boxes side by side.
 */
@Composable
fun DisplayPostMatchMini(gamesItem: GamesItem) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .height(94.dp),
        verticalArrangement = Arrangement.SpaceEvenly,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        DisplayDateMatch(date = gamesItem.date)
        Spacer(modifier = Modifier.height(5.dp))
        // Arrangement.Start packs the two score boxes to the left of the row; the column's
        // CenterHorizontally then centers the whole row.
        Row(
            horizontalArrangement = Arrangement.Start
        ) {
            // The fixed 32dp width with centered text keeps the home and away boxes the same size
            // whatever the score text's length.
            Surface(
                modifier = Modifier
                    .padding(bottom = 10.dp)
                    .width(32.dp),
                color = MatchColorsLocal.current.scoreBackground!!,
                shape = RoundedCornerShape(Theme.objectStyle.borderRadius.scoreBox()),
                clickable = false
            ) {
                // The score is shown as its toString() form with no extra formatting.
                Text(
                    text = gamesItem.homeScore.toString(),
                    style = Theme.typography.score,
                    color = MatchColorsLocal.current.scoreText!!,
                    modifier = Modifier
                        .background(color = Color.Transparent)
                        .padding(
                            horizontal = 9.5.dp,
                            vertical = 5.dp,
                        ),
                    textAlign = TextAlign.Center
                )
            }
            // An 8dp gap separates the home box from the away box.
            Spacer(modifier = Modifier.width(8.dp))
            Surface(
                modifier = Modifier
                    .padding(bottom = 10.dp)
                    .width(32.dp),
                color = MatchColorsLocal.current.scoreBackground!!,
                shape = RoundedCornerShape(Theme.objectStyle.borderRadius.scoreBox()),
                clickable = false
            ) {
                Text(
                    text = gamesItem.awayScore.toString(),
                    style = Theme.typography.score,
                    color = MatchColorsLocal.current.scoreText!!,
                    modifier = Modifier
                        .background(color = Color.Transparent)
                        .padding(
                            horizontal = 9.5.dp,
                            vertical = 5.dp,
                        ),
                    textAlign = TextAlign.Center
                )
            }
        }
    }
}

/**
 * Live block: fills the parent's height instead of a fixed 94dp and has no date label; timeMatch
 * is shown exactly as passed in.
 */
@Composable
fun DisplayLiveMatchMini(gamesItem: GamesItem, timeMatch: String) {
    // fillMaxHeight makes this block's height depend on its parent, unlike the fixed-height pre-
    // and post-match blocks.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .fillMaxHeight(),
        verticalArrangement = Arrangement.SpaceEvenly,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The badge is fixed at 51 by 20dp, so the icon and the time text must share that width.
        Surface(
            modifier = Modifier
                .padding(top = 10.dp)
                .width(51.dp)
                .height(20.dp),
            color = MatchColorsLocal.current.liveBackground!!,
            shape = RoundedCornerShape(Theme.objectStyle.borderRadius.liveBadge()),
            clickable = false
        ) {
            Row(
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The icon is tinted with liveContent, the same color as the time text, and the
                // string resource gives it a content description for accessibility.
                Image(
                    painter = painterResource(id = drawable.ic_live),
                    contentDescription = stringResource(id = R.string.live),
                    colorFilter = ColorFilter.tint(MatchColorsLocal.current.liveContent!!),
                    modifier = Modifier.padding(end = 4.dp)
                )
                // maxLines = 1 with an ellipsis cuts off a long timeMatch inside the fixed-width
                // badge instead of wrapping it past the 20dp height.
                Text(
                    text = timeMatch,
                    style = Theme.typography.liveTime,
                    color = MatchColorsLocal.current.liveContent!!,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis
                )
            }
        }
        Spacer(modifier = Modifier.height(5.dp))
        // This score row repeats the post-match layout so live and finished games show their
        // scores the same way.
        Row(
            horizontalArrangement = Arrangement.Start
        ) {
            Surface(
                modifier = Modifier
                    .padding(bottom = 10.dp)
                    .width(32.dp),
                color = MatchColorsLocal.current.scoreBackground!!,
                shape = RoundedCornerShape(Theme.objectStyle.borderRadius.scoreBox()),
                clickable = false
            ) {
                Text(
                    text = gamesItem.homeScore.toString(),
                    style = Theme.typography.score,
                    color = MatchColorsLocal.current.scoreText!!,
                    modifier = Modifier
                        .background(color = Color.Transparent)
                        .padding(
                            horizontal = 9.5.dp,
                            vertical = 5.dp,
                        ),
                    textAlign = TextAlign.Center
                )
            }
            Spacer(modifier = Modifier.width(8.dp))
            Surface(
                modifier = Modifier
                    .padding(bottom = 10.dp)
                    .width(32.dp),
                color = MatchColorsLocal.current.scoreBackground!!,
                shape = RoundedCornerShape(Theme.objectStyle.borderRadius.scoreBox()),
                clickable = false
            ) {
                Text(
                    text = gamesItem.awayScore.toString(),
                    style = Theme.typography.score,
                    color = MatchColorsLocal.current.scoreText!!,
                    modifier = Modifier
                        .background(color = Color.Transparent)
                        .padding(
                            horizontal = 9.5.dp,
                            vertical = 5.dp,
                        ),
                    textAlign = TextAlign.Center
                )
            }
        }
    }
}
/**
 * Date label shared by the pre- and post-match blocks: parses date as yyyy-MM-dd, reformats it as
 * abbreviated weekday, day and abbreviated month, then uppercases the result.
 */
@Composable
fun DisplayDateMatch(date: String) {
    // Any failure, such as an empty string or text in another pattern, is caught, and the label
    // becomes "".
    val dateFormat = try {
        // Neither SimpleDateFormat is given a locale, so day and month names follow the default
        // locale; uppercase(Locale.ROOT) then uses locale-neutral case rules. Parsing is lenient
        // by default, so an out-of-range value such as month 13 rolls over into the next year
        // instead of throwing.
        SimpleDateFormat("yyyy-MM-dd")
            .parse(date)
            .let { SimpleDateFormat("EEE. dd MMM.").format(it).uppercase(Locale.ROOT) }
    } catch (e: Throwable) {
        ""
    }
    // The Text is still drawn when the label is empty, so the 8dp top padding and the date style's
    // line height keep their space.
    Text(
        text = dateFormat,
        modifier = Modifier.padding(top = 8.dp),
        style = Theme.typography.date,
        color = MatchColorsLocal.current.dateText!!
    )
}
