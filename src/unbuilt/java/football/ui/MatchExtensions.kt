/*
 * Compose helpers for match UI pick a player's display name and choose match element colours by
 * whether the game has started. textColorMatch reads the MatchColorsLocal composition local, so it
 * must run during composition, and each of its branches switches on isMatchStarted.
 */
package football.ui

import app.theme.colorOrUnspecified
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import games.GamesItem
import colors.match.MatchColorsLocal
import colors.match.MatchElementType
import ui.games.GameStatus
import app.theme.ThemeHost
import players.PlayerItem

// Returns the nickname, or the name when the nickname is empty; empty when there is no nickname at all
fun PlayerItem.getDisplayName(): String {
    // A null playerName or a null nickname returns an empty string at once, so the name is never
    // consulted in that case.
    val nick = this.playerName?.nickname ?: return ""
    // An empty nickname falls back to name, and to an empty string when name is null.
    return if (nick.isEmpty()) (this.playerName?.name ?: "") else nick
}

// Utils for MatchColors
@Composable
fun textColorMatch(gamesItem: GamesItem, matchElementType: MatchElementType): Long {
    // Each listed element type takes its Started colour when the match has started and its Default
    // colour otherwise, passed through colorOrUnspecified.
    return when (matchElementType) {
        // Both card background variants share one pair of colours.
        MatchElementType.CARD_BACKGROUND,
        MatchElementType.CARD_BACKGROUND_MINI -> if (gamesItem.isMatchStarted()) {
            colorOrUnspecified(MatchColorsLocal.current.cardBackgroundStarted)
        } else {
            colorOrUnspecified(MatchColorsLocal.current.cardBackgroundDefault)
        }

        MatchElementType.COMPETITION_TEXT -> if (gamesItem.isMatchStarted()) {
            colorOrUnspecified(MatchColorsLocal.current.competitionTextStarted)
        } else {
            colorOrUnspecified(MatchColorsLocal.current.competitionTextDefault)
        }

        MatchElementType.VENUE_TEXT -> if (gamesItem.isMatchStarted()) {
            colorOrUnspecified(MatchColorsLocal.current.venueTextStarted)
        } else {
            colorOrUnspecified(MatchColorsLocal.current.venueTextDefault)
        }

        MatchElementType.SCORE_TEXT -> if (gamesItem.isMatchStarted()) {
            colorOrUnspecified(MatchColorsLocal.current.scoreTextStarted)
        } else {
            colorOrUnspecified(MatchColorsLocal.current.scoreTextDefault)
        }

        MatchElementType.SCORE_BACKGROUND -> if (gamesItem.isMatchStarted()) {
            colorOrUnspecified(MatchColorsLocal.current.scoreBackgroundStarted)
        } else {
            colorOrUnspecified(MatchColorsLocal.current.scoreBackgroundDefault)
        }

        MatchElementType.TEAM_TEXT -> if (gamesItem.isMatchStarted()) {
            colorOrUnspecified(MatchColorsLocal.current.teamTextStarted)
        } else {
            colorOrUnspecified(MatchColorsLocal.current.teamTextDefault)
        }

        else -> if (gamesItem.isMatchStarted()) {
            // Element types not listed above use theme palette colours instead: brand accent when
            // started, neutral text otherwise.
            ThemeHost.ColorsLocal.current.brandPalette().accent
        } else {
            ThemeHost.ColorsLocal.current.neutralPalette().text
        }

    }
}

/**
 * Started state comes only from GameStatus.isStarted applied to the game's status.
 */
fun GamesItem.isMatchStarted(): Boolean = GameStatus.isStarted(this.game.status)
