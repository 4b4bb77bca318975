/*
 * Renders a match-statistics card in Compose: MatchStatListDrawer draws a title and team header,
 * then MatchStatDrawer lays out one row per statistic for home and away. Each row's values are
 * looked up by key in the first team entry's stats object, which is read as a Map. Missing or
 * badly typed entries never throw: findStatValue yields null, while getStatValue and
 * computePassingAccuracy yield 0f.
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
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.weldaria.maker.common.R
import game.GameDetail
import stats.StatsMatch
import app.theme.ThemeAccessors
import java.math.RoundingMode
import java.text.DecimalFormat

@Composable
fun MatchStatDrawer(statsMatch: StatsMatch) {
    // Indexing [0] throws on an empty team list; MatchStatListDrawer checks both lists are
    // non-empty before calling this.
    val homeStats = statsMatch.homeTeam[0].stats
    val awayStats = statsMatch.awayTeam[0].stats
    Column(verticalArrangement = Arrangement.Top, modifier = Modifier) {
        // The final flag is true only for the possession and passing-accuracy rows and false for
        // every count row.
        DisplayStat(R.string.possession, findStatValue(homeStats, "possessionPercentage"), findStatValue(awayStats, "possessionPercentage"), true)
        DisplayStat(R.string.shots, findStatValue(homeStats, "totalScoringAtt"), findStatValue(awayStats, "totalScoringAtt"), false)
        DisplayStat(R.string.shots_target, findStatValue(homeStats, "ontargetScoringAtt"), findStatValue(awayStats, "ontargetScoringAtt"), false)
        DisplayStat(R.string.total_passes, findStatValue(homeStats, "totalPass"), findStatValue(awayStats, "totalPass"), false)
        DisplayStat(R.string.passing_accuracy, computePassingAccuracy(homeStats), computePassingAccuracy(awayStats), true)
        DisplayStat(R.string.corners, findStatValue(homeStats, "wonCorners"), findStatValue(awayStats, "wonCorners"), false)
        DisplayStat(R.string.throw_ins, findStatValue(homeStats, "totalThrows"), findStatValue(awayStats, "totalThrows"), false)
        DisplayStat(R.string.recoveries, findStatValue(homeStats, "ballRecovery"), findStatValue(awayStats, "ballRecovery"), false)
        DisplayStat(R.string.saves, findStatValue(homeStats, "saves"), findStatValue(awayStats, "saves"), false)
        DisplayStat(R.string.fouls, findStatValue(homeStats, "fkFoulLost"), findStatValue(awayStats, "fkFoulLost"), false)
        DisplayStat(R.string.offsides, findStatValue(homeStats, "totalOffside"), findStatValue(awayStats, "totalOffside"), false)
        // Cards use getStatValue, so a missing card count arrives as 0f rather than null.
        CardsRow(getStatValue(homeStats, "totalYelCard"), getStatValue(homeStats, "totalRedCard"), getStatValue(awayStats, "totalYelCard"), getStatValue(awayStats, "totalRedCard"))
    }
}

/**
 * Returns null when the input is not a Map, the key is absent, or its value is not a Number. The
 * cast failure is caught before result is assigned, so it yields null.
 */
fun findStatValue(statsMatch: Any, key: String): Float? {
    var result: Float? = null
    try {
        val mapValue = if (statsMatch is Map<*, *>) statsMatch else null
        if (mapValue != null) {
            var found: Float? = null
            for ((k, value) in mapValue) {
                if (k is String && k == key) {
                    // Map keys are unique, so at most one entry matches and the loop only serves
                    // as a key lookup.
                    found = (value as Number).toDouble().toFloat()
                }
            }
            result = found
        }
    } catch (e: Exception) { }
    return result
}

/**
 * Unlike findStatValue, this falls back to 0f, and a non-numeric value is skipped by the safe cast
 * instead of throwing.
 */
fun getStatValue(o: Any?, key: String): Float {
    var result = 0f
    try {
        val mapValue = if (o is Map<*, *>) o else null
        if (mapValue != null) {
            for ((k, value) in mapValue) {
                if (k is String && k == key) {
                    result = (value as? Number)?.toFloat() ?: result
                }
            }
        }
    } catch (e: Exception) { }
    return result
}

/**
 * Any exception in lookup, formatting or parsing makes the function return 0f. An absent
 * accuratePass counts as 0, so the result is 0.
 */
fun computePassingAccuracy(o: Any?): Float {
    return try {
        val mapValue = if (o is Map<*, *>) o else null
        var accuratePass = 0f
        var totalPass = 0f
        if (mapValue != null) {
            for ((k, value) in mapValue) {
                if (k is String) {
                    if (k == "accuratePass") accuratePass = (value as Number).toFloat()
                    else if (k == "totalPass") totalPass = (value as Number).toFloat()
                }
            }
        }
        // The pattern keeps at most two decimals with HALF_UP rounding. For example, 412 accurate
        // of 500 total gives 82.4, and 2 of 3 gives 66.666… formatted as "66.67".
        val df = DecimalFormat("#.##")
        df.roundingMode = RoundingMode.HALF_UP
        // The quotient goes through formatting and back to Float so the returned value carries the
        // rounding.
        val formatted = df.format(accuratePass * 100 / totalPass)
        // Locale-formatted output may use Arabic-Indic digits or other separators; normalise before parsing.
        formatted
            .replace("٠", "0")
            .replace("١", "1")
            .replace("٢", "2")
            .replace("٣", "3")
            .replace("٤", "4")
            .replace("٥", "5")
            .replace("٦", "6")
            .replace("٧", "7")
            .replace("٨", "8")
            .replace("٩", "9")
            .replace("٫", ".")
            .replace(",", ".")
            .toFloat()
    } catch (e: Exception) { 0f }
}

@Composable
fun MatchStatListDrawer(match: GameDetail, statsMatch: StatsMatch) {
    // Nothing is drawn unless both sides have stats, which protects the [0] indexing in
    // MatchStatDrawer.
    if (statsMatch.homeTeam.isNotEmpty() && statsMatch.awayTeam.isNotEmpty()) {
        var modifier: Modifier = Modifier
        modifier = modifier.padding(vertical = 16.dp)
        // The Box carries only the vertical padding, so the surface background painted by the
        // inner Column stops inside that gap.
        Box(modifier = modifier) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(color = MaterialTheme.colorScheme.surface)
                    .padding(all = 16.dp),
                verticalArrangement = Arrangement.Top,
            ) {
                val titleStyle = ThemeAccessors.typography.title40
                val textColor = MaterialTheme.colorScheme.onSurface
                // The title is clipped to one line with an ellipsis and sits 8dp above the team
                // header.
                Text(
                    overflow = TextOverflow.Ellipsis,
                    text = stringResource(R.string.match_stats),
                    color = textColor,
                    style = titleStyle,
                    maxLines = 1,
                    modifier = Modifier.padding(bottom = 8.dp),
                )
                // The team header is drawn before the stat rows so the home and away columns line
                // up under the team names.
                MatchTeamsHeader(match.homeTeam, match.awayTeam)
                MatchStatDrawer(statsMatch = statsMatch)
            }
        }
    }
}
