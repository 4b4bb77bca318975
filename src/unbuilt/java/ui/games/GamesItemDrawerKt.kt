/*
 * Draws one game as a card, optionally preceded by a month heading. The card's height is the
 * minimum its children need, and three weighted boxes split it into a header, a row with home
 * team, score and away team, and a footer of buttons. The header starts venue resolution on a view
 * model, then reads its `venues` and `stadiums` maps by the game's id: a venue row appears only
 * when a non-empty venue exists, and its tap sends the stadium string to `onStadiumClick`. Both
 * team columns share one private helper, so they get the same fixed size and text style.
 */
package ui.games

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import app.calendar.paged.MonthName
import app.colors.ColorRole
import app.common.utils.getPlaceholderShieldByTheme
import app.common.utils.ImageGifLoader
import app.common.utils.showBiColorBackground
import games.GameStats
import app.theme.ThemeAccessors
import components.Surface
import football.ui.isMatchStarted
import football.ui.textColorMatch
import ui.common.GameScore
import ui.common.StyledText

/**
 * Card taps go to `onGameClick`, while venue taps in the header go to `onStadiumClick` with a
 * stadium string rather than the game. The footer receives `stats`, `actions` and `onGameClick`
 * unchanged.
 */
@Composable
fun GamesItemDrawer(
    gamesItem: games.GamesItem,
    monthName: String = "",
    showBicolorBackground: Boolean = false,
    modifier: Modifier = Modifier,
    stats: GameStats? = null,
    actions: List<ActionForGameScore>? = null,
    onGameClick: (games.GamesItem) -> Unit,
    onStadiumClick: (String) -> Unit,
) {
    // The heading is emitted outside and above the card surface, so with the default empty
    // `monthName` the card is drawn without it.
    if (monthName.isNotEmpty()) {
        MonthName(monthName = monthName)
    }
    val objectStyle = ThemeAccessors.objectStyle
    // `IntrinsicSize.Min` gives the surface a bounded height taken from its content, which the
    // weighted children below need in order to divide space.
    Surface(
        modifier = modifier
            .height(IntrinsicSize.Min)
            .clickable {
                // The click modifier is attached for every item, but the tap reaches `onGameClick`
                // only when `isClickable` is true.
                if (gamesItem.isClickable) {
                    onGameClick(gamesItem)
                }
            },
        shape = RoundedCornerShape(objectStyle.borderRadius.radius()),
        color = gamesItem.textColorMatch(ColorRole.CARD_BACKGROUND),
        shadowElevation = true,
    ) {
        // This is drawn before the `Box`, so the card content is layered on top of the two-colour
        // background.
        if (showBicolorBackground) {
            showBiColorBackground(gamesItem.isMatchStarted)
        }
        Box(modifier = Modifier.fillMaxSize()) {
            Column(verticalArrangement = Arrangement.Top) {
                // The section weights 0.2, 0.4 and 0.45 add up to 1.05, so each gets its share of
                // that total. The header gets about 19%, the teams row about 38% and the footer
                // about 43%.
                Box(
                    modifier = Modifier.weight(0.2f),
                    contentAlignment = Alignment.Center
                ) {
                    ShowHeaderInfoGame(gamesItem, onStadiumClick)
                }
                Box(
                    modifier = Modifier.weight(0.4f),
                    contentAlignment = Alignment.Center
                ) {
                    Row(
                        horizontalArrangement = Arrangement.Start,
                    ) {
                        // `weight` is read at each call, so the row ends up with weights 1, 0.8
                        // and 1 out of 2.8. That gives each team about 36% of the width and the
                        // score about 29%.
                        var weight = 1f
                        Box(
                            modifier = Modifier.weight(weight)
                        ) {
                            ShowHomeTeam(gamesItem)
                        }
                        weight = 0.8f
                        GameScore(
                            modifier = Modifier.weight(weight),
                            gamesItem,
                        )
                        weight = 1f
                        Box(
                            modifier = Modifier.weight(weight)
                        ) {
                            ShowAwayTeam(gamesItem)
                        }
                    }
                }
                Box(
                    modifier = Modifier.weight(0.45f), contentAlignment = Alignment.BottomCenter
                ) {
                    Column(
                        modifier = Modifier.padding(bottom = ThemeAccessors.spacings.size30),
                    ) {
                        // The spacer takes all free height, pushing the footer buttons to the
                        // bottom edge, just above the bottom padding.
                        Spacer(modifier = Modifier.weight(1f))
                        showButtonsFooter(
                            gamesItem, stats, actions, onGameClick
                        )
                    }
                }
            }
        }
    }
}

@Composable
fun ShowAwayTeam(gamesItem: games.GamesItem) {
    displayTeams(
        shield = gamesItem.awayTeam.shield,
        name = gamesItem.awayTeam.name,
        color = gamesItem.textColorMatch(ColorRole.TEAM_TEXT)
    )
}

/**
 * By default `chooseTeamAction` comes from `hiltViewModel()`, which hands every header under the
 * same owner one shared instance. That is why its results are looked up per `gamesItem.id`.
 */
@Composable
fun ShowHeaderInfoGame(
    gamesItem: games.GamesItem,
    onStadiumClick: (String) -> Unit,
    chooseTeamAction: ChooseTeamAction = hiltViewModel()
) {
    // Keyed on the game item, the venue resolution runs once per item shown in this header.
    // Recomposing with a different gamesItem in the same slot runs it again.
    LaunchedEffect(gamesItem) {
        chooseTeamAction.resolveVenueData(gamesItem)
    }
    Column(
        modifier = Modifier.fillMaxWidth().padding(top = ThemeAccessors.spacings.size30),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.SpaceAround,
    ) {
        StyledText(
            color = gamesItem.textColorMatch(ColorRole.COMPETITION_TEXT),
            style = ThemeAccessors.typography.text10bUppercase,
            text = gamesItem.competition.name + " · " + gamesItem.round.name,
        )
        // The venue row appears only once a non-empty venue is stored for this game. Until then
        // the header shows just the competition and round line.
        val enable = !chooseTeamAction.venues[gamesItem.id].isNullOrEmpty()
        if (enable) {
            Row(
                modifier = Modifier.clickable {
                    // A tap does nothing unless a non-empty stadium is stored, even though the
                    // venue text is visible.
                    if (chooseTeamAction.stadiums[gamesItem.id].isNullOrEmpty()
                            .not()
                    ) onStadiumClick(chooseTeamAction.stadiums[gamesItem.id] ?: "")
                },
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                StyledText(
                    color = gamesItem.textColorMatch(ColorRole.VENUE_TEXT),
                    text = chooseTeamAction.venues[gamesItem.id] ?: "",
                )

                // The arrow is always laid out and is only made transparent when there is no
                // stadium, so the venue text stays in the same place either way.
                val enableArrow =
                    chooseTeamAction.stadiums[gamesItem.id].isNullOrEmpty().not()
                val iconColor = if (enableArrow) gamesItem.textColorMatch(ColorRole.VENUE_TEXT)
                else Color.Transparent
                Icon(
                    imageVector = Icons.AutoMirrored.Filled.KeyboardArrowRight,
                    contentDescription = "ArrowForward",
                    tint = iconColor
                )
            }
        }
    }
}

@Composable
fun ShowHomeTeam(gamesItem: games.GamesItem) {
    displayTeams(
        shield = gamesItem.homeTeam.shield,
        name = gamesItem.homeTeam.name,
        color = gamesItem.textColorMatch(ColorRole.TEAM_TEXT)
    )
}

/**
 * Each team column is fixed at 94dp high, with a 56dp shield above the name. A null shield becomes
 * an empty URL, so the theme placeholder is what shows, and long names are cut to two lines with
 * an ellipsis.
 */
@Composable
private fun displayTeams(
    shield: String?,
    name: String,
    color: Color,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .height(94.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Center
    ) {
        ImageGifLoader(
            url = shield ?: "",
            modifier = Modifier.size(56.dp),
            contentScale = ContentScale.Fit,
            placeholder = getPlaceholderShieldByTheme(),
        )
        ThemeAccessors.typography.let {
            Text(
                text = name,
                style = it.text10bUppercase,
                color = color,
                textAlign = TextAlign.Center,
                maxLines = 2,
                overflow = TextOverflow.Ellipsis,
            )
        }
    }
}
