/*
 * Renders NewsDetailScreen with a hand-built NewsDetailViewModel and a ViewModelStoreOwner. The
 * owner's store already holds the reactions and audio-player view models. The compose clock is
 * taken off auto-advance, so the test steps frames itself while it polls. It waits first for the
 * article and then for the next article, and advances two more frames before checking the head,
 * block and next-article texts.
 */
package news.detail

import analytics.DataLayerTracker
import androidx.activity.ComponentActivity
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import app.authentication.testConfig
import app.repositories.ClubBackendRule
import app.repositories.NewsRepository
import app.repositories.ReactionsRepository
import app.session.Session
import content.awaitMain
import content.hostActivity
import either.Either
import kotlinx.coroutines.Dispatchers
import news.GetNewsDetail
import news.GetNextNews
import news.GetRelatedNewsByCategory
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import reactions.ReactionsViewModel
import usecases.GetReactionsUseCase
import usecases.GetUserReactionUseCase
import usecases.GetUserTypeUseCase
import usecases.PostUserReactionUseCase
import widget.audioplayer.WidgetAudioPlayerViewModel

@RunWith(RobolectricTestRunner::class)
class NewsDetailScreenTest {
    private val stub = ClubBackendRule()
    private val compose = createAndroidComposeRule<ComponentActivity>()
    /**
     * The backend rule wraps hostActivity(), which wraps the compose rule, so both are in place
     * before the activity launches.
     */
    @get:Rule val rules: RuleChain = RuleChain.outerRule(stub).around(hostActivity()).around(compose)

    @Test
    fun theScreenLoadsTheArticleAndDrawsItsHeadBlocksAndNextArticle() {
        val session = Session(testConfig("guest"))
        val news = NewsRepository(stub.config, stub.api())
        val vm = NewsDetailViewModel(
            SavedStateHandle(mapOf("newsId" to "news-1")), session, GetNewsDetail(news),
            GetRelatedNewsByCategory(news), GetNextNews(news), Dispatchers.IO,
        )
        val reactions = ReactionsRepository(stub.config, stub.api(), stub.api())
        // The drawer and the audio block ask hiltViewModel() for their view models: the store
        // already holds them.
        val owner = object : ViewModelStoreOwner { override val viewModelStore = ViewModelStore() }
        val provider = ViewModelProvider(owner.viewModelStore, object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T = when (modelClass) {
                ReactionsViewModel::class.java -> ReactionsViewModel(
                    session, GetReactionsUseCase(reactions), GetUserReactionUseCase(reactions, session),
                    PostUserReactionUseCase(reactions, session), GetUserTypeUseCase(session),
                )
                else -> WidgetAudioPlayerViewModel(SavedStateHandle())
            } as T
        })
        // Indexing the provider creates each view model now and keeps it in the store, so later
        // lookups under this owner return these instances.
        provider[ReactionsViewModel::class.java]
        provider[WidgetAudioPlayerViewModel::class.java]
        // With auto-advance off, recompositions and effects run only when the test advances a
        // frame.
        compose.mainClock.autoAdvance = false
        compose.setContent {
            CompositionLocalProvider(LocalViewModelStoreOwner provides owner) {
                NewsDetailScreen(
                    telemetry = DataLayerTracker(), scaffoldState = rememberScaffoldState(), viewModel = vm,
                    isErrorOrEmptyModule = {}, onLoginClick = {}, onNewsClick = {}, onBack = {},
                    onClickToGalleryDetail = {}, onClickToVideoDetail = {},
                )
            }
        }
        // The screen's own effect loads the article; its effect then asks for the next one.
        awaitMain { (vm.newsDetailState.value.news as? Either.Right)?.value != null }
        compose.mainClock.advanceTimeByFrame()
        // Advancing a frame on each poll lets the effect that requests the next article run once
        // the first load has landed.
        awaitMain {
            compose.mainClock.advanceTimeByFrame()
            (vm.nextNewsState.value.news as? Either.Right)?.value != null
        }
        // Two more frames let the composition draw from the next article's state before the text
        // checks.
        compose.mainClock.advanceTimeByFrame()
        compose.mainClock.advanceTimeByFrame()
        // onFirst allows the same text to be drawn in several places.
        compose.onAllNodesWithText("First team").onFirst().assertExists()
        compose.onAllNodesWithText("Victory at home").onFirst().assertExists()
        compose.onAllNodesWithText("Goals of the week").onFirst().assertExists()
    }
}
