package news.colors

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.ui.graphics.Color
import app.theme.ThemeHost
import overrides.ThemeColors

/**
 * Fournit les couleurs des éléments mis en avant dans la liste des news.
 *
 * Rôle :
 * - Calcule les couleurs (labels, titres, contenus, transparence, dégradé) selon le style d’item sélectionné.
 */
val LocalHighLightColors = compositionLocalOf {
    // Read outside ProvideHighLightItemColor, every slot of this palette is null.
    ColorPalette(null, null, null, null, null, null, null, null, null, null, null, null)
}

@Composable
fun ProvideHighLightItemColor(
    overrideColors: ThemeColors,
    newsItemStyle: NewsItemStyle? = null,
    content: @Composable () -> Unit
) {
    // Choix du mapping selon le style d’item de news et récupération du thème courant
    val colorParams: ColorPalette = when (newsItemStyle) {
        // NEXTNEWS and every other style, including the default null, go through the same mapper.
        NewsItemStyle.NEXTNEWS -> ThemeColorsMapper.mapColors(overrideColors, ThemeHost.ColorsLocal.current)
        // Only LISTNEWS builds its palette here. Each pair shares one group value but falls back
        // to different theme slots, e.g. title uses accents.primary while titleActive uses
        // colors.secondary. labelVerso is always transparent, and gradient is black at 90% alpha
        // whatever the theme.
        NewsItemStyle.LISTNEWS -> {
            val current = ThemeHost.ColorsLocal.current
            // Couleurs pour la liste classique
            ColorPalette(
                label = overrideColors.group?.values?.primary ?: current.colors.primary,
                labelActive = overrideColors.group?.values?.primary ?: current.colors.primary,
                labelVerso = Color.Transparent,
                gradient = Color.Black.copy(alpha = 0.9f),

                title = overrideColors.group?.values?.secondary ?: current.accents.primary,
                titleActive = overrideColors.group?.values?.secondary ?: current.colors.secondary,
                titleVerso = overrideColors.group?.values?.tertiary ?: current.accents.primary,
                titleRead = overrideColors.group?.values?.tertiary ?: current.colors.secondary,
                content = overrideColors.group?.values?.surface ?: current.accents.secondary,
                contentActive = overrideColors.group?.values?.surface ?: current.colors.tertiary,
                contentVerso = overrideColors.group?.values?.onSurface ?: current.accents.secondary,
                contentRead = overrideColors.group?.values?.onSurface ?: current.colors.tertiary
            )
        }
        else -> ThemeColorsMapper.mapColors(overrideColors, ThemeHost.ColorsLocal.current)
    }
    CompositionLocalProvider(LocalHighLightColors provides colorParams) {
        content()
    }
}
