/*
 * Drives the SDK's public entry points end to end under Robolectric, against the backend that
 * BlazeTestEnvironment starts. Each test calls a BlazeSDK or widget-handler API, then turns the
 * Intent that API started into a real activity with Robolectric.buildActivity and works its views.
 * The helpers chain in a fixed order: startedPlayer waits for and takes the next started Intent,
 * openStory and openMoment build the player from it and wait for a current item, and currentPage
 * and storyPage reach the pager's visible ViewHolder. The host list records the callbacks the
 * widget handlers fire, so tests can check their order and count. The SDK's state is process-wide,
 * so every test runs on what earlier tests left, such as items already marked seen.
 */
package com.ixsafen.blazesdk

import android.content.Intent
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.core.view.children
import androidx.lifecycle.Lifecycle
import app.webview.InteractionWebView
import app.webview.JsMessageBridge
import java.time.Duration
import androidx.activity.ComponentActivity
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.ui.Modifier
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.unit.dp
import androidx.media3.common.C
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.args.MomentPlayerConfig
import app.args.StoryPlayerConfig
import app.moments.AdContent
import app.moments.MomentsCache
import app.preload.MediaCacheManager
import app.stories.adapter.StoryItemViewHolder
import app.stories3.StoriesFragment
import com.ixsafen.blazesdk.core.base_classes.models.BlazeMomentTheme
import com.ixsafen.blazesdk.core.models.BlazeResult
import com.ixsafen.blazesdk.features.ads.BlazeAdsHandler
import com.ixsafen.blazesdk.features.ads.models.BlazeAdModel
import com.ixsafen.blazesdk.features.ads.models.BlazeAdRequestData
import com.ixsafen.blazesdk.features.ads.models.BlazeTrackingPixel
import com.ixsafen.blazesdk.features.compose.MomentsWidgetsGrid
import com.ixsafen.blazesdk.features.compose.StoriesWidgetsGrid
import com.ixsafen.blazesdk.features.compose.WidgetMomentsStateHandler
import com.ixsafen.blazesdk.features.compose.WidgetStoriesStateHandler
import com.ixsafen.blazesdk.features.moments.ui.MomentsActivity
import com.ixsafen.blazesdk.features.moments.widgets.grid.MomentsWidgetsGridList
import com.ixsafen.blazesdk.features.stories.theme.BlazeStoryTheme
import com.ixsafen.blazesdk.features.stories.ui.StoriesActivity
import com.ixsafen.blazesdk.features.stories.widgets.grid.StoriesWidgetsGridList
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
 * The SDK's jobs the example does not walk through, as the host reaches them: the grid widgets,
 * the players' sound and share buttons, prepared and preloaded moments, the media cache and the
 * host's ads with their tracking pixels, a moment's interaction answered and a moment liked.
 */
@RunWith(RobolectricTestRunner::class)
class BlazeSdkJobsTest {
    /**
     * Not annotated as a rule itself: it runs only through the chain below, so it is applied once,
     * inside the rule that registerComponentActivity() returns.
     */
    private val compose = createAndroidComposeRule<ComponentActivity>()
    /**
     * The outer rule starts first and finishes last, so whatever registerComponentActivity() sets
     * up is in place before the compose rule launches its ComponentActivity.
     */
    @get:Rule val rules: RuleChain = RuleChain.outerRule(registerComponentActivity()).around(compose)

    /**
     * Host-side callbacks in the order they fired, as "loaded <widgetId> <count>" and "clicked
     * <itemId>". JUnit makes a new instance for each test, so each test starts with an empty list.
     */
    private val host = mutableListOf<String>()

    @Before
    fun setUp() {
        // init returns null on success, so any init error fails the test here. It runs before
        // every test, even though the SDK keeps its state process-wide.
        assertNull(BlazeTestEnvironment.init())
    }

    /** The next player the SDK started, once it has. */
    private fun startedPlayer(): Intent {
        // Robolectric records startActivity calls on the application's shadow instead of launching
        // the activity.
        val app = shadowOf(RuntimeEnvironment.getApplication())
        // The player may not be started yet when this is called, so poll until an Intent is queued
        // instead of reading a possibly empty queue.
        awaitMain { app.peekNextStartedActivity() != null }
        // nextStartedActivity removes the Intent from the queue, so two calls in a row pair with
        // two starts, in order.
        return app.nextStartedActivity
    }

    /** The current page's view holder of a player's pager. */
    private fun currentPage(pager: androidx.viewpager2.widget.ViewPager2): RecyclerView.ViewHolder {
        // ViewPager2 holds its pages in an internal RecyclerView, which is its first child.
        val list = pager.getChildAt(0) as RecyclerView
        // The holder for currentItem exists only once the pager has laid out that position.
        awaitMain { list.findViewHolderForAdapterPosition(pager.currentItem) != null }
        return list.findViewHolderForAdapterPosition(pager.currentItem)!!
    }

    private fun storyPage(player: StoriesActivity): StoryItemViewHolder {
        // single() fails the test unless exactly one StoriesFragment is attached to the player.
        val fragment = player.supportFragmentManager.fragments.filterIsInstance<StoriesFragment>().single()
        return currentPage(fragment.binding!!.blazeStoriesViewPager) as StoryItemViewHolder
    }

    private fun openStory(storyId: String): StoriesActivity {
        BlazeSDK.playStory(storyId)
        // setup() takes the activity through create, start and resume, since Robolectric only
        // recorded the start.
        val player = Robolectric.buildActivity(StoriesActivity::class.java, startedPlayer()).setup().get()
        // Clicks the view with id cta_card when the layout has one; the ?. skips the click when it
        // is absent.
        player.findViewById<View>(R.id.cta_card)?.performClick()
        // Returns only once the view model has a current item, so callers can read its pages and
        // playback state.
        awaitMain { player.storiesViewModel.getCurrentMomentItem() != null }
        return player
    }

    private fun openMoment(momentId: String): MomentsPlayerFragment {
        BlazeSDK.playMoment(momentId)
        val player = Robolectric.buildActivity(MomentsActivity::class.java, startedPlayer()).setup().get()
        player.findViewById<View>(R.id.cta_card)?.performClick()
        val fragment = player.supportFragmentManager.fragments.filterIsInstance<MomentsPlayerFragment>().single()
        // Waits until the current item is the requested moment itself, not just any item.
        awaitMain { fragment.viewModel.getCurrentItem()?.id == momentId }
        return fragment
    }

    /**
     * A share button starts a chooser, so the text sits in the target Intent wrapped under
     * EXTRA_INTENT. The result is null if either the wrapped Intent or its text is missing.
     */
    private fun sharedText(): String? =
        startedPlayer().getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)?.getStringExtra(Intent.EXTRA_TEXT)

    @Test
    fun theGridsShowTheirItemsInTheThemesColumnsAndATapOpensThePlayer() {
        // Both handlers log into host: load completion with the widget id and item count, and taps
        // with the tapped item's id.
        val stories = WidgetStoriesStateHandler(
            widgetId = "stories-grid",
            blazeStoryTheme = BlazeStoryTheme(BlazeWidgetLayout(columns = 3)),
            dataSourceType = BlazeDataSourceType.Ids(listOf("story-1", "story-2", "story-3")),
            onItemClicked = { host += "clicked ${it.id}" },
            onWidgetDataLoadStarted = {},
            onWidgetDataLoadCompleted = { id, count, _ -> host += "loaded $id $count" },
            onWidgetPlayerDismissed = {},
            onTriggerCTA = { _, _, _ -> false },
        )
        val moments = WidgetMomentsStateHandler(
            widgetId = "moments-grid",
            blazeMomentTheme = BlazeMomentTheme(BlazeWidgetLayout(columns = 3)),
            dataSourceType = BlazeDataSourceType.Ids(listOf("moment-1", "moment-2", "moment-4")),
            onItemClicked = { host += "clicked ${it.id}" },
            onWidgetDataLoadStarted = {},
            onWidgetDataLoadCompleted = { id, count, _ -> host += "loaded $id $count" },
            onWidgetPlayerDismissed = {},
            onTriggerCTA = { _, _, _ -> false },
        )
        compose.setContent {
            Column {
                // Each grid gets a fixed 300 dp height so both have a bounded size inside the
                // Column.
                StoriesWidgetsGrid(Modifier.fillMaxWidth().height(300.dp), stories)
                MomentsWidgetsGrid(Modifier.fillMaxWidth().height(300.dp), moments)
            }
        }
        // Both loads must finish before any tap. The set comparison ignores which grid finished
        // first.
        awaitMain { host.size == 2 }
        assertEquals(setOf("loaded stories-grid 3", "loaded moments-grid 3"), host.toSet())
        // The grid's RecyclerView is reached through the native view that the handler exposes.
        val storyGrid = (stories.widgetNativeView as StoriesWidgetsGridList).binding.blazeWidgetsGridListRV
        val momentGrid = (moments.widgetNativeView as MomentsWidgetsGridList).binding.blazeWidgetsGridListRV
        for (grid in listOf(storyGrid, momentGrid)) {
            // Waits until position 0 is bound so it can be clicked below. A spanCount of 3 matches
            // columns = 3 in both themes.
            awaitMain { grid.adapter?.itemCount == 3 && grid.findViewHolderForAdapterPosition(0) != null }
            assertEquals(3, (grid.layoutManager as GridLayoutManager).spanCount)
        }

        // Each click's player is read before the next click, because startedPlayer takes queued
        // Intents in order.
        storyGrid.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        assertEquals(StoriesActivity::class.java.name, startedPlayer().component?.className)
        momentGrid.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        assertEquals(MomentsActivity::class.java.name, startedPlayer().component?.className)
        // (which item comes first depends on what earlier tests marked seen)
        assertEquals(listOf("clicked story", "clicked moment"), host.drop(2).map { it.substringBefore('-') })
    }

    @Test
    fun aStorysImagePageIsShownForItsOwnDuration() {
        // story-3's one page is an image of 5 seconds (its page model holds 5000 ms).
        val stories = openStory("story-3").storiesViewModel
        // Waits for a positive duration before comparing it with the 5000 ms of the page model.
        awaitMain { stories.getDuration() > 0 }
        assertEquals(5000L, stories.getDuration())
    }

    @Test
    fun aPressThatTheParentCancelsForASwipeLetsTheStoryPlayOn() {
        // story-3's one page is an image: its progress ticker runs while the story plays.
        val player = openStory("story-3")
        val stories = player.storiesViewModel
        // The ticker has to be running first; otherwise the checks below would pass without the
        // press doing anything.
        awaitMain { !stories.isPaused && stories.progressJob?.isActive == true }
        val touchArea = storyPage(player).binding.blazeStoryTouchArea
        // A press at (10, 10) stops the progress job, which means the story is paused.
        touchArea.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10f, 10f, 0))
        assertTrue(stories.progressJob?.isActive != true)
        // The pager takes the gesture over as a swipe: the press ends in a cancel, not a release.
        touchArea.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_CANCEL, 10f, 10f, 0))
        // The cancel must resume playback just as a release would, so the progress job becomes
        // active again.
        assertTrue(stories.progressJob?.isActive == true)
    }

    @Test
    fun theSoundButtonsMuteAndUnmuteEachPlayer() {
        // The stories player starts with sound; its button shows sound on as selected.
        val player = openStory("story-1")
        val stories = player.storiesViewModel
        val storyPage = storyPage(player)
        // Here false means not muted: the player's volume is checked below as 0 after true and 1
        // after false.
        awaitMain { stories.volumeEvents.value == false }
        // Each click toggles the mute state, and the button's selected state flips with it.
        storyPage.binding.blazeStoryMuteButton.performClick()
        awaitMain { stories.volumeEvents.value == true && !storyPage.binding.blazeStoryMuteButton.isSelected }
        // Muting sets the underlying player's volume to 0f.
        assertEquals(0f, stories.playerHolder!!.player.volume)
        storyPage.binding.blazeStoryMuteButton.performClick()
        awaitMain { stories.volumeEvents.value == false && storyPage.binding.blazeStoryMuteButton.isSelected }
        assertEquals(1f, stories.playerHolder!!.player.volume)

        // The moments player's sound button shows muted as selected.
        val moments = openMoment("moment-2")
        // For the same mute state, this button's isSelected is the opposite of the stories
        // button's.
        val sound = moments.binding!!.blazeMomentsSoundButton
        awaitMain { moments.viewModel.volumeEvents.value == false }
        sound.performClick()
        awaitMain { moments.viewModel.volumeEvents.value == true && sound.isSelected }
        assertEquals(0f, moments.viewModel.playerHolder!!.player.volume)
        sound.performClick()
        awaitMain { moments.viewModel.volumeEvents.value == false && !sound.isSelected }
        assertEquals(1f, moments.viewModel.playerHolder!!.player.volume)
    }

    @Test
    fun theShareButtonsShareALinkThatOpensTheSameStoryOrMoment() {
        storyPage(openStory("story-1")).binding.blazeStoryShare.performClick()
        assertEquals("Watch Matchday https://share.example.org/story/story-1", sharedText())
        // The same link, handed back to the SDK, is accepted and starts a stories player whose
        // config names story-1.
        assertTrue(BlazeSDK.handleUniversalLink("https://share.example.org/story/story-1"))
        assertEquals("story-1", startedPlayer().getParcelableExtra("StoriesActivityArgs", StoryPlayerConfig::class.java)!!.storyId)

        val moments = openMoment("moment-2")
        (currentPage(moments.binding!!.blazeMomentsViewPager) as MomentViewHolder).binding.blazeMomentsShareButton.performClick()
        assertEquals("Watch Save of the week https://share.example.org/moment/moment-2", sharedText())
    }

    @Test
    fun preparedMomentsPlayFromWhatWasPreparedAndPreloadRefreshesThem() {
        val source = BlazeDataSourceType.Ids(listOf("moment-1", "moment-4"))
        // Prepared moments are cached under the source's string form with "prepare" appended. The
        // same key later appears as the player's widgetId.
        val entryId = "${source.stringRepresentation}prepare"
        var prepared: BlazeResult<Any>? = null
        // The callback runs once the prepare is done; prepared stays null until then.
        BlazeSDK.prepareMoments(source) { prepared = it }
        awaitMain { prepared != null }
        assertEquals(BlazeResult.Success("prepareMoments action completed"), prepared)
        assertEquals(listOf("moment-1", "moment-4"), MomentsCache.getMoments(entryId).map { it.id })

        // Another fan likes moment-4 on the backend: a preload fetches the prepared moments again.
        val likes = BlazeTestEnvironment.standIn.likes
        // A like from another profile makes a refetch report a likesCount of 1 for moment-4.
        likes["another-fan"] = mutableSetOf("moment-4")
        try {
            BlazeSDK.preload()
            awaitMain { MomentsCache.getMoments(entryId).firstOrNull { it.id == "moment-4" }?.likesCount == 1 }
        } finally {
            // Removed in finally so that later tests, which share this backend, do not see the
            // extra like.
            likes.remove("another-fan")
        }

        var played: BlazeResult<Any>? = null
        BlazeSDK.playMoments(source) { played = it }
        val opened = startedPlayer()
        awaitMain { played != null }
        assertEquals(BlazeResult.Success("playMoments action completed"), played)
        // The player is opened with the prepared entry's key as its widgetId, so it plays from
        // that cached entry.
        assertEquals(entryId, opened.getParcelableExtra("momentsActivityArgs", MomentPlayerConfig::class.java)!!.widgetId)
        val player = Robolectric.buildActivity(MomentsActivity::class.java, opened).setup().get()
        player.findViewById<View>(R.id.cta_card)?.performClick()
        val fragment = player.supportFragmentManager.fragments.filterIsInstance<MomentsPlayerFragment>().single()
        // Ad slots can appear in the playlist, so filtering out AdContent leaves just the two
        // prepared moments, in order.
        awaitMain { fragment.viewModel.playlist.filterNot { it.interaction is AdContent }.map { it.id } == listOf("moment-1", "moment-4") }
    }

    @Test
    fun theFirstSecondsOfAPreparedMomentsVideoAreCachedAheadOfPlayback() {
        var prepared: BlazeResult<Any>? = null
        BlazeSDK.prepareMoments(BlazeDataSourceType.Labels("cache")) { prepared = it }
        awaitMain { prepared != null }
        val video = BlazeTestEnvironment.standIn.baseUrl + "media/m5/video.mp4"
        // At the default caching level the first moment's video is cached for three seconds of
        // its bit rate: 80,000 bit/s is 30,000 bytes.
        val cache = MediaCacheManager.partialMediaCache!!
        // C.LENGTH_UNSET asks for the cached length from position 0 to the end of the resource.
        // The wait lets the background caching write its bytes before the exact count is checked.
        awaitMain { cache.getCachedBytes(video, 0, C.LENGTH_UNSET.toLong()) > 0 }
        assertEquals(30_000L, cache.getCachedBytes(video, 0, C.LENGTH_UNSET.toLong()))
    }

    @Test
    fun aMomentsPlayerPlacesTheHostsAdAndRequestsItsPixelWhenTheAdIsShown() {
        val standIn = BlazeTestEnvironment.standIn
        val heard = mutableListOf<BlazeAdsHandler.EventType>()
        // The ads handler is global SDK state, so it is reset to null in finally.
        BlazeSDK.adsHandler = object : BlazeAdsHandler {
            // Supplies an image ad with one tracking pixel, tied to OPENED_AD.
            override suspend fun provideAd(requestData: BlazeAdRequestData) = BlazeAdModel(
                BlazeAdModel.Content.Image(standIn.baseUrl + "media/ad.jpg", 5.0),
                listOf(BlazeTrackingPixel(standIn.baseUrl + "media/pixel-opened", BlazeTrackingPixel.PixelAdsEvents.OPENED_AD)),
            )
            // Records each ad event the SDK reports, in the order it reports them.
            override fun onAdEvent(eventType: BlazeAdsHandler.EventType, ad: BlazeAdModel) { heard += eventType }
        }
        try {
            BlazeSDK.playMoments(BlazeDataSourceType.Ids(listOf("moment-4", "moment-2", "moment-1")))
            val player = Robolectric.buildActivity(MomentsActivity::class.java, startedPlayer()).setup().get()
            player.findViewById<View>(R.id.cta_card)?.performClick()
            val fragment = player.supportFragmentManager.fragments.filterIsInstance<MomentsPlayerFragment>().single()
            // The stand-in's configuration places an ad slot after every two moments; the slot
            // loads the host's ad when the player comes near it.
            val playlist = { fragment.viewModel.playlist }
            awaitMain { playlist().any { it.interaction is AdContent } }
            val adIndex = playlist().indexOfFirst { it.interaction is AdContent }
            // Index 2 means the slot follows the first two moments requested, moment-4 and
            // moment-2.
            assertEquals(2, adIndex)
            val pager = fragment.binding!!.blazeMomentsViewPager
            // Moving to the page before the slot makes the ad load without being shown, so heard
            // must still be empty.
            pager.setCurrentItem(adIndex - 1, false)
            awaitMain { (playlist()[adIndex].interaction as AdContent).adModel != null }
            assertTrue(heard.isEmpty())

            // Showing the ad page reports OPENED_AD to the handler and sends a GET to the pixel
            // URL, which the backend records in standIn.requests.
            pager.setCurrentItem(adIndex, false)
            awaitMain { BlazeAdsHandler.EventType.OPENED_AD in heard }
            awaitMain { "GET /media/pixel-opened" in standIn.requests }
        } finally {
            BlazeSDK.adsHandler = null
        }
    }

    @Test
    fun anAnswerFromAMomentsInteractionPageIsSentToTheBackend() {
        val moment = openMoment("moment-2")
        // A depth-first search of the view tree that returns the first InteractionWebView it
        // finds, or null.
        fun View.interactionView(): InteractionWebView? =
            this as? InteractionWebView ?: (this as? ViewGroup)?.children?.firstNotNullOfOrNull { it.interactionView() }
        // The poll is loaded into the page's web view before the page's next draw.
        awaitMain {
            // Advances the main looper by 50 ms on each poll so posted work and the next draw can
            // run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            moment.view?.interactionView()?.interactionId == "poll-1"
        }
        // The page answers through its JS bridge, as its script does.
        val page = shadowOf(moment.view!!.interactionView() as WebView).getJavascriptInterface("appInterface") as JsMessageBridge
        // Posts the JSON body the page would post. The SDK sends it on together with the poll's id
        // and type.
        page.postResponse("""{"userResponse":"Yes"}""")
        val answers = BlazeTestEnvironment.standIn.interactionAnswers
        awaitMain { answers.any { it["interactionId"] == "poll-1" } }
        // Exactly one recorded answer must be for poll-1, with type Poll and answer Yes.
        assertEquals("Poll" to "Yes", answers.single { it["interactionId"] == "poll-1" }.let { it["type"] to it["answer"] })
    }

    @Test
    fun aLikeFromTheMomentsPlayerIsShownAndSentToTheBackend() {
        val moment = openMoment("moment-1")
        val page = (currentPage(moment.binding!!.blazeMomentsViewPager) as MomentViewHolder).binding
        page.blazeMomentsLikeButton.performClick()
        // The button is selected and the count reads "11" right after the click, before the
        // backend's record is checked below.
        assertTrue(page.blazeMomentsLikeButton.isSelected)
        assertEquals("11", page.blazeMomentsLikesCount.text.toString())
        awaitMain { BlazeTestEnvironment.standIn.likes.values.any { "moment-1" in it } }
    }

    @Test
    fun aMomentsGridKeepsFollowingItsSourceAfterItsScreenWasPaused() {
        val moments = WidgetMomentsStateHandler(
            widgetId = "paused-grid",
            blazeMomentTheme = BlazeMomentTheme(BlazeWidgetLayout()),
            dataSourceType = BlazeDataSourceType.Ids(listOf("moment-1", "moment-2", "moment-4")),
            onItemClicked = {},
            onWidgetDataLoadStarted = {},
            onWidgetDataLoadCompleted = { _, _, _ -> },
            onWidgetPlayerDismissed = {},
            onTriggerCTA = { _, _, _ -> false },
        )
        compose.setContent { MomentsWidgetsGrid(Modifier.fillMaxWidth().height(300.dp), moments) }
        // Waits until the handler exposes its native view.
        awaitMain { moments.widgetNativeView != null }
        val grid = (moments.widgetNativeView as MomentsWidgetsGridList).binding.blazeWidgetsGridListRV
        // Waits until all three moments of the first source are in the grid.
        awaitMain { grid.adapter?.itemCount == 3 }

        // Paused and resumed without being stopped (a dialog over it, say): the grid still shows
        // what its view model loads.
        compose.activityRule.scenario.moveToState(Lifecycle.State.STARTED)
        compose.activityRule.scenario.moveToState(Lifecycle.State.RESUMED)
        // The narrowed source of two ids must still reach the adapter after the pause and resume.
        moments.updateDataSource(BlazeDataSourceType.Ids(listOf("moment-1", "moment-2")))
        awaitMain { grid.adapter?.itemCount == 2 }
    }
}
