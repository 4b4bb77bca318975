/*
 * Sends each analytics event to every registered TrackingTarget, building a new Bundle per target
 * from the event content, the shared key holders and a fresh user snapshot. The three key holders
 * and userUpdater must be assigned before the first trackEvent call, and targets are added
 * straight to the events list. Each target's platform type decides which extra fields go in.
 * Tealium targets get search, consent, hashed email and technical timing fields, and log under
 * "link" or "view"; other targets log under a name taken from the action. Tealium sends also
 * change technicalKeys by stamping the event time and raising the sequence counter.
 */
package analytics

import android.os.Bundle
import analytics.keys.ContentKeys
import analytics.keys.TechnicalKeys
import analytics.keys.VideoKeys
import analytics.models.AnalyticsHierarchy
import analytics.models.EventContent
import analytics.models.UserAnalytics
import app.config.PlatformType
import kotlinx.coroutines.flow.MutableStateFlow
import util.log.Logger
import java.security.MessageDigest
import java.text.Normalizer
import java.text.Normalizer.Form.NFD
import java.time.Instant
import java.time.format.DateTimeFormatter

class DataLayerTracker
{
    // These holders are shared and mutable and are read on every send; all four lateinit members
    // must be assigned before trackEvent, or accessing them throws
    // UninitializedPropertyAccessException.
    lateinit var technicalKeys: TechnicalKeys
    lateinit var videoKeys: VideoKeys
    lateinit var contentKeys: ContentKeys
    // Called once per target per event, so each Bundle gets the user data as it is at that moment.
    lateinit var userUpdater: () -> UserAnalytics
    // Every target in this list receives every event, in list order.
    val events = ArrayList<TrackingTarget>()
    // When true, trackEvent returns before logging or building anything; the value is read once at
    // the start of each call.
    val optOut = MutableStateFlow(false)

    /**
     * Sends a tracking event to every registered tracking target.
     *
     * @param hierarchy Hierarchical analytics information, see AnalyticsHierarchy
     * @param content Additional content information related to the tracking event, see EventContent; null for a page view
     */
    fun trackEvent(hierarchy: AnalyticsHierarchy, content: EventContent? = null)
    {
        if(optOut.value)
            return

        Logger.d(hierarchy.toString())

        events.forEach { event ->

            val platform = event.platformType()
            val dbInfo = userUpdater()
            // Key names are built as prefix + suffix + field, so a target whose splitter() returns
            // "_" gets "content_eventCategory".
            val suffix = event.splitter()

            val b = Bundle()

            // For a page view the content is null, and these three keys are still put with null
            // values.
            b.putString("content$suffix" + "eventCategory", content?.eventCategory)
            b.putString("content$suffix" + "eventLabel", content?.eventLabel)
            b.putString("content$suffix" + "eventAction", content?.eventAction)

            if(platform == PlatformType.TEALIUM)
                b.putString("content$suffix" + "searchTerm", content?.searchTerm)

            b.putString("content$suffix" + "language", contentKeys.language)

            if(platform == PlatformType.TEALIUM) {
                b.putString("content$suffix" + "searchNumberResults", contentKeys.searchNumberResults)
                b.putString("content$suffix" + "searchPageNavigation", contentKeys.searchPageNavigation)
            }

            val fan = dbInfo.idFan
            // A non-empty fan id marks the user as registered; the guest id is sent either way.
            b.putString("user$suffix" + "userType", if(fan.isNotEmpty()) "registered" else "guest")
            b.putString("user$suffix" + "guestId", dbInfo.idGuest)
            b.putString("user$suffix" + "fanId", fan)

            if(platform == PlatformType.TEALIUM) {

                b.putString("user$suffix" + "profileConsent", if(dbInfo.profileContent) "1" else "0")

                var email = ""
                // Hex-encodes the SHA-256 digest of the email bytes in lowercase, two digits per
                // byte, which gives 64 characters; an empty email sends "n/a" instead.
                if(dbInfo.email.isNotEmpty()) {
                    val bytes = dbInfo.email.toByteArray()
                    val md = MessageDigest.getInstance("SHA-256")
                    val digest = md.digest(bytes)
                    digest.fold("", { str, it -> str + "%02x".format(it) }).also { email = it }
                } else {
                    email = "n/a"
                }

                b.putString(
                    "user$suffix" + "hashedEmail",
                    email
                )
            }

            b.putString("technical$suffix" + "clientId", dbInfo.clientDspId)
            b.putString("technical$suffix" + "appVersion", technicalKeys.appVersion)

            if(platform == PlatformType.TEALIUM) {

                // If formatting fails, the event time falls back to an empty string and the send
                // still goes ahead.
                val df = try {
                    DateTimeFormatter.ISO_INSTANT.format(
                        Instant.now()
                    )
                } catch (ex: Exception) {
                    ex.printStackTrace()
                    ""
                }

                // These values are written back to the shared technicalKeys, so the sequence rises
                // by one for each Tealium target on each call and stays visible to other code
                // afterwards.
                technicalKeys.eventTime = df
                technicalKeys.eventSequence++

                b.putString("technical$suffix" + "environment", technicalKeys.environment)
                b.putString("technical$suffix" + "serviceLevel", technicalKeys.serviceLevel.value)
                b.putString(
                    "technical$suffix" + "datalayerVersion",
                    technicalKeys.datalayerVersion
                )
                b.putString(
                    "technical$suffix" + "eventSequence",
                    technicalKeys.eventSequence.toString()
                )
                b.putString("technical$suffix" + "eventTime", technicalKeys.eventTime)
                b.putString("technical$suffix" + "hostName", technicalKeys.hostName)
                b.putString("technical$suffix" + "assetType", technicalKeys.assetType)
                b.putString("technical$suffix" + "productType", technicalKeys.productType)
                b.putString("technical$suffix" + "tenantName", technicalKeys.tenantName)
                b.putString("technical$suffix" + "assetGroupName", technicalKeys.assetGroupName)
                b.putString("technical$suffix" + "assetName", technicalKeys.assetName)
                b.putString("technical$suffix" + "tenantId", technicalKeys.tenantId)
                b.putString("technical$suffix" + "isWebView", technicalKeys.isWebView.toString())
                b.putString("technical$suffix" + "errorCode", technicalKeys.errorCode)
            }

            b.putString("video$suffix" + "videoId", videoKeys.videoId)
            b.putString("video$suffix" + "videoName", videoKeys.videoName)
            b.putString("video$suffix" + "videoDuration", videoKeys.videoDuration)
            b.putString("video$suffix" + "videoIsLive", videoKeys.isLive.value)


            //step two - hierarchy
            with(hierarchy)
            {
                b.putString("content$suffix" + "hierarchy1", level1)
                b.putString("content$suffix" + "hierarchy2", level2)
                b.putString("content$suffix" + "hierarchy3", level3)
                b.putString("content$suffix" + "hierarchy4", level4)
                b.putString("content$suffix" + "hierarchy5", level5)
                b.putString("content$suffix" + "hierarchy6", level6)

                // Joins the non-empty levels with dashes, so "home", "", "news" gives "home-news";
                // an empty level1 leaves a leading dash. The result is cut to 100 characters.
                StringBuilder().also {

                    if(level1.isNotEmpty())
                        it.append(level1)

                    if(level2.isNotEmpty())
                        it.append("-$level2")

                    if(level3.isNotEmpty())
                        it.append("-$level3")

                    if(level4.isNotEmpty())
                        it.append("-$level4")

                    if(level5.isNotEmpty())
                        it.append("-$level5")

                    if(level6.isNotEmpty())
                        it.append("-$level6")

                }.also {

                    b.putString("content$suffix" + "screenName", it.toString().take(100))
                }
            }

            // Tealium targets use fixed event names. Other targets use the NFD-normalized action
            // with dashes turned into underscores, so "click-home" is logged as "click_home".
            if(content != null) {

                if (event.platformType() == PlatformType.TEALIUM) {
                    event.logEvent(b, "link")
                } else {
                    val ae = Normalizer.normalize(content?.eventAction, NFD)
                    event.logEvent(b, ae.replace("-", "_"))
                }

            } else { //page view when there is no event content

                event.logEvent(b, "view")
            }
        }
    }
}
