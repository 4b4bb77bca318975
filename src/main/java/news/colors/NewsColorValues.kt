package news.colors

import androidx.compose.ui.graphics.Color

/**
 * The colours of an article's own parts: the news group and recommended-news blocks and their
 * title, meta and social lines. Outside MakerDetailNewsColor every colour is null.
 */
data class NewsColorValues(
    val newsGroupCountModule: Color?,
    val newsGroupBackground: Color?,
    val recommendedNewsBackground: Color?,
    val newsTitleBackground: Color?,
    val recommendedNewsTitleBackground: Color?,
    val newsListTitleColor: Color?,
    val newsListMetaColor: Color?,
    val socialMetaColor: Color?,
    val recommendedListTitleColor: Color?,
    val recommendedListMetaColor: Color?,
    val socialRecommendedMetaColor: Color?,
)
