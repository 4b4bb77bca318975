/*
 * Keeps banner UI state per string key for Compose and provides a static helper that reports a
 * banner click or impression to telemetry. The helper normalizes the banner title, builds a label
 * from it and logs one event of the banner type for the given screen.
 */
package com.weldaria.maker.ui.banner.ui

import androidx.compose.runtime.mutableStateMapOf
import androidx.lifecycle.ViewModel
import bannerdata.Banner
import bannerusecase.GetBanner
import common.Resource
import app.session.Session
import errors.ErrorType
import java.text.Normalizer
import telemetry.Telemetry
import telemetry.TelemetryEventBuilder
import telemetry.TelemetryResultBuilder
import telemetryevent.LoginEventType

class BannerViewModel(
    private val session: Session,
    private val getBanner: GetBanner
) : ViewModel() {

    /**
     * Compose snapshot map, so composables that read an entry recompose when that key is put or
     * replaced.
     */
    val bannerStates = mutableStateMapOf<String, BannerState>()

    data class BannerState(
        val loading: Boolean = false,
        val banner: Resource<ErrorType, Banner> = Resource.ResourceLoading(null)
    )

    companion object {

        /**
         * Sends a banner event labelled click-<title>-<id> or impression-<title>.
         * @param[telemetry] The [Telemetry] that receives the event.
         * @param[screenName] The screen name without any transformation
         * @param[banner] The [Banner] to report.
         * @param[clicked] If that is true the impression format will be click else impression.
         */
        fun trackBannerEvent(telemetry:Telemetry, screenName: String, banner: Banner, clicked: Boolean) {
            // Example: "Summer Sale_2" becomes "summersale2". NFD splits accented letters into a
            // base letter plus a combining mark, but the marks are kept. An empty title becomes
            // "n/a".
            val normalizeTitle = when {
                banner.title.isNotEmpty() -> {
                    Normalizer.normalize(banner.title, Normalizer.Form.NFD)
                        .replace(" ", "")
                        .replace("-", "")
                        .replace("_", "")
                        .lowercase()
                }
                else -> "n/a"
            }

            val clickAction = when {
                // Example: title "Summer Sale" with id "42" gives "click-summersale-42", and an
                // empty id gives "click-summersale-n/a". An impression label carries no id.
                clicked -> "click-$normalizeTitle-${if(banner.id.isEmpty()) "n/a" else banner.id}"
                else -> "impression-$normalizeTitle"
            }

            telemetry.logEvent(
                TelemetryEventBuilder(
                    type = LoginEventType.BANNER
                ).forScreen(screenName, ""),
                TelemetryResultBuilder(
                    type = LoginEventType.BANNER,
                    action = "banner",
                    label = clickAction )
                    .build()
            )
        }
    }
}
