/*
 * Builds the news, videos and galleries slider view models, each from a Session,
 * GetMetadatasUseCase and its own content use case and repository. It checks that asking for
 * venue-1 fills each slider's state with the content tagged with that venue's metadata. It also
 * checks that a venue with no metadata gives an empty list rather than staying null.
 */
package relatednews

import app.authentication.testConfig
import app.consents2.GetMetadatasUseCase
import app.gallery.RelatedGalleriesHorizontalViewModel
import app.gallery.domain.GetRelatedGalleries
import app.repositories.ClubBackendRule
import app.repositories.GalleryRepository
import app.repositories.NewsRepository
import app.repositories.RelatedContentRepository
import app.repositories.VideoRepository
import app.session.Session
import app.video.usecase.GetRelatedVideosByCategory
import content.awaitMain
import news.GetRelatedNewsByCategory
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import relatedvideos.ui.RelatedVideosHorizontalViewModel

/** The venue sliders: content tagged with the venue's metadata entry. */
@RunWith(RobolectricTestRunner::class)
class RelatedSlidersViewModelTest {
    @get:Rule val stub = ClubBackendRule()

    /**
     * A getter, so every view model gets its own new Session.
     */
    private val session get() = Session(testConfig("guest"))
    /**
     * A function as well: each call makes a new use case and repository.
     */
    private fun metadatas() = GetMetadatasUseCase(RelatedContentRepository(stub.config, stub.api()))

    @Test
    fun eachSliderLoadsTheContentOfTheVenuesMetadata() {
        val news = RelatedNewsHorizontalViewModel(session, metadatas(), GetRelatedNewsByCategory(NewsRepository(stub.config, stub.api())))
        val videos = RelatedVideosHorizontalViewModel(session, metadatas(), GetRelatedVideosByCategory(VideoRepository(stub.config, stub.api())))
        val galleries = RelatedGalleriesHorizontalViewModel(session, metadatas(), GetRelatedGalleries(GalleryRepository(stub.config, stub.api())))
        // The three loads start together, and awaitMain waits until all three states are non-null.
        news.getNews("venue-1")
        videos.getVideos("venue-1")
        galleries.getGalleries("venue-1")
        awaitMain { news.news.value != null && videos.videos.value != null && galleries.galleriesState.value != null }
        // Only the set of news ids is checked, not their order.
        assertEquals(setOf("news-3", "news-4"), news.news.value!!.map { it.id }.toSet())
        assertEquals(listOf("vid-3"), videos.videos.value!!.map { it.id })
        assertEquals(listOf("gal-3"), galleries.galleriesState.value!!.map { it.id })
    }

    @Test
    fun aVenueWithoutMetadataGivesAnEmptySlider() {
        val news = RelatedNewsHorizontalViewModel(session, metadatas(), GetRelatedNewsByCategory(NewsRepository(stub.config, stub.api())))
        // venue-404 has no metadata entry, so the state is expected to become an empty list, not
        // stay null.
        news.getNews("venue-404")
        awaitMain { news.news.value != null }
        assertEquals(emptyList<String>(), news.news.value!!.map { it.id })
    }
}
