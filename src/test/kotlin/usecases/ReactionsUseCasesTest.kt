/*
 * Checks that GetReactionsUseCase reads per-type counts for a content id. news-1 has one
 * celebration and nothing else, and a repository with a wrong subscription key gets a Left.
 */
package usecases

import app.reactions.Reactions
import app.repositories.ClubBackendRule
import app.repositories.ReactionsRepository
import app.repositories.ReactionsRepository.ContentFilter
import either.Either
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test

class ReactionsUseCasesTest {
    @get:Rule val stub = ClubBackendRule()

    /**
     * A new repository per call on the rule's config and api.
     */
    private fun repository() = ReactionsRepository(stub.config, stub.api(), stub.api())

    @Test
    fun countsAreReadPerTypeAndAFailureIsALeft() = runBlocking {
        val counts = GetReactionsUseCase(repository())(ContentFilter.NEWS, "news-1")
        assertEquals(Either.Right(Reactions(celebration = 1, surprise = 0, sad = 0, champions = 0)), counts)

        val wrongKey = ReactionsRepository(stub.config.copy(subscriptionKey = "wrong"), stub.api(), stub.api())
        // The failure is checked on the GALLERIES filter, so both filters are exercised.
        assertTrue(GetReactionsUseCase(wrongKey)(ContentFilter.GALLERIES, "gal-1") is Either.Left)
    }
}
