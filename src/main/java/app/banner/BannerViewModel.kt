/*
 * Keeps banner fetch results per module key in a snapshot state map that BannerScreen reads, and
 * builds analytics events for banner impressions and clicks. getBanner writes a loading entry,
 * awaits the use case with the session ISO code, then overwrites the entry with the result.
 * trackBannerEvent turns the banner name into an action label and sends it to the tracker.
 */
package app.banner

import analytics.DataLayerTracker
import analytics.EventBuilder
import analytics.SectionUrlBuilder
import androidx.compose.runtime.mutableStateMapOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.banner.domain.GetBannerUseCase
import app.banner.model.Banner
import app.config.AnalyticsScreen
import app.session.Session
import data.mapper.concatenate
import app.page.Preset
import app.repositories.ErrorResult
import either.Either
import either.Either.Right
import java.text.Normalizer
import java.util.regex.Pattern
import kotlinx.coroutines.launch

class BannerViewModel(
    private val session: Session,
    private val getBanner: GetBannerUseCase
) : ViewModel() {
    /**
     * Several modules can share this map because each one writes under its own concatenated preset
     * key, and every write recomposes the readers.
     */
    val bannerStates = mutableStateMapOf<String, BannerState>()

     fun getBanner(preset: Preset, id: String) {
         viewModelScope.launch {
             val key = preset.concatenate()
             // The loading entry keeps the default Right(null), so the screen shows nothing and
             // reports no status until the result arrives.
             bannerStates[key] = BannerState(loading = true)
             // A null session ISO code is sent as an empty string.
             val bannerResult = getBanner.invoke(id, session.isoCode.orEmpty())
                 bannerStates[key] = BannerState(loading = false, banner = bannerResult)
         }
     }

     data class BannerState(
        val loading: Boolean = false,
        val banner: Either<ErrorResult, Banner?> = Right(null)
    )

    fun trackBannerEvent(
        telemetry: DataLayerTracker,
        screenName: String,
        banner: Banner,
        isClick: Boolean
    ) {
        val bannerName = banner.name

        /**
         * Example: "Promo Été-2" is decomposed and has its spaces, hyphens and underscores
         * removed, is lowercased, and then loses its combining accents, giving "promoete2". An
         * empty name becomes "n/a".
         */
        val cleanedBannerName = if (bannerName.isNotEmpty()) {
            Pattern.compile("\\p{InCombiningDiacriticalMarks}+").matcher(
                Normalizer.normalize(
                    Normalizer.normalize(bannerName, Normalizer.Form.NFD)
                        .replace(" ", "")
                        .replace("-", "")
                        .replace("_", "")
                        .lowercase(),
                    Normalizer.Form.NFD
                )
            ).replaceAll("")
        } else {
            "n/a"
        }

        /**
         * This gives "click-promoete2-<url>", with "n/a" used for an empty url, or
         * "impression-promoete2".
         */
        val actionName = if (isClick) {
            val bannerUrl = banner.url
            "click-$cleanedBannerName-${bannerUrl.ifEmpty { "n/a" }}"
        } else {
            "impression-$cleanedBannerName"
        }

        /**
         * The hierarchy is the banner section route with screenName as its first extra.
         */
        telemetry.trackEvent(
            hierarchy = SectionUrlBuilder(
                name = AnalyticsScreen.BANNER
            ).buildRoute(
                extra = screenName,
                extra2 = ""
            ),
            content = EventBuilder(
                type = AnalyticsScreen.BANNER,
                category = "banner",
                name = actionName
            ).build()
        )
    }
}
