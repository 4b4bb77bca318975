/*
 * Renders a season-statistics panel that compares the home and away teams of a match.
 * SeasonStatListDrawer returns without drawing when there are no team stats. Otherwise it draws a
 * titled surface card holding a teams header and then SeasonStatDrawer. SeasonStatDrawer matches
 * each team's id against the first two TeamSeasonStats entries. If either team has no match it
 * shows an error view; otherwise it draws one row per stat read through getStatValue, then a cards
 * row. Because SeasonStatDrawer reads accumulatedStats[0] unconditionally, it relies on its
 * caller's empty check.
 */
package app.football.stats

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.repositories.ErrorResult
import errors.ErrorView
import com.weldaria.maker.common.R
import game.GameDetail
import seasonstats.SeasonStats
import seasonstats.TeamSeasonStats
import app.theme.ThemeAccessors

/**
 * Display season stats.
 *
 * @param accumulatedStats the stat data
 * @param match the match
 */
@Composable
fun SeasonStatDrawer(accumulatedStats: List<TeamSeasonStats>, match: GameDetail) {
    // Pick each team's stats by matching its id against the first two entries
    val homeSeasonStats = when (match.homeTeam.id) {
        // Each team's stats are matched by id, so the order of the first two entries does not
        // matter. A missing second entry matches no team.
        accumulatedStats[0].team.id -> accumulatedStats[0].stats
        accumulatedStats.getOrNull(1)?.team?.id -> accumulatedStats[1].stats
        else -> null
    }

    // The away team is matched the same way as the home team. A list holding only one team's entry
    // therefore leaves the other side null.
    val awaySeasonStats = when (match.awayTeam.id) {
        // Indexing entry 0 throws on an empty list; SeasonStatListDrawer's isEmpty check is what
        // keeps this reachable only with at least one entry.
        accumulatedStats[0].team.id -> accumulatedStats[0].stats
        accumulatedStats.getOrNull(1)?.team?.id -> accumulatedStats[1].stats

        else -> null
    }

    // Either side missing ends the composable with an error view carrying an empty message. No
    // partial table is drawn with one column blank.
    if (homeSeasonStats == null || awaySeasonStats == null) {
        ErrorView(ErrorResult.MessageAndIndexError(""))
        return
    }

    Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        // The trailing true is passed only for the possession, shooting-accuracy and
        // passing-accuracy rows. Every other row uses DisplayStat's default for that parameter.
        DisplayStat(
            R.string.possession,
            getStatValue(homeSeasonStats, "possession"),
            getStatValue(awaySeasonStats, "possession"),
            true
        )

        DisplayStat(
            R.string.shots,
            getStatValue(homeSeasonStats, "totalShots"),
            getStatValue(awaySeasonStats, "totalShots")
        )

        DisplayStat(
            R.string.shots_target,
            getStatValue(homeSeasonStats, "shotsOnTarget"),
            getStatValue(awaySeasonStats, "shotsOnTarget")
        )

        DisplayStat(
            R.string.shot_on_target_percentage,
            getStatValue(homeSeasonStats, "shootingAccuracy"),
            getStatValue(awaySeasonStats, "shootingAccuracy"),
            true
        )

        DisplayStat(
            R.string.total_passes,
            getStatValue(homeSeasonStats, "totalPasses"),
            getStatValue(awaySeasonStats, "totalPasses")
        )

        DisplayStat(
            R.string.passing_accuracy,
            getStatValue(homeSeasonStats, "passingAccuracy"),
            getStatValue(awaySeasonStats, "passingAccuracy"),
            true
        )

        DisplayStat(
            R.string.corners,
            getStatValue(homeSeasonStats, "cornersTaken"),
            getStatValue(awaySeasonStats, "cornersTaken")
        )

        // The throw-ins row sums two keys, and a missing key counts as 0. For example, 12 to own
        // players plus a missing opposition value gives 12. Unlike the other rows, this one never
        // passes null.
        DisplayStat(
            R.string.throw_ins,
            (getStatValue(homeSeasonStats, "throwInstoOwnPlayer") ?: 0f) + (getStatValue(
                homeSeasonStats,
                "throwInstoOppositionPlayer"
            ) ?: 0f),
            (getStatValue(awaySeasonStats, "throwInstoOwnPlayer") ?: 0f) + (getStatValue(
                awaySeasonStats,
                "throwInstoOppositionPlayer"
            ) ?: 0f)
        )

        DisplayStat(
            R.string.recoveries,
            getStatValue(homeSeasonStats, "recoveries"),
            getStatValue(awaySeasonStats, "recoveries")
        )

        DisplayStat(
            R.string.penalties_favor,
            getStatValue(homeSeasonStats, "penaltiesTaken"),
            getStatValue(awaySeasonStats, "penaltiesTaken")
        )

        DisplayStat(
            R.string.penalties_goal_favor,
            getStatValue(homeSeasonStats, "penaltyGoals"),
            getStatValue(awaySeasonStats, "penaltyGoals")
        )

        DisplayStat(
            R.string.penalties_against,
            getStatValue(homeSeasonStats, "penaltiesConceded"),
            getStatValue(awaySeasonStats, "penaltiesConceded")
        )

        DisplayStat(
            R.string.penalties_goal_against,
            getStatValue(homeSeasonStats, "penaltyGoalsConceded"),
            getStatValue(awaySeasonStats, "penaltyGoalsConceded")
        )

        DisplayStat(
            R.string.fouls,
            getStatValue(homeSeasonStats, "totalFoulsWon"),
            getStatValue(awaySeasonStats, "totalFoulsWon")
        )

        DisplayStat(
            R.string.offsides,
            getStatValue(homeSeasonStats, "offsides"),
            getStatValue(awaySeasonStats, "offsides")
        )

        // The arguments must follow this order: home yellow, home red, away yellow, away red. Red
        // cards are read from totalRedCards, not a plain red-card key.
        CardsRow(
            getStatValue(homeSeasonStats, "yellowCards"),
            getStatValue(homeSeasonStats, "totalRedCards"),
            getStatValue(awaySeasonStats, "yellowCards"),
            getStatValue(awaySeasonStats, "totalRedCards")
        )
    }
}

/**
 * Entry point for the panel. It takes the whole SeasonStats object but passes only its teamStats
 * list down.
 */
@Composable
fun SeasonStatListDrawer(match: GameDetail, accumulatedStats: SeasonStats) {
    // An empty teamStats list draws nothing at all, not even the title. This guard also prevents
    // the index-0 access in SeasonStatDrawer from failing.
    if (accumulatedStats.teamStats.isEmpty()) return
    Box(
        modifier = Modifier.padding(vertical = 16.dp)
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(MaterialTheme.colorScheme.surface)
                .padding(16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The title is kept to one line and ellipsized, so a long localized string cannot push
            // the layout down.
            Text(
                stringResource(R.string.season_stats),
                modifier = Modifier.padding(bottom = 8.dp),
                color = MaterialTheme.colorScheme.onSurface,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = ThemeAccessors.typography.title50,
            )
            MatchTeamsHeader(match.homeTeam, match.awayTeam)
            // The team order comes from match, not from the list order. This is why entries can
            // arrive in either order.
            SeasonStatDrawer(accumulatedStats.teamStats, match)
        }
    }
}
