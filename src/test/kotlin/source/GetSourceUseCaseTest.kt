/*
 * Checks GetSourceUseCase over FootballRepository. game-1 gives Right with MatchSource served by
 * client, and an id the backend does not know gives Left holding a MessageAndCodeError.
 */
package source

import app.repositories.ClubBackendRule
import app.repositories.ErrorResult
import app.repositories.FootballRepository
import either.Either
import kotlinx.coroutines.runBlocking
import matchsource.MatchSource
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test

class GetSourceUseCaseTest {
    @get:Rule val stub = ClubBackendRule()

    /**
     * lazy, so the repository is built on first use inside the test, after JUnit has applied the
     * rule, and not when the class is instantiated.
     */
    private val useCase by lazy { GetSourceUseCase(FootballRepository(stub.config, stub.api())) }

    @Test
    fun aMatchTellsWhichSourceServesItAndAnUnknownOneIsAnError() = runBlocking {
        assertEquals(Either.Right(MatchSource("game-1", "client")), useCase("game-1"))
        val unknown = useCase("no-such-game")
        assertTrue(unknown is Either.Left && unknown.value is ErrorResult.MessageAndCodeError)
    }
}
