/*
 * Gives the composables inside MatchColorsLocal.Provide one MatchColors, built from the theme
 * colours and an optional group override and handed down through a composition local. Provide
 * reads the theme colours from ThemeHost.ColorsLocal at the point in the composition where it is
 * called, so any nested theme must be set up above it. Readers call current, which gives the
 * all-null default when no Provide encloses them.
 */
package colors.match

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.runtime.staticCompositionLocalOf
import app.theme.ThemeHost
import overrides.ThemeColors

/**
 * The match colours of the nearest [Provide].
 */
object MatchColorsLocal {
    /**
     * A static local: when Provide passes a new value, everything under that provider recomposes
     * instead of only the composables that read it.
     */
    private val local = staticCompositionLocalOf { MatchColors() }

    /**
     * Outside any Provide this returns MatchColors() with every field null, so a reader needs its
     * own fallback colour.
     */
    val current: MatchColors
        @Composable @ReadOnlyComposable get() = local.current

    /**
     * Match colours from the theme: a started match's card on the brand's primary colour, one not
     * started on the card colour. The group override colours win over the theme's.
     */
    @Composable
    fun Provide(overrideColors: ThemeColors, content: @Composable () -> Unit) {
        // The override uses only three values: primary for a started match, surface for cards and
        // onSurface for text. Every other colour always comes from the theme.
        val colors = ThemeHost.ColorsLocal.current
        val values = overrideColors.group?.values
        val started = values?.primary ?: colors.primary.base
        val onStarted = colors.primaryButton.text
        val card = values?.surface ?: colors.card
        val text = values?.onSurface ?: colors.text.primary
        // For example, if the override sets primary to red, both cardBackgroundStarted and
        // homeScoreBackground become red. scoreBackgroundStarted stays the theme's primary.strong
        // and liveBackground stays the accent, so they no longer follow the started card.
        val matchColors = MatchColors(
            cardBackgroundStarted = started,
            cardBackgroundDefault = card,
            competitionTextStarted = onStarted,
            competitionTextDefault = colors.text.secondary,
            venueTextStarted = onStarted,
            venueTextDefault = colors.text.secondary,
            scoreTextStarted = onStarted,
            scoreTextDefault = text,
            scoreBackgroundStarted = colors.primary.strong,
            scoreBackgroundDefault = colors.neutral.soft,
            teamTextStarted = onStarted,
            teamTextDefault = text,
            scoreText = text,
            scoreBackground = colors.neutral.soft,
            liveContent = onStarted,
            liveBackground = colors.accent,
            preBackground = colors.neutral.soft,
            dateText = colors.text.secondary,
            monthText = colors.text.secondary,
            text = text,
            background = card,
            accent = colors.accent,
            attendanceIcon = colors.text.secondary,
            attendanceText = colors.text.secondary,
            goalPlayerText = colors.text.secondary,
            goalMinuteText = colors.text.secondary,
            venueText = colors.text.secondary,
            liveText = onStarted,
            countdownLabel = colors.text.secondary,
            countdownText = text,
            homeScoreBackground = started,
            headerText = text,
            teamName = text,
            defaultText = text,
            winBackground = colors.tertiary.base,
            winText = colors.tertiary.dark,
            drawBackground = colors.neutral.soft,
            drawText = text,
            loseBackground = colors.destructive,
            loseText = onStarted,
        )
        // A Provide nested inside another one hides the outer colours from its content.
        CompositionLocalProvider(local provides matchColors, content = content)
    }
}
