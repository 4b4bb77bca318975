/*
 * Drives the SDK's stories and moments rows in Compose and the players they open, under
 * Robolectric. BlazeTestEnvironment.init must return no error first; each row's state handler
 * appends its load, click and dismissal events to host, which the tests assert on. Robolectric
 * only records started activities, so each player is built from the captured Intent with
 * Robolectric.buildActivity. Calls to action travel as local broadcasts, so the broadcast manager
 * is reset before each test and the main looper is idled to deliver them.
 */
package com.ixsafen.blazesdk

import android.content.Intent
import androidx.activity.ComponentActivity
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.ui.Modifier
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.unit.dp
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.args.MomentPlayerConfig
import app.moments.AdContent
import app.stories.model.CtaModel
import app.widget2.CtaArgs
import com.ixsafen.blazesdk.core.models.BlazeResult
import com.ixsafen.blazesdk.core.web.BlazeWebViewActivity
import com.ixsafen.blazesdk.core.base_classes.models.BlazeMomentTheme
import com.ixsafen.blazesdk.features.compose.MomentsWidgetsRow
import com.ixsafen.blazesdk.features.compose.StoriesWidgetsRow
import com.ixsafen.blazesdk.features.compose.WidgetMomentsStateHandler
import com.ixsafen.blazesdk.features.moments.widgets.row.MomentsWidgetsRowList
import com.ixsafen.blazesdk.features.compose.WidgetStoriesStateHandler
import com.ixsafen.blazesdk.features.moments.ui.MomentsActivity
import com.ixsafen.blazesdk.features.stories.models.ui.CtaTypeModel
import com.ixsafen.blazesdk.features.stories.theme.BlazeStoryTheme
import com.ixsafen.blazesdk.features.stories.ui.StoriesActivity
import com.ixsafen.blazesdk.features.stories.widgets.row.StoriesWidgetsRowList
import com.ixsafen.blazesdk.features.widgets.labels.BlazeDataSourceType
import com.ixsafen.blazesdk.features.widgets.models.blaze.BlazeWidgetLayout
import content.awaitMain
import football.registerComponentActivity
import moments.MomentViewHolder
import moments.MomentsPlayerFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The SDK's example, the host's part: it initialises the SDK against the stand-in, shows a stories
 * row in Compose, and a tap on a story opens the player.
 */
@RunWith(RobolectricTestRunner::class)
class BlazeExampleTest {
    private val compose = createAndroidComposeRule<ComponentActivity>()
    @get:Rule val rules: RuleChain = RuleChain.outerRule(registerComponentActivity()).around(compose)

    /**
     * Events from the handlers' callbacks, in the order they fire.
     */
    private val host = mutableListOf<String>()

    /** LocalBroadcastManager keeps the first Application it is given for the JVM's life: the CTA receiver opens links from it. */
    @Before
    fun freshBroadcastManager() {
        // The field is static and private, hence set(null, null) after making it accessible; the
        // next getInstance then builds a new instance.
        LocalBroadcastManager::class.java.getDeclaredField("mInstance").run { isAccessible = true; set(null, null) }
    }

    /**
     * Composes a stories row over three ids and returns its native view once the row reports its
     * load.
     */
    private fun showRow(widgetId: String): StoriesWidgetsRowList {
        assertNull(BlazeTestEnvironment.init())
        val handler = WidgetStoriesStateHandler(
            widgetId = widgetId,
            blazeStoryTheme = BlazeStoryTheme(BlazeWidgetLayout(maxDisplayItemsCount = 5)),
            dataSourceType = BlazeDataSourceType.Ids(listOf("story-1", "story-2", "story-3")),
            onItemClicked = { host += "clicked ${it.id}" },
            onWidgetDataLoadStarted = {},
            onWidgetDataLoadCompleted = { id, count, _ -> host += "loaded $id $count" },
            onWidgetPlayerDismissed = { host += "dismissed $it" },
            onTriggerCTA = { _, _, _ -> false },
        )
        compose.setContent { StoriesWidgetsRow(Modifier.fillMaxWidth().height(200.dp), handler) }
        awaitMain { host.isNotEmpty() }
        // The first event must be the load with a count of 3, one per id; removing it leaves the
        // later assertions to see only what follows.
        assertEquals("loaded $widgetId 3", host.removeAt(0))
        return handler.widgetNativeView as StoriesWidgetsRowList
    }

    @Test
    fun aTapOnAStoryOpensThePlayerWithAnAdEveryTwoStoriesAndItsDismissalIsReported() {
        // The row's RecyclerView, reached through the native view's binding.
        val list = showRow("example-row").binding.blazeWidgetsRowListRV
        // The click waits until position 0 has a bound holder.
        awaitMain { list.findViewHolderForAdapterPosition(0) != null }
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()

        // nextStartedActivity takes the intent that the tap recorded.
        val opened = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(StoriesActivity::class.java.name, opened.component?.className)
        assertEquals(listOf("clicked story-1"), host)
        // The controller is kept so the test can drive the player's lifecycle to destroyed later.
        val controller = Robolectric.buildActivity(StoriesActivity::class.java, opened).setup()
        val player = controller.get()
        // The first visit shows the first-time slide; its button starts the stories, with an ad
        // after every two as the stand-in's configuration asks.
        player.findViewById<android.view.View>(R.id.cta_card)!!.performClick()
        awaitMain { player.storiesViewModel.pagesStateReadOnly.value.size == 4 }
        val groups = player.storiesViewModel.pagesStateReadOnly.value.map { it.id }
        assertEquals(listOf("story-1", "story-2"), groups.take(2))
        // Four pages are three stories with an ad slot after the first two, so index 2 is the ad
        // and story-3 sits at index 3.
        assertEquals("story-3", groups[3])

        // The host closes the player; the row hears that its player went.
        BlazeSDK.dismissPlayer()
        awaitMain { player.isFinishing }
        // The player is already finishing, but Robolectric destroys it only when the controller
        // drives the lifecycle; the dismissal is awaited after that.
        controller.pause().stop().destroy()
        awaitMain { "dismissed example-row" in host }
    }

    @Test
    fun aWebCallToActionFromThePlayerOpensTheSdksWebView() {
        showRow("cta-row")
        // The broadcast carries a web CTA for the cta-row widget; that row's onTriggerCTA returns
        // false, and the SDK's web view is what the test expects to open.
        LocalBroadcastManager.getInstance(compose.activity).sendBroadcast(
            Intent("on_trigger_cta_key_broadcast_receiver")
                .putExtra("on_trigger_cta_key_cta_model", CtaModel(CtaTypeModel.WEB, "Tickets", "https://tickets.example.org", "", ""))
                .putExtra("on_trigger_cta_key_widget_id", "cta-row"),
        )
        // Delivers the queued broadcast before the started activity is read.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        val opened = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(BlazeWebViewActivity::class.java.name, opened.component?.className)
        // The web view receives the CTA's title and URL as a parcelable extra.
        assertEquals(CtaArgs("Tickets", "https://tickets.example.org"), opened.getParcelableExtra("BlazeWebViewArgs", CtaArgs::class.java))
    }

    @Test
    fun aSharedMomentLinkOpensTheMomentsPlayerOnThatMoment() {
        assertNull(BlazeTestEnvironment.init())
        var result: BlazeResult<Any>? = null
        // True means the link was accepted; the result arrives later through the callback, hence
        // the wait.
        assertTrue(BlazeSDK.handleUniversalLink("https://share.example.org/moment/moment-2") { result = it })
        awaitMain { result != null }
        assertTrue(result is BlazeResult.Success)
        val opened = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(MomentsActivity::class.java.name, opened.component?.className)
        val args = opened.getParcelableExtra("momentsActivityArgs", MomentPlayerConfig::class.java)!!
        // The player opens on moment-2 alone.
        assertEquals("moment-2" to true, args.momentId to args.isSingleMoment)
        val player = Robolectric.buildActivity(MomentsActivity::class.java, opened).setup().get()
        // Clicked only when the card is present.
        player.findViewById<android.view.View>(R.id.cta_card)?.performClick()
        // single() also checks that exactly one player fragment is attached.
        val fragment = player.supportFragmentManager.fragments.filterIsInstance<MomentsPlayerFragment>().single()
        // The playlist holds moment-2 only, matching the single-moment flag.
        awaitMain { fragment.viewModel.playlist.map { it.id } == listOf("moment-2") }
    }

    @Test
    fun aTapOnAMomentsRowOpensThePlayerOnTheRowsMomentsAndADeepLinkCtaOpensTheLink() {
        assertNull(BlazeTestEnvironment.init())
        val handler = WidgetMomentsStateHandler(
            widgetId = "moments-row",
            blazeMomentTheme = BlazeMomentTheme(BlazeWidgetLayout(maxDisplayItemsCount = 5)),
            dataSourceType = BlazeDataSourceType.Ids(listOf("moment-1", "moment-2", "moment-3")),
            onItemClicked = { host += "clicked ${it.id}" },
            onWidgetDataLoadStarted = {},
            onWidgetDataLoadCompleted = { id, count, _ -> host += "loaded $id $count" },
            onWidgetPlayerDismissed = {},
            onTriggerCTA = { _, _, _ -> false },
        )
        compose.setContent { MomentsWidgetsRow(Modifier.fillMaxWidth().height(200.dp), handler) }
        // Waits for the row's load event before reading its native view.
        awaitMain { host.isNotEmpty() }
        val list = (handler.widgetNativeView as MomentsWidgetsRowList).binding.blazeWidgetsRowListRV
        awaitMain { list.findViewHolderForAdapterPosition(0) != null }
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()

        val opened = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(MomentsActivity::class.java.name, opened.component?.className)
        val player = Robolectric.buildActivity(MomentsActivity::class.java, opened).setup().get()
        player.findViewById<android.view.View>(R.id.cta_card)?.performClick()
        val fragment = player.supportFragmentManager.fragments.filterIsInstance<MomentsPlayerFragment>().single()
        // At least three because ad slots can sit in the playlist besides the moments.
        awaitMain { fragment.viewModel.playlist.size >= 3 }
        // The row reported only its load and the click; nothing was dismissed.
        assertEquals(listOf("loaded moments-row 3", "clicked moment-1"), host)
        // an ad slot (every two moments) stays in the queue until its load, with no ads handler here, drops it
        assertEquals(listOf("moment-1", "moment-2", "moment-3"), fragment.viewModel.playlist.filterNot { it.interaction is AdContent }.map { it.id })

        // moment-1's call to action is a deep link: the row that opened the player hears it and opens the link
        val pager = fragment.binding!!.blazeMomentsViewPager
        // ViewPager2's first child is its internal RecyclerView, which holds the page holders.
        val pages = pager.getChildAt(0) as androidx.recyclerview.widget.RecyclerView
        // Waits until the current page is bound before tapping its CTA.
        awaitMain { pages.findViewHolderForAdapterPosition(pager.currentItem) != null }
        (pages.findViewHolderForAdapterPosition(pager.currentItem) as MomentViewHolder).binding.blazeMomentsCta.performClick()
        // Delivers the CTA broadcast to the row, which then starts the link's intent.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        val link = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        // A VIEW intent carrying the deep link as its data.
        assertEquals(Intent.ACTION_VIEW to "https://club.example.org/videos/1", link?.action to link?.dataString)
    }
}
