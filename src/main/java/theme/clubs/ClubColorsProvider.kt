/*
 * Builds club colors from the host theme's colors and hands them to the wrapped content through
 * LocalClubColors.
 */
package theme.clubs

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.compositionLocalOf
import overrides.ThemeColors
import app.theme.ThemeHost

/**
 * Every color is null when no ProvideClubColors encloses the reader.
 */
val LocalClubColors =
    compositionLocalOf { ClubColors(null, null, null, null, null) }

@Composable
fun ProvideClubColors(
    overrideColors: ThemeColors,
    content: @Composable () -> Unit
) {
    val colors = ThemeHost.ColorsLocal.current
    // The image and text backgrounds both take the same card color, and the three match colors
    // come from the theme's match group.
    val clubColors = ClubColors(
        cardImageBgColor = colors.card,
        spacerColor = colors.match.spacer,
        cardTextBgColor = colors.card,
        teamTextColor = colors.match.teamText,
        venueTextColor = colors.match.venueText,
    )
    CompositionLocalProvider(LocalClubColors provides clubColors) {
        content()
    }
}
