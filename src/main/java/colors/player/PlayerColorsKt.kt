/*
 * Builds a PlayerListColors palette and provides it to its content through LocalPlayerColors. Each
 * card slot uses a shade from the override player colors when present, otherwise a shade of the
 * current theme colors. The gallery value chooses which card slots are filled.
 */
package colors.player

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf
import overrides.ThemeColors
import app.theme.ThemeHost
import app.theme.ThemeMode

/**
 * Content composed outside any provider reads a fresh PlayerListColors() built from its
 * constructor defaults; as a static local, providing a new value recomposes the whole provided
 * subtree.
 */
val LocalPlayerColors: ProvidableCompositionLocal<PlayerListColors> = staticCompositionLocalOf { PlayerListColors() }

/**
 * The gallery defaults to null, which takes the non-team branch and fills cards A, B and C.
 */
@Composable
fun MakerListPlayerColor(
    overridesColors: ThemeColors,
    gallery: Gallery? = null,
    content: @Composable () -> Unit
) {
    // Theme colors supply every fallback shade when no override is present.
    val colors = ThemeHost.ColorsLocal.current
    // If either group or player is null, playerColor is null and every slot falls back to the
    // theme.
    val playerColor = overridesColors.group?.player
    // In the else branch, card C's name and number fall back to neutral.light in LIGHT mode and to
    // primary.dark otherwise, while its position falls back to secondary.strong.
    val teamModuleA =
        when (gallery) {
            // This branch sets only card A and B slots, so card C keeps the constructor's
            // defaults.
            Gallery.TEAM_DETAIL_LIST_PLAYER -> PlayerListColors(
                cardABgColor = playerColor?.base ?: colors.primary.base,
                cardAImageBgColor = playerColor?.light ?: colors.primary.light,
                cardANameColor = playerColor?.dark ?: colors.primary.dark,
                cardANumberColor = playerColor?.medium ?: colors.primary.medium,
                cardAPositionColor = playerColor?.soft ?: colors.primary.soft,

                cardBBgColor = playerColor?.base ?: colors.primary.base,
                cardBImageBgColor = playerColor?.light ?: colors.primary.light,
                cardBNameColor = playerColor?.dark ?: colors.secondary.strong,
                cardBNumberColor = playerColor?.medium ?: colors.secondary.medium,
                cardBPositionColor = playerColor?.soft ?: colors.secondary.soft,
            )
            else -> PlayerListColors(
                cardABgColor = playerColor?.base ?: colors.primary.base,
                cardAImageBgColor = playerColor?.light ?: colors.primary.light,
                cardANameColor = playerColor?.dark ?: colors.primary.dark,
                cardANumberColor = playerColor?.medium ?: colors.primary.medium,
                cardAPositionColor = playerColor?.soft ?: colors.primary.soft,

                cardBBgColor = playerColor?.base ?: colors.primary.base,
                cardBImageBgColor = playerColor?.light ?: colors.primary.light,
                cardBNameColor = playerColor?.dark ?: colors.secondary.strong,
                cardBNumberColor = playerColor?.medium ?: colors.secondary.medium,
                cardBPositionColor = playerColor?.soft ?: colors.secondary.soft,

                cardCBgColor = playerColor?.base ?: colors.primary.base,
                cardCImageBgColor = playerColor?.light ?: colors.primary.light,
                cardCNameColor = playerColor?.dark
                    ?: if (ThemeHost.ThemeLocal.current == ThemeMode.LIGHT) colors.neutral.light else colors.primary.dark,
                cardCNumberColor = playerColor?.medium
                    ?: if (ThemeHost.ThemeLocal.current == ThemeMode.LIGHT) colors.neutral.light else colors.primary.dark,
                cardCPositionColor = playerColor?.soft ?: colors.secondary.strong
            )
        }
    // Only content composed inside this block sees the built palette.
    CompositionLocalProvider(LocalPlayerColors provides teamModuleA) {
        content()
    }
}
