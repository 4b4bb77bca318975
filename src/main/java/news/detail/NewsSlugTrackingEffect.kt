package news.detail

import analytics.DataLayerTracker
import analytics.SectionUrlBuilder
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import app.config.AnalyticsScreen
import news.NewsItem

/**
 * Keyed on Unit, so one event is sent each time this enters composition. Recomposition does not
 * send it again. The article has no slug of its own; its title is sent, which the route builder
 * turns into one.
 */
@Composable
fun NewsSlugTrackingEffect(telemetry: DataLayerTracker, news: NewsItem)= LaunchedEffect (Unit) {
        val contentData = SectionUrlBuilder(AnalyticsScreen.NEWS_SLUG).buildRoute(news.title, "")
        telemetry.trackEvent(contentData, null)
}
