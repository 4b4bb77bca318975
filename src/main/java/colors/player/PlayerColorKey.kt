/*
 * Gives the four player card styles A to D of a players module their colours through
 * LocalCardPlayer. Provide reads the theme colours and the optional player override scale, and it
 * also takes a text colour for card D. The default value leaves every colour null, so a card
 * outside Provide has to fall back on its own colours.
 */
package colors.player

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color
import app.theme.ThemeHost
import overrides.ThemeColors

/**
 * The colours of the player cards A to D of a players module.
 */
object PlayerColorKey {
    /** Outside [Provide], every colour is null. */
    val LocalCardPlayer: ProvidableCompositionLocal<PlayerCardColors> = staticCompositionLocalOf {
        // There are 32 positional nulls, eight for each of cards A to D, matching the 32 colours
        // that Provide names below.
        PlayerCardColors(
            null, null, null, null, null, null, null, null,
            null, null, null, null, null, null, null, null,
            null, null, null, null, null, null, null, null,
            null, null, null, null, null, null, null, null,
        )
    }

    /**
     * Cards A to C sit on the brand's primary and secondary colours; card D sits on the grid, so
     * its text takes [customTextColor] when the grid gives one. The override player colours win
     * over the theme's.
     */
    @Composable
    fun Provide(
        overrideColors: ThemeColors,
        customTextColor: Color? = null,
        content: @Composable () -> Unit,
    ) {
        val colors = ThemeHost.ColorsLocal.current
        // This is the override's player scale, and its base, light, medium, soft and dark steps
        // are used directly when it is present. Because every card from A to C maps the same steps
        // to the same roles, the override gives those three cards identical colours. Only the
        // theme fallbacks tell them apart.
        val player = overrideColors.group?.player
        // Without the override, card B keeps a primary background but takes secondary number, name
        // and stat colours, using strong instead of dark. Card C reverses this, with a secondary
        // background and primary text. Card D's background is always the card colour. Its name,
        // position and stat text never use the override. For example, with customTextColor set to
        // white and no override, cardDNameColor is white and cardDNumberColor is the accent.
        val cards = PlayerCardColors(
            cardABgColor = player?.base ?: colors.primary.base,
            cardAImageBgColor = player?.light ?: colors.primary.light,
            cardANumberBgColor = player?.medium ?: colors.primary.medium,
            cardANameColor = player?.dark ?: colors.primary.dark,
            cardANumberColor = player?.medium ?: colors.primary.medium,
            cardAPositionColor = player?.soft ?: colors.primary.soft,
            cardAStatTitleColor = player?.soft ?: colors.primary.soft,
            cardAStatValueColor = player?.dark ?: colors.primary.dark,
            cardBBgColor = player?.base ?: colors.primary.base,
            cardBImageBgColor = player?.light ?: colors.primary.light,
            cardBNumberBgColor = player?.medium ?: colors.secondary.medium,
            cardBNameColor = player?.dark ?: colors.secondary.strong,
            cardBNumberColor = player?.medium ?: colors.secondary.medium,
            cardBPositionColor = player?.soft ?: colors.secondary.soft,
            cardBStatTitleColor = player?.soft ?: colors.secondary.soft,
            cardBStatValueColor = player?.dark ?: colors.secondary.strong,
            cardCBgColor = player?.base ?: colors.secondary.base,
            cardCImageBgColor = player?.light ?: colors.secondary.light,
            cardCNumberBgColor = player?.medium ?: colors.primary.medium,
            cardCNameColor = player?.dark ?: colors.primary.dark,
            cardCNumberColor = player?.medium ?: colors.primary.medium,
            cardCPositionColor = player?.soft ?: colors.primary.soft,
            cardCStatTitleColor = player?.soft ?: colors.primary.soft,
            cardCStatValueColor = player?.dark ?: colors.primary.dark,
            cardDBgColor = colors.card,
            cardDImageBgColor = player?.light ?: colors.neutral.soft,
            cardDNumberBgColor = player?.base ?: colors.primary.base,
            cardDNameColor = customTextColor ?: colors.text.primary,
            cardDNumberColor = player?.base ?: colors.accent,
            cardDPositionColor = customTextColor ?: colors.text.secondary,
            cardDStatTitleColor = customTextColor ?: colors.text.secondary,
            cardDStatValueColor = customTextColor ?: colors.text.primary,
        )
        // Content inside Provide reads these colours through LocalCardPlayer.current.
        CompositionLocalProvider(LocalCardPlayer provides cards, content = content)
    }
}
