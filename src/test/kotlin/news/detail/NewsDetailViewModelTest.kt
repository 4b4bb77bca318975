/*
 * Tests the news detail view model under Robolectric against the backend that ClubBackendRule
 * serves. Each test builds a fresh view model through viewModel(), which gives all three news use
 * cases one NewsRepository and passes the article id in a SavedStateHandle under the key newsId.
 * The first test loads an article and checks its category, date format, block kinds and share
 * text. It then composes NewsViewModelEffect so that the next and related articles load. The
 * second test checks that an unknown id ends in Either.Left with loading cleared.
 */
package news.detail

import androidx.activity.ComponentActivity
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.lifecycle.SavedStateHandle
import app.authentication.testConfig
import app.repositories.ClubBackendRule
import app.repositories.NewsRepository
import app.session.Session
import blocks.AudioBlock
import blocks.GalleryBlock
import blocks.ImageBlock
import blocks.TextBlock
import blocks.VideoBlock
import content.awaitMain
import content.hostActivity
import either.Either
import kotlinx.coroutines.Dispatchers
import model.VideoProvider
import news.GetNewsDetail
import news.GetNextNews
import news.GetRelatedNewsByCategory
import news.NewsItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class NewsDetailViewModelTest {
    private val stub = ClubBackendRule()
    private val compose = createAndroidComposeRule<ComponentActivity>()
    /**
     * RuleChain starts the backend rule first and stops it last, so the backend is up for as long
     * as the host activity and the compose rule run.
     */
    @get:Rule val rules: RuleChain = RuleChain.outerRule(stub).around(hostActivity()).around(compose)

    /**
     * The view model gets Dispatchers.IO, so its loads finish off the test thread; the tests
     * therefore poll with awaitMain instead of reading state right after a call.
     */
    private fun viewModel(newsId: String): NewsDetailViewModel {
        val repository = NewsRepository(stub.config, stub.api())
        return NewsDetailViewModel(
            SavedStateHandle(mapOf("newsId" to newsId)), Session(testConfig("guest")), GetNewsDetail(repository),
            GetRelatedNewsByCategory(repository), GetNextNews(repository), Dispatchers.IO,
        )
    }

    @Test
    fun anArticleLoadsWithItsBlocksAndItsEffectAsksForTheNextAndRelatedOnes() {
        val vm = viewModel("news-1")
        vm.getNewsDetail()
        // Both conditions are needed: loading can clear before the result is checked, and an
        // Either.Right whose value is null does not count as a loaded article here.
        awaitMain { !vm.newsDetailState.value.loading && (vm.newsDetailState.value.news as? Either.Right)?.value != null }
        val news = (vm.newsDetailState.value.news as Either.Right).value!!
        assertEquals("cat-first-team", news.category.id)
        assertEquals("02/05/2024", news.publishDate)
        assertEquals(
            listOf(TextBlock::class, ImageBlock::class, VideoBlock::class, GalleryBlock::class, AudioBlock::class),
            news.contentBlocks.map { it::class },
        )
        // Index 2 is the VideoBlock, following the block order asserted just above.
        assertEquals(VideoProvider.YOUTUBE, (news.contentBlocks[2] as VideoBlock).video.source?.provider)
        // The share text is the article's web address.
        assertEquals(news.webUrl, vm.shareText.value)
        assertTrue(news.webUrl.isNotEmpty())

        // The detail screen's effect asks for the next article (the one published before this
        // one's date) and the related ones of its category.
        compose.setContent { NewsViewModelEffect(vm, news) }
        // The test waits for both states, because they are filled separately and either assertion
        // below could otherwise read a state that has not loaded yet.
        awaitMain { (vm.nextNewsState.value.news as? Either.Right)?.value != null && vm.relatedNews.value.isNotEmpty() }
        assertEquals("news-4", ((vm.nextNewsState.value.news as Either.Right).value as NewsItem).id)
        assertEquals(listOf("news-4"), vm.relatedNews.value.map { it.id })
    }

    @Test
    fun aMissingArticleIsAnError() {
        val vm = viewModel("news-404")
        vm.getNewsDetail()
        // Only the error is waited for; the next line then checks that loading was also reset on
        // failure.
        awaitMain { vm.newsDetailState.value.news is Either.Left }
        assertEquals(false, vm.newsDetailState.value.loading)
    }
}
