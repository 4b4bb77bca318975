package news.colors

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.staticCompositionLocalOf
import app.theme.ThemeAccessors
import overrides.ThemeColors

/**
 * This all-null default is what readers get when no MakerDetailNewsColor provider is above them.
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


    // The recommended list colors use the same override fields (title, meta, socialMeta) as the
    // news list. Only their theme fallbacks differ, so one override sets both lists.
    val colorValues = NewsColorValues(
        newsGroupCountModule = colors.content().background(),
        newsGroupBackground = colors.surface().container(),
        recommendedNewsBackground = colors.surface().container(),
        newsTitleBackground = colors.surface().header(),
        recommendedNewsTitleBackground = colors.surface().accent(),
        newsListTitleColor = overrideColors.newsDetail?.list?.title ?: colors.text().title(),
        newsListMetaColor = overrideColors.newsDetail?.list?.meta ?: colors.text().body(),
        socialMetaColor = overrideColors.newsDetail?.list?.socialMeta ?: colors.text().title(),
        recommendedListTitleColor = overrideColors.newsDetail?.list?.title ?: colors.content().primary(),
        recommendedListMetaColor = overrideColors.newsDetail?.list?.meta ?: colors.content().secondary(),
        socialRecommendedMetaColor = overrideColors.newsDetail?.list?.socialMeta ?: colors.content().secondary()
    )

    // Each grid2 field falls back to the theme on its own, so a partial override is allowed.
    val newsColors = NewsColors(
        screen = overrideColors.news?.grid2?.screen ?: colors.content().background(),
        grid2Background = overrideColors.news?.grid2?.background ?: colors.content().primary(),
        grid2Border = overrideColors.news?.grid2?.border ?: colors.content().primary(),
        grid2TitleColor = overrideColors.news?.grid2?.title ?: colors.content().secondary(),
        grid2MetaDataText = overrideColors.news?.grid2?.metaData ?: colors.content().primary()
    )

    // Both locals are provided together, so the content sees a matching pair of color sets.
    CompositionLocalProvider(
        LocalMakerDetailNewsColors provides colorValues,
        LocalNewsColors provides newsColors
    ) {
        content()
    }
}
