/*
 * Checks how DataLayerTracker sends one tracked screen or event out to its targets: a
 * TealiumTracker and an in-memory target that records what it would send to Firebase. The tracker
 * gets its technical, video, content and user keys before any event, and each target receives the
 * data under its own key names. The tests also cover the Tealium length cap and the opt-out
 * switch.
 */
package analytics

import analytics.keys.ContentKeys
import analytics.keys.TechnicalKeys
import analytics.keys.VideoKeys
import analytics.models.UserAnalytics
import android.os.Bundle
import app.analytics2.TealiumHolder
import app.analytics2.TealiumTracker
import app.config.AnalyticsScreen
import app.config.PlatformType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class DataLayerTrackerTest {
    /**
     * Keeps each logged event name and bundle in order, so a test can read back exactly what this
     * target received.
     */
    private class FirebaseTarget : TrackingTarget {
        val logged = mutableListOf<Pair<String, Bundle>>()
        override fun splitter() = "_"
        override fun platformType() = PlatformType.FIREBASE
        override fun logEvent(bundle: Bundle, eventName: String) {
            logged += eventName to bundle
        }
    }

    private val firebase = FirebaseTarget()
    /**
     * JUnit builds a new test instance for each test, so every test starts with a fresh tracker
     * and an empty firebase log.
     */
    private val tracker = DataLayerTracker().apply {
        technicalKeys = TechnicalKeys(appVersion = "1.0")
        videoKeys = VideoKeys()
        contentKeys = ContentKeys(language = "en")
        userUpdater = { UserAnalytics(idGuest = "guest-1", email = "fan@example.org") }
        events += TealiumTracker(RuntimeEnvironment.getApplication(), "club")
        events += firebase
    }

    @Test
    fun aScreenViewReachesEveryTargetWithItsOwnKeys() {
        // The category "Liga Femenina" is lowercased and its space dropped, giving the screen name
        // news-categoryligafemenina.
        tracker.trackEvent(SectionUrlBuilder(AnalyticsScreen.NEWS_CATEGORYNAME).buildRoute("Liga Femenina", ""))

        val tealium = TealiumHolder.tealium.tracked.single()
        assertEquals("view", tealium.eventName)
        assertEquals("news-categoryligafemenina", tealium.dataLayer["content.screenName"])
        assertEquals("guest", tealium.dataLayer["user.userType"])
        // Only the length is checked, so the test does not pin the hashed value.
        assertEquals(64, (tealium.dataLayer["user.hashedEmail"] as String).length)
        assertEquals("n/a", tealium.dataLayer["content.eventAction"])
        assertEquals("1", tealium.dataLayer["technical.eventSequence"])

        val (name, bundle) = firebase.logged.single()
        assertEquals("view", name)
        // The "_" splitter is what gives the content_hierarchy1 key here, while Tealium's keys are
        // dotted.
        assertEquals("news", bundle.getString("content_hierarchy1"))
        assertFalse(bundle.containsKey("user_hashedEmail"))
    }

    @Test
    fun anEventIsALinkForTealiumAndItsActionElsewhere() {
        val content = EventBuilder(AnalyticsScreen.MORE_MENU, "more-menu", "Más Info").build()
        tracker.trackEvent(SectionUrlBuilder(AnalyticsScreen.MORE_MENU).buildDefaultRoute(), content)

        assertEquals("link", TealiumHolder.tealium.tracked.single().eventName)
        assertEquals("more_menu", firebase.logged.single().first)
    }

    @Test
    fun tealiumCapsKeyAndValueAt99CharactersAndNothingIsSentWhenOptedOut() {
        val bundle = Bundle().apply { putString("key123", "x".repeat(120)) }
        TealiumTracker(RuntimeEnvironment.getApplication(), "club").logEvent(bundle, "view")
        // The key "key123" has 6 characters, so 93 of the 120 x's remain under a cap of 99 on key
        // and value together.
        assertEquals(93, (TealiumHolder.tealium.tracked.single().dataLayer["key123"] as String).length)

        tracker.optOut.value = true
        tracker.trackEvent(SectionUrlBuilder(AnalyticsScreen.HOME).buildDefaultRoute())
        assertTrue(firebase.logged.isEmpty())
    }
}
