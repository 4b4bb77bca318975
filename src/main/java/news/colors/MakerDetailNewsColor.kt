/*
 * Builds two color sets for the maker detail news screen from the current theme and lets any
 * non-null override win. Both sets are exposed to the given content through composition locals.
 * They are rebuilt on every composition of this function.
 */
package news.colors

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.staticCompositionLocalOf
import app.theme.ThemeAccessors
import overrides.ThemeColors

/**
 * The default is an all-null value set, which readers see outside a MakerDetailNewsColor scope.
 */
val LocalMakerDetailNewsColors = staticCompositionLocalOf {
    NewsColorValues(null, null, null, null, null, null, null, null, null, null, null)
}

@Composable
fun MakerDetailNewsColor(
    overrideColors: ThemeColors,
    content: @Composable () -> Unit
) {

    val colors = ThemeAccessors.colors


    // The first five entries come straight from the theme. The last six use the news detail list
    // override when set, else a theme fallback. Title, meta and social meta overrides each feed
    // two entries, which differ only in fallback.
    val colorValues = NewsColorValues(
        newsGroupCountModule = colors.background,
        newsGroupBackground = colors.surface,
        recommendedNewsBackground = colors.surface,
        newsTitleBackground = colors.surface,
        recommendedNewsTitleBackground = colors.accent,
        newsListTitleColor = overrideColors.newsDetail?.list?.title ?: colors.text.primary,
        newsListMetaColor = overrideColors.newsDetail?.list?.meta ?: colors.text.secondary,
        socialMetaColor = overrideColors.newsDetail?.list?.socialMeta ?: colors.text.primary,
        recommendedListTitleColor = overrideColors.newsDetail?.list?.title ?: colors.primary.base,
        recommendedListMetaColor = overrideColors.newsDetail?.list?.meta ?: colors.secondary.base,
        socialRecommendedMetaColor = overrideColors.newsDetail?.list?.socialMeta ?: colors.secondary.base
    )

    // Each grid2 color falls back to the theme when its override, the grid2 group or the news
    // block is null.
    val newsColors = NewsColors(
        screen = overrideColors.news?.grid2?.screen ?: colors.background,
        grid2Background = overrideColors.news?.grid2?.background ?: colors.primary.base,
        grid2Border = overrideColors.news?.grid2?.border ?: colors.primary.base,
        grid2TitleColor = overrideColors.news?.grid2?.title ?: colors.secondary.base,
        grid2MetaDataText = overrideColors.news?.grid2?.metaData ?: colors.primary.base
    )

    CompositionLocalProvider(
        LocalMakerDetailNewsColors provides colorValues,
        LocalNewsColors provides newsColors
    ) {
        content()
    }
}
