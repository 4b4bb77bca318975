/*
 * Checks what several repositories, each built from ClubBackendRule's config and api(), get back
 * from the rule's backend: predictions that can be answered once and are scored after the game,
 * shop articles, sponsors, events, the splash, the ISO code, countries, paged fan clubs and a deep
 * link. Each test runs in runBlocking, so every suspend call finishes before its assertion.
 */
package app.repositories

import androidx.paging.PagingSource
import com.weldaria.maker.repositories.remote.dto.page.PresetDto
import com.weldaria.maker.repositories.remote.dto.predictions.PredictDto
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.fail
import org.junit.Rule
import org.junit.Test
import retrofit2.HttpException

class MiscellaneousRepositoriesTest {
    /**
     * JUnit makes a new instance per test, so every test gets its own rule and the guest answer
     * below never reaches another test.
     */
    @get:Rule val stub = ClubBackendRule()

    @Test
    fun aPredictionIsKeptOnceAndScoredWhenTheGameIsPlayed() = runBlocking {
        val predictions = PredictionsRepository(stub.config, stub.api())
        assertEquals(2, predictions.getAvailablePredictions().total)
        predictions.postGuestPredict("guest-9", PredictDto("pred-1", 2, 0))
        // single() also proves that guest-9 had no prediction before this one.
        val mine = predictions.getUserPredictions("guest-9").data!!.single()
        assertEquals(listOf<Any?>("pred-1", 2, "pending"), listOf(mine.id, mine.homeScore, mine.result))
        for (again in listOf(PredictDto("pred-1", 1, 1), PredictDto("pred-2", 2, 1))) {
            try {
                predictions.postGuestPredict("guest-9", again)
                // fail throws an AssertionError, which the HttpException catch does not take, so
                // an accepted answer fails the test.
                fail("a second answer or a played game is refused")
            } catch (e: HttpException) {
                assertEquals(400, e.code())
            }
        }
        assertEquals("hit", predictions.getFanPredictions("fan-1").data!!.single().result)
        // A repeated answer is refused, so fan-1's one scored prediction must be pred-2, and this
        // call adds pred-1.
        predictions.postFanPredict("fan-1", PredictDto("pred-1", 0, 0), "pred-1")
        assertEquals(listOf("pred-1", "pred-2"), predictions.getFanPredictions("fan-1").data!!.map { it.id })
    }

    @Test
    fun shopSponsorsEventsAndSplash() = runBlocking {
        // Only the sixth argument is set.
        val preset = PresetDto(null, null, null, null, null, "2", null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null)
        assertEquals(listOf("art-4", "art-1"), ShopRepository(stub.config, stub.api()).getArticles(preset, force = true).data?.map { it.id })

        val sponsors = SponsorsRepository(stub.config, stub.api())
        assertEquals(listOf("sp-1"), sponsors.getSponsorsByFormat("comp-cup", "main", emptyList()).data?.map { it.id })
        // Only sp-2 comes back, though both sp-2 and sp-3 are passed.
        assertEquals(listOf("sp-2"), sponsors.getSponsorsByFormat("comp-league", "main", listOf("sp-2", "sp-3")).data?.map { it.id })

        val events = EventsRepository(stub.config, stub.api())
        val football = events.getNextEvents("2024-05-11T00:00:00Z", "2024-05-31T00:00:00Z", 5, mapOf("sites[0]" to "football"))
        assertEquals(listOf("ev-next-1", "ev-next-3"), football.data?.map { it.id })

        assertEquals("Together", SplashRepository(stub.config, stub.api()).getSplash("splash-main").splash.app_splash_screen.claim)
        assertEquals("ES", IsoCodeRepository(stub.config, stub.api()).getIsoCode().iso)
        assertEquals(3, CountryRepository(stub.config, stub.api()).getCountries().total)
    }

    @Test
    fun fanClubsArePagedBiggestFirstThenByName() = runBlocking {
        // invoke() yields a PagingSource. A refresh with a null key and a load size of 10 must
        // give a Page, because an Error result fails the cast.
        val source = ProfileStateFactory(MiscellaneousRepository(stub.config, stub.api()), true) {}.invoke()
        val page = source.load(PagingSource.LoadParams.Refresh(null, 10, false)) as PagingSource.LoadResult.Page
        assertEquals(listOf("fc-1", "fc-2", "fc-3", "fc-4"), page.data.take(4).map { it.id })
    }

    @Test
    fun theDeepLinkOfAWebAddressIsTheAppLinkOfTheContentThere() = runBlocking {
        val link = DeeplinkRepository(stub.config, stub.api()).getDeeplinkGenerator("https://club.example.org/galleries/gal-2").url
        // The gallery id moves out of the web path and into an id query parameter on the backend's
        // base URL.
        assertEquals("${stub.backend.baseUrl}galleries?id=gal-2", link)
    }
}
