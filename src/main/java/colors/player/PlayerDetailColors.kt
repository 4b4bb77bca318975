/*
 * Gives a player's detail page the colours of its three header styles through
 * LocalPlayerDetailColors, built from the theme colours and the optional player override scale.
 * Screens outside ProvidePlayerColors read the all-null default.
 */
package colors.player

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf
import app.theme.ThemeHost
import overrides.ThemeColors

/** Outside [ProvidePlayerColors], every colour is null. */
val LocalPlayerDetailColors: ProvidableCompositionLocal<ModuleStyleDetailPlayer> = staticCompositionLocalOf {
    // There are 21 positional nulls, seven for each of headers A, B and C, matching the colours
    // named below.
    ModuleStyleDetailPlayer(
        null, null, null, null, null, null, null,
        null, null, null, null, null, null, null,
        null, null, null, null, null, null, null,
    )
}

/**
 * The colours of a player's detail page headers: A on the background, B on the brand's primary
 * colour, C over the player's photo. The override player colours win over the theme's.
 */
@Composable
fun ProvidePlayerColors(
    overrideColors: ThemeColors,
    content: @Composable () -> Unit,
) {
    val colors = ThemeHost.ColorsLocal.current
    val player = overrideColors.group?.player
    // The override changes only five colours: header A's name and number, and header B's number,
    // position and stat titles. Header C never uses it. For example, with an override whose dark
    // is black, headerANameColor is black while headerBNameColor stays the primary button text.
    val headers = ModuleStyleDetailPlayer(
        headerALinkColor = colors.accent,
        headerANameColor = player?.dark ?: colors.text.primary,
        headerANumberColor = player?.base ?: colors.accent,
        headerASocialColor = colors.text.primary,
        headerAPositionColor = colors.text.secondary,
        headerAStatTitleColor = colors.text.secondary,
        headerAStatValueColor = colors.text.primary,
        headerBLinkColor = colors.primaryButton.text,
        headerBNameColor = colors.primaryButton.text,
        headerBNumberColor = player?.light ?: colors.primary.light,
        headerBSocialColor = colors.primaryButton.text,
        headerBPositionColor = player?.soft ?: colors.primary.soft,
        headerBStatTitleColor = player?.soft ?: colors.primary.soft,
        headerBStatValueColor = colors.primaryButton.text,
        headerCLinkColor = colors.overlay.title,
        headerCNameColor = colors.overlay.title,
        headerCNumberColor = colors.accent,
        headerCSocialColor = colors.overlay.title,
        headerCPositionColor = colors.overlay.subtitle,
        headerCStatTitleColor = colors.overlay.subtitle,
        headerCStatValueColor = colors.overlay.title,
    )
    // A nested ProvidePlayerColors hides these colours from its own content.
    CompositionLocalProvider(LocalPlayerDetailColors provides headers, content = content)
}
