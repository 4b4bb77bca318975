/*
 * Checks that NewsSlugTrackingEffect sends exactly one analytics event for an article, with a slug
 * made from the article's title. A DataLayerTracker is given technical, video and content keys, a
 * user provider and a recording Target as its only event sink. The effect is composed, the test
 * waits for composition to go idle, and it then reads the single bundle that Target captured.
 */
package news.detail

import analytics.DataLayerTracker
import analytics.TrackingTarget
import analytics.keys.ContentKeys
import analytics.keys.TechnicalKeys
import analytics.keys.VideoKeys
import analytics.models.UserAnalytics
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import app.config.PlatformType
import content.hostActivity
import content.newsItem
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class NewsSlugTrackingEffectTest {
    private val compose = createAndroidComposeRule<ComponentActivity>()
    @get:Rule val rules: RuleChain = RuleChain.outerRule(hostActivity()).around(compose)

    /**
     * Target keeps every bundle passed to logEvent, in order, and ignores the event name, so the
     * test can inspect exactly what the tracker emitted.
     */
    private class Target : TrackingTarget {
        val logged = mutableListOf<Bundle>()
        override fun splitter() = "_"
        override fun platformType() = PlatformType.FIREBASE
        override fun logEvent(bundle: Bundle, eventName: String) {
            logged += bundle
        }
    }

    @Test
    fun anArticleIsTrackedOnceUnderItsTitleAsSlug() {
        val target = Target()
        val tracker = DataLayerTracker().apply {
            technicalKeys = TechnicalKeys(appVersion = "1.0")
            videoKeys = VideoKeys()
            contentKeys = ContentKeys(language = "en")
            userUpdater = { UserAnalytics(idGuest = "guest-1", email = "") }
            events += target
        }
        compose.setContent { NewsSlugTrackingEffect(tracker, newsItem(id = "news-1", title = "Victory at home")) }
        compose.waitForIdle()

        // single() throws when no bundle or more than one bundle was logged, which is how this
        // test checks that the article is tracked only once.
        val bundle = target.logged.single()
        assertEquals("news", bundle.getString("content_hierarchy1"))
        // The title "Victory at home" gives "victoryathome": letters lowercased and spaces
        // removed.
        assertEquals("victoryathome", bundle.getString("content_hierarchy2"))
    }
}
