/*
 * Exercises the news, video, gallery, category, magazine, hero, related content, reaction and
 * search repositories against the backend that ClubBackendRule starts for each test. Each
 * repository takes the rule's configuration plus services from stub.api(), whose type Kotlin
 * infers from the constructor parameter. The assertions pin the backend's seeded data: ids, order
 * and totals. They also pin the exceptions and messages raised when a result is empty or missing.
 */
package app.repositories

import com.weldaria.maker.repositories.remote.dto.page.MetadataDto
import com.weldaria.maker.repositories.remote.dto.page.PresetDto
import com.weldaria.maker.repositories.remote.dto.reactions.UserReactionPostDto
import com.weldaria.maker.repositories.remote.dto.news.contentblocks.ContentBlockDto
import errors.EmptyResultException
import errors.NewsException
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Rule
import org.junit.Test
import retrofit2.HttpException
import search3.SearchRepository

class ContentRepositoriesTest {
    @get:Rule val stub = ClubBackendRule()

    /**
     * Every preset field is null except the id and the two values the tests vary. limit is a
     * string because the DTO takes it that way.
     */
    private fun preset(categories: List<String>? = null, limit: String? = null) = PresetDto(
        presetId = "p", randomHash = null, category = null, categories = categories, tags = null, limit = limit, teamId = null,
        order = null, source = null, latest = null, path = null, format = null, origin = null, competition = null, edition = null,
        round = null, group = null, hideAllTab = null, teamFilter = null, positionFilter = null, searcherFilter = null,
        nationalityFilter = null,
    )

    /**
     * A metadata entry with only its id set.
     */
    private fun metadata(id: String) = MetadataDto(id, null, null, null, null, null)

    @Test
    fun newsAreFilteredByPresetSortedNewestFirstAndReadWithTheirBlocks() = runBlocking {
        val repository = NewsRepository(stub.config, stub.api())
        // The category filter with limit "1" returns a single news item, while total still counts
        // both matching items. total is therefore the full match count, not the page size.
        val latest = repository.getLatestNews(preset(categories = listOf("cat-first-team"), limit = "1"), hasImageFilter = true)
        assertEquals(2, latest.total)
        assertEquals(listOf("news-1"), latest.data.map { it.id })

        // The timestamp is the cut-off for the next page; for this one only news-4 comes back.
        val next = repository.getNextNews("2024-05-02T20:00:00Z", hasImageFilter = false)
        assertEquals(listOf("news-4"), next.data.map { it.id })

        // Related news for news-1 leave news-1 itself out, so only news-4 remains in the category.
        val related = repository.getRelatedNews("news-1", "cat-first-team", listOf(metadata("meta-1")), hasImageFilter = false)
        assertEquals(listOf("news-4"), related.data.map { it.id })

        val detail = repository.getNewsDetail("news-1", hasImageFilter = false)
        val blocks = detail.contentBlocks!!
        // Content blocks keep the order the backend stores them in. Index 3 is the gallery block,
        // which is cast to its subtype to read the gallery id.
        assertEquals(listOf("text", "image", "video", "gallery", "audio"), blocks.map { it.type })
        assertEquals("gal-1", (blocks[3] as ContentBlockDto.GalleryContentBlockDto).gallery?.id)

        // An empty related list is not returned. It is thrown as NewsException with the
        // related-news-empty key.
        try {
            repository.getRelatedNews("news-2", "cat-academy", emptyList(), hasImageFilter = false)
            fail("no related news expected")
        } catch (e: NewsException) {
            assertEquals("related-news-empty", e.message)
        }
        // A missing article surfaces as Retrofit's HttpException, and mapThrowable turns a 404
        // into the empty-view text.
        try {
            repository.getNewsDetail("news-404", hasImageFilter = false)
            fail("404 expected")
        } catch (e: HttpException) {
            assertEquals("404 - empty-view", mapThrowable(e).getMessageText())
        }
    }

    @Test
    fun videosGalleriesAndCategoriesComeFromTheirServices() = runBlocking {
        val videos = VideoRepository(stub.config, stub.api())
        // vid-2, the video asked about, is not among its own related videos.
        assertEquals(listOf("vid-3", "vid-1"), videos.getRelatedVideos("vid-2", "cat-first-team", emptyList()).data.map { it.id })
        assertEquals("dQw4w9WgXcQ", videos.getVideoDetail("vid-1").code)
        try {
            // With nothing older than this date, the call throws EmptyResultException instead of
            // returning an empty page.
            videos.getNextVideo("2024-01-01T00:00:00Z")
            fail("no older video expected")
        } catch (e: EmptyResultException) {
            assertEquals("next-videos-empty", e.message)
        }

        val galleries = GalleryRepository(stub.config, stub.api())
        assertEquals(listOf("gal-3", "gal-1", "gal-2"), galleries.getLatestGalleries(preset(), isLocalized = true).data.map { it.id })
        assertEquals(3, galleries.getGalleryDetail("gal-1", isLocalized = false).imageCollection?.size)

        // CategoryRepository takes two services, and stub.api() infers each one from its
        // parameter's type.
        val categories = CategoryRepository(stub.config, stub.api(), stub.api())
        assertEquals(3, categories.loadCategories().total)
        assertEquals(listOf("mcat-matchday", "mcat-season"), categories.loadMagazineCategories(useDefault = false).map { it.id })

        val magazines = MagazineRepository(stub.config, stub.api())
        // The limit 5 is above the two magazines in this category, so both come back.
        assertEquals(listOf("mag-2", "mag-1"), magazines.getRowMagazines(5, "mcat-matchday", forceRefresh = false).data?.map { it.id })

        assertEquals(2, HeroRepository(stub.config, stub.api()).getHeroConfig().data?.size)
        assertEquals(3, RelatedContentRepository(stub.config, stub.api()).getRelatedContent("news-1").total)
    }

    @Test
    fun aReactionIsCountedAndTakenBackWhenGivenAgain() = runBlocking {
        val repository = ReactionsRepository(stub.config, stub.api(), stub.api())
        val news = ReactionsRepository.ContentFilter.NEWS
        // Reactions toggle: the same user posting the same type again takes it back, so sad goes
        // from 1 to 0. The celebration count of 1 is already in the backend's data.
        repository.postReaction(news, "news-1", UserReactionPostDto(userId = "guest-1", type = "sad"))
        val counts = repository.getReactions(news, "news-1")
        assertEquals(1, counts.sad)
        assertEquals(1, counts.celebration)
        assertEquals("sad", repository.getUserNewsReactions(news, "guest-1", "news-1").type)

        repository.postReaction(news, "news-1", UserReactionPostDto(userId = "guest-1", type = "sad"))
        assertEquals(0, repository.getReactions(news, "news-1").sad)

        val galleries = ReactionsRepository.ContentFilter.GALLERIES
        // A fan's reaction carries no userId in its body; the fan is named by profileUrl and read
        // back with a bearer token and the same id.
        repository.postReaction(galleries, "gal-1", UserReactionPostDto(userId = null, type = "champions"), profileUrl = "fan-1")
        assertEquals("champions", repository.getLoggedUserNewsReactions(galleries, "Bearer t", "fan-1").type)
        assertEquals(1, repository.getReactions(galleries, "gal-1").champions)
    }

    @Test
    fun searchFindsEachKindAndATypeKeepsOne() = runBlocking {
        val repository = SearchRepository(stub.config, stub.api())
        // An empty type with initialCall true searches every kind, and a kind with no hit comes
        // back with null or empty data.
        val all = repository.search("", "kit", initialCall = true)
        assertEquals(listOf("news-3"), all.news?.data?.map { it.id })
        assertEquals(listOf("gal-3"), all.galleries?.data?.map { it.id })
        assertTrue(all.players?.data.isNullOrEmpty())
        // A type keeps the results to that kind; news then come back with total 0.
        val galleries = repository.search("galleries", "academy", initialCall = false)
        assertEquals(listOf("gal-2"), galleries.galleries?.data?.map { it.id })
        assertEquals(0, galleries.news?.total)
    }
}
