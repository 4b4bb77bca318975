package app.calendar.paged

import colors.match.MatchElementType
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.common.utils.loadGifImage
import app.common.utils.placeholderShieldByTheme
import app.theme.ThemeHost.ObjectStyleLocal
import app.theme.ThemeAccessors
import app.theme.ThemeHost.TypographyLocal
import components.Surface
import football.ui.textColorMatch
import links.LinkTarget
import games.GameEvent
import games.GamesItem
import match.motm.QuaviLorPlayer
import ui.games.ButtonsFooterGames
import widgets.CompetitionText
import widgets.GameCenterInfo
import widgets.ManOfTheMatchBadge

/**
 * Match card whose height is fixed by what it shows: 90dp base, 150dp with man of the match or
 * events, 220dp with both.
 */
@Composable
fun GameTypeList(
    gamesItem: GamesItem,
    month: String = "",
    quaviLor: QuaviLorPlayer? = null,
    ticketClicks: List<(GameEvent, LinkTarget) -> Unit>? = null,
    onGameClick: (GamesItem) -> Unit
){
    Column {
        // The default empty month hides the header, so only the first card of a month passes one.
        if (month.isNotEmpty()){
            MonthName(month = month)
        }
        val props = ObjectStyleLocal.current
        val shape = RoundedCornerShape(props.borderRadius.card)
        val backgroundColor = gamesItem.textColorMatch(
            type = MatchElementType.CARD_BACKGROUND
        )


        //calcolo altezza
        val height =  when {
            (gamesItem.gameStats?.events?.isNullOrEmpty() == false && quaviLor != null) -> 220.dp
            // Reached only when events are null or empty, so a man-of-the-match badge without sale
            // buttons takes 150dp.
            !(quaviLor == null) -> 150.dp
            (gamesItem.gameStats != null) -> if (
                gamesItem.gameStats.events.isNullOrEmpty()) {
                // Stats without events show no sale buttons, so the card keeps the minimal 90dp.
                90.dp
                }  else {
                // Events drive the sale buttons row below, which needs the extra height. Keep this
                // in step with the condition at the buttons.
                150.dp
                }
            else -> 90.dp
        }

        Surface(
            modifier = Modifier
                .fillMaxWidth()
                .height(height)
                .clickable {
                    // The card always takes the tap, but only forwards it when the item is
                    // clickable and has a non-empty link.
                    if (gamesItem.isClickable && (gamesItem.link.isNotEmpty() == true)) {
                        onGameClick(gamesItem)
                    }
                },
            color = backgroundColor,
            shape = shape,
            shadow = true
        ) {
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(ThemeAccessors.spacings.cardPadding)
            ) {
                Column(
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    //titolo
                    Box(modifier = Modifier.fillMaxWidth().align(Alignment.CenterHorizontally)) {
                        // Title reads as "competition · city" on a single centred line.
                        CompetitionText(
                            text = "${gamesItem.competition.name} · ${gamesItem.stadium.city}",
                            modifier = Modifier.align(Alignment.Center),
                            textColor = gamesItem.textColorMatch(MatchElementType.COMPETITION_TEXT),
                            textStyle = ThemeAccessors.typography.competitionLabel,
                        )
                    }
                    //team
                    Box(modifier = Modifier.weight(1f)) {
                        Row(
                            horizontalArrangement = Arrangement.Start
                        ) {
                            // Equal 1.0 weights on both teams keep the centre info centred. With 1
                            // : 0.8 : 1 it gets 0.8/2.8, about 29% of the row.
                            Box(modifier = Modifier.weight(1.0f)) {
                                ShowTeam(
                                    shieldUrl = gamesItem.homeTeam.shield,
                                    nameTeam = gamesItem.homeTeam.shortName,
                                    nameColor = gamesItem.textColorMatch(MatchElementType.TEAM_TEXT),
                                    horizontalArrangement = Arrangement.End
                                )
                            }

                            // al centro
                            GameCenterInfo(
                                gamesItem = gamesItem,
                                modifier = Modifier.weight(0.8f),
                            )
                            // reverse puts the away shield first, so both shields sit next to the
                            // centre info, mirroring the home side.
                            Box(modifier = Modifier.weight(1.0f)) {
                                ShowTeam(
                                    shieldUrl = gamesItem.awayTeam.shield,
                                    nameTeam = gamesItem.awayTeam.shortName,
                                    nameColor = gamesItem.textColorMatch(MatchElementType.TEAM_TEXT),
                                    horizontalArrangement = Arrangement.Start,
                                    reverse = true
                                )
                            }
                        }
                    }

                    // uomo partita
                    quaviLor?.let {
                        ManOfTheMatchBadge(player = it)
                    }

                    // bottoni acquista
                    if (gamesItem.gameStats?.events?.isNullOrEmpty() == false) {
                        // Same condition as the 220dp and 150dp height branches. Changing one
                        // without the other clips or pads the card.
                        ButtonsFooterGames.displayButtonsSale(
                            modifier = Modifier.padding(start = 6.dp, top = 12.dp, end = 6.dp),
                            detailGame = gamesItem.gameStats,
                            ticketClicks = ticketClicks
                        )
                    }
                }
            }
        }
    }
}


@Composable
fun Name(nameTeam: String, nameColor: Color, modifier: Modifier = Modifier) {
    val typography = TypographyLocal.current
    // At most two lines, then ellipsis, so long names cannot grow the fixed-height row.
    Text(
        text = nameTeam,
        modifier = modifier
            .padding(horizontal = 4.dp),
        textAlign = TextAlign.Center,
        color = nameColor,
        style = typography.text10bUppercase,
        overflow = TextOverflow.Ellipsis,
        maxLines = 2
    )
}

@Composable
fun Shield(shieldUrl: String? , nameTeam: String,  modifier: Modifier = Modifier) {
    // A null URL becomes an empty model, and the theme placeholder covers the missing image.
    loadGifImage(
        model = shieldUrl ?: "",
        modifier = modifier
            .size(40.dp),
        contentScale = ContentScale.Fit,
        placeholder = placeholderShieldByTheme,
    )
}

@Composable
fun ShowTeam (shieldUrl: String?, nameTeam: String, nameColor: Color, horizontalArrangement: Arrangement.Horizontal, reverse : Boolean = false) {
    Row(modifier = Modifier
        .fillMaxWidth()
        .height(94.dp), verticalAlignment = Alignment.CenterVertically, horizontalArrangement = horizontalArrangement) {
        // Shield takes 0.5 of 2.0 total weight, a quarter of the team slot, whichever side it is
        // on.
        if (reverse) {
            // Shield INVERTITO
            Shield(shieldUrl, nameTeam, modifier = Modifier.weight(0.5f))
            // Text INVERTITO
            Name(nameTeam, nameColor, modifier = Modifier.weight(1.5f))
        } else {
            // Text
            Name(nameTeam, nameColor, modifier = Modifier.weight(1.5f))

            // Shield
            Shield(shieldUrl, nameTeam, modifier = Modifier.weight(0.5f))
        }
    }
}
