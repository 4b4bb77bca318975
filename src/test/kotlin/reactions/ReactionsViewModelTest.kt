/*
 * Tests ReactionsViewModel against the backend rule without any UI. Counts and the guest's own
 * reaction are loaded through GetReactionsCoroutine and GetUserReactionsCoroutine, then
 * clickReaction posts, moves or takes back a reaction. A closed backend raises clickErrorFlow, and
 * exclusive reactions set guestLoginRequired for a guest. viewModel() builds a fresh session,
 * repository and view model per test, so no state passes between tests.
 */
package reactions

import app.authentication.testConfig
import app.config3.AppReactionsExclusive
import app.config3.MessageReactions
import app.config3.ReactionsConfig
import app.onboarding.model.SubscriberDetails
import app.repositories.ClubBackendRule
import app.repositories.ReactionsRepository
import app.repositories.ReactionsRepository.ContentFilter
import app.session.Session
import content.awaitMain
import either.Either
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import usecases.GetReactionsUseCase
import usecases.GetUserReactionUseCase
import usecases.GetUserTypeUseCase
import usecases.PostUserReactionUseCase

@RunWith(RobolectricTestRunner::class)
class ReactionsViewModelTest {
    /**
     * A plain rule here, as no activity or compose rule needs ordering around it.
     */
    @get:Rule val stub = ClubBackendRule()

    /**
     * exclusive goes into ReactionsConfig's third argument; only the sign-in test turns it on.
     */
    private fun viewModel(exclusive: Boolean = false): ReactionsViewModel {
        val config = testConfig("guest").copy(
            reactionsConfig = ReactionsConfig(true, emptyList(), AppReactionsExclusive(exclusive, MessageReactions("", ""))),
        )
        val session = Session(config).apply { guest = SubscriberDetails("guest-9", "", 0, 0, "", "", false, false, "es", 0) }
        val repository = ReactionsRepository(stub.config, stub.api(), stub.api())
        return ReactionsViewModel(
            session, GetReactionsUseCase(repository), GetUserReactionUseCase(repository, session),
            PostUserReactionUseCase(repository, session), GetUserTypeUseCase(session),
        )
    }

    @Test
    fun aReactionIsCountedMovedAndTakenBack() {
        val vm = viewModel()
        runBlocking {
            // Both loads finish inside runBlocking before the first click, so counts and selection
            // start from the backend: sad at 0 and no type selected.
            GetReactionsCoroutine(vm, ContentFilter.NEWS, "news-3")()
            GetUserReactionsCoroutine(vm, ContentFilter.NEWS, "news-3")()
        }
        // The later asserts read this same object, so they expect the view model to change its
        // fields in place rather than replace it.
        val counts = (vm.reactionsState.value.reactions as Either.Right).value!!
        assertEquals(0, counts.sad)
        assertEquals("", vm.getSelectedType())

        // A first click on sad adds one: sad goes from 0 to 1 and the post is marked as made.
        vm.clickReaction(ContentFilter.NEWS, "news-3", "sad")
        awaitMain { vm.getSelectedType() == "sad" }
        assertEquals(1, counts.sad)
        assertTrue(vm.getReactionPosted())

        // Moving to surprise takes one from the old type and adds one to the new: sad goes 1 to 0,
        // surprise 0 to 1.
        vm.clickReaction(ContentFilter.NEWS, "news-3", "surprise")
        awaitMain { vm.getSelectedType() == "surprise" }
        assertEquals(0, counts.sad)
        assertEquals(1, counts.surprise)

        // Clicking the selected type again takes it back: surprise goes 1 to 0 and the selection
        // empties.
        vm.clickReaction(ContentFilter.NEWS, "news-3", "surprise")
        awaitMain { vm.getSelectedType() == "" }
        assertEquals(0, counts.surprise)
        assertFalse(vm.clickErrorFlow.value)

        // The backend keeps what was given: a fresh load reads the same counts.
        runBlocking { GetReactionsCoroutine(vm, ContentFilter.NEWS, "news-3")() }
        // The reloaded count matches the local one, 0.
        assertEquals(0, (vm.reactionsState.value.reactions as Either.Right).value!!.surprise)
    }

    @Test
    fun aFailedReactionLeavesTheCountsAndRaisesTheError() {
        val vm = viewModel()
        runBlocking { GetReactionsCoroutine(vm, ContentFilter.NEWS, "news-3")() }
        // Closing the backend makes the next post fail; the counts were loaded while it was still
        // open.
        stub.backend.close()
        vm.clickReaction(ContentFilter.NEWS, "news-3", "sad")
        awaitMain { vm.clickErrorFlow.value }
        // After the failure the selection is still empty and sad is still 0.
        assertEquals("", vm.getSelectedType())
        assertEquals(0, (vm.reactionsState.value.reactions as Either.Right).value!!.sad)
    }

    @Test
    fun aGuestMustSignInWhenReactionsAreExclusive() {
        val vm = viewModel(exclusive = true)
        // No load runs first, since asking a guest to sign in needs no counts.
        vm.clickReaction(ContentFilter.NEWS, "news-3", "sad")
        awaitMain { vm.guestLoginRequired.value }
        assertEquals("", vm.getSelectedType())
        // The click is not left in flight when login is asked for instead.
        assertFalse(vm.clickInProgressFlow.value)
    }
}
