package colors.match

import androidx.compose.ui.graphics.Color

/**
 * The colours of match cards and headers; the "Started" ones apply once a match has begun, the
 * "Default" ones before. Outside MatchColorsLocal.Provide every colour is null.
 */
data class MatchColors(
    val cardBackgroundStarted: Color? = null,
    val cardBackgroundDefault: Color? = null,
    val competitionTextStarted: Color? = null,
    val competitionTextDefault: Color? = null,
    val venueTextStarted: Color? = null,
    val venueTextDefault: Color? = null,
    val scoreTextStarted: Color? = null,
    val scoreTextDefault: Color? = null,
    val scoreBackgroundStarted: Color? = null,
    val scoreBackgroundDefault: Color? = null,
    val teamTextStarted: Color? = null,
    val teamTextDefault: Color? = null,
    /** The score box of a match header. */
    val scoreText: Color? = null,
    val scoreBackground: Color? = null,
    /** The "live" badge. */
    val liveContent: Color? = null,
    val liveBackground: Color? = null,
    /** The badge of a match not started yet. */
    val preBackground: Color? = null,
    val dateText: Color? = null,
    val monthText: Color? = null,
    val text: Color? = null,
    val background: Color? = null,
    val accent: Color? = null,
    val attendanceIcon: Color? = null,
    val attendanceText: Color? = null,
    val goalPlayerText: Color? = null,
    val goalMinuteText: Color? = null,
    val venueText: Color? = null,
    val liveText: Color? = null,
    val countdownLabel: Color? = null,
    val countdownText: Color? = null,
    val homeScoreBackground: Color? = null,
    /** A match's detail header. */
    val headerText: Color? = null,
    val teamName: Color? = null,
    val defaultText: Color? = null,
    /** A team's recent results: won, drawn, lost. */
    val winBackground: Color? = null,
    val winText: Color? = null,
    val drawBackground: Color? = null,
    val drawText: Color? = null,
    val loseBackground: Color? = null,
    val loseText: Color? = null,
)
