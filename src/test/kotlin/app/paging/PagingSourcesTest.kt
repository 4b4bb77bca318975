/*
 * Loads single pages straight from the app's paging sources over the ClubBackendRule API, checking
 * their items, keys and error reporting. The page helper issues a Refresh load for a given key and
 * casts the result to a Page. A source that returns an error result would therefore fail the cast
 * rather than an assertion. Each test passes its own error callback, either collecting errors or
 * ignoring them.
 */
package app.paging

import androidx.paging.PagingSource.LoadParams
import androidx.paging.PagingSource.LoadResult
import app.repositories.ClubBackendRule
import app.repositories.ErrorResult
import app.repositories.FilteredListFactory
import app.repositories.FootballRepository
import app.repositories.getMessageText
import com.weldaria.maker.repositories.remote.dto.FilterDto
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test

class PagingSourcesTest {
    @get:Rule val stub = ClubBackendRule()

    private fun <T : Any> page(source: androidx.paging.PagingSource<Int, T>, key: Int?) = runBlocking {
        // Every load is a Refresh with a load size of 2 and placeholders off; a null key asks for
        // the first page.
        source.load(LoadParams.Refresh(key, 2, false)) as LoadResult.Page<Int, T>
    }

    @Test
    fun pagesFollowEachOtherUntilAnEmptyOne() {
        val errors = mutableListOf<ErrorResult>()
        val news = NewsPagingSource(2, stub.config.subscriptionKey, null, null, stub.api(), emptyList()) { errors += it }
        val first = page(news, null)
        // Page 1 (key null) has no previous key and a next key of 2. Page 2 points back to 1. Page
        // 3 returns no next key, which ends the list.
        assertEquals(listOf("news-3", "news-1"), first.data.map { it.id })
        assertNull(first.prevKey)
        assertEquals(2, first.nextKey)
        val second = page(news, 2)
        assertEquals(listOf("news-4", "news-2"), second.data.map { it.id })
        assertEquals(1, second.prevKey)
        assertNull(page(news, 3).nextKey)
        assertTrue(errors.isEmpty())
    }

    @Test
    fun aFailedPageEndsTheListAndReportsTheError() {
        val errors = mutableListOf<ErrorResult>()
        // The wrong subscription key makes the request fail with HTTP 403, yet the source still
        // returns a Page, empty and with no next key, and hands the error to the callback.
        val videos = VideoPagingSource(2, "wrong-key", null, null, stub.api(), emptyList()) { errors += it }
        val result = page(videos, null)
        assertTrue(result.data.isEmpty())
        assertNull(result.nextKey)
        // The HTTP error keeps its code and the server's message.
        assertEquals("403 - HTTP 403 Forbidden", errors.single().getMessageText())
    }

    @Test
    fun competitionPlayersComeFromTheSourcesServiceWithItsFilters() {
        val repository = FootballRepository(stub.config, stub.api())
        // factory() builds a fresh source for each load; the filter asks for players whose first
        // or second nationality is nat-es.
        val factory = FilteredListFactory(repository, "master", "comp-league", listOf(FilterDto("nationalityOrSecondNationality", value = "nat-es")), {})
        val players = page(factory(), null)
        assertEquals(listOf("pl-1", "pl-3", "pl-6"), players.data.map { it.id })
        // At key 2, a fresh source from the same factory has no next key, so the filtered list
        // ends there.
        assertNull(page(factory(), 2).nextKey)
    }

    @Test
    fun galleriesOfACategoryAndTheTeamsOfAnEdition() {
        val galleries = GalleryPagingSource(10, null, stub.config.subscriptionKey, "cat-academy", stub.api(), emptyList()) {}
        assertEquals(listOf("gal-2"), page(galleries, null).data.map { it.id })
        val teams = EditionPagingSource(2, "client", "ed-league-2024", stub.config.subscriptionKey, stub.api()) {}
        assertEquals(listOf("te-team-club", "te-team-rivals"), page(teams, null).data.map { it.id })
    }
}
