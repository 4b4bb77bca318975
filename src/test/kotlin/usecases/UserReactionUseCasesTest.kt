/*
 * Posts, reads and counts a guest's reaction on news-2 through three use cases on one repository.
 * Posting sad once makes it the guest's reaction and brings sad's count to 1. Posting sad again
 * takes it back, after which reading the guest's reaction is a Left and the count is 0.
 */
package usecases

import app.authentication.testConfig
import app.onboarding.model.SubscriberDetails
import app.reactions.UserReaction
import app.reactions.UserReactionPost
import app.repositories.ClubBackendRule
import app.repositories.ReactionsRepository
import app.repositories.ReactionsRepository.ContentFilter
import app.session.Session
import either.Either
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test

class UserReactionUseCasesTest {
    @get:Rule val stub = ClubBackendRule()

    @Test
    fun aGuestsReactionIsGivenReadAndTakenBackByGivingItAgain() = runBlocking {
        val repository = ReactionsRepository(stub.config, stub.api(), stub.api())
        // guest-7 is the id the posts and reads are made for.
        val session = Session(testConfig("guest")).apply {
            guest = SubscriberDetails("guest-7", "", 0, 0, "", "", false, false, "es", 0)
        }
        val post = PostUserReactionUseCase(repository, session)
        val read = GetUserReactionUseCase(repository, session)
        val counts = GetReactionsUseCase(repository)

        // The view model posts with no user id: the guest's own id goes in its place.
        assertEquals(Either.Right(Unit), post(ContentFilter.NEWS, "news-2", UserReactionPost(null, "sad")))
        assertEquals(Either.Right(UserReaction("sad")), read(ContentFilter.NEWS, "news-2"))
        assertEquals(1, (counts(ContentFilter.NEWS, "news-2") as Either.Right).value?.sad)

        // The same post a second time toggles the reaction off; its result is not checked.
        post(ContentFilter.NEWS, "news-2", UserReactionPost(null, "sad"))
        // With no reaction left, reading it gives a Left, not a Right holding nothing.
        assertTrue(read(ContentFilter.NEWS, "news-2") is Either.Left)
        assertEquals(0, (counts(ContentFilter.NEWS, "news-2") as Either.Right).value?.sad)
    }
}
