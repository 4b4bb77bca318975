/*
 * Tests the predictions view models against the backend served by ClubBackendRule, with a DSP
 * session whose guest is set. The first test loads a guest's predictions, sends the same one twice
 * and reads the list back through PredictionsListUseCase. The second adds a prediction without a
 * game to the backend data before loading. The third runs loadPreviousPredictions on
 * PredictionsViewModel and expects the login warning instead of a list.
 */
package predictions2

import app.authentication.LoginFixtures
import app.authentication.login.LoginManager
import app.authentication.testConfig
import app.onboarding.model.SubscriberDetails
import app.repositories.ClubBackendRule
import app.repositories.PredictionsRepository
import app.session.Session
import com.weldaria.maker.repositories.remote.dto.predictions.PredictDto
import content.awaitMain
import either.Either
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import predictions.GetActivePredictionsHomeUseCase
import predictions.PredictionStatus
import predictions.PredictionsListUseCase
import usecases.GetUserTypeUseCase

/** The predictions view models against the stub backend: a guest's send, its error, its list, and the login warning. */
@RunWith(RobolectricTestRunner::class)
class PredictionsViewModelsTest {
    @get:Rule val stub = ClubBackendRule()
    /**
     * JUnit creates a new test class instance for each test, so each test gets its own session
     * holding the guest-9 subscriber.
     */
    private val session = Session(testConfig(LoginManager.LOGIN_DSP)).apply {
        guest = SubscriberDetails("guest-9", "", 1, 2, "", "", true, true, "es", 0)
    }
    /**
     * lazy builds the repository on first use, after the rule has set up its config and API.
     */
    private val repository by lazy { PredictionsRepository(stub.config, stub.api()) }

    @Test
    fun aGuestsScoresAreSentOnceAndThenListedAsPending() {
        val vm = PredictionsMatchViewModel(session, repository)
        vm.loadPredictions()
        // The load finishes off the test thread, so the test waits until the list is filled.
        awaitMain { vm.predictions.isNotEmpty() }
        // pred-1's game has no scores and was long ago, pred-2's game was played.
        assertEquals(listOf(PredictionStatus.BLOCKED, PredictionStatus.NOT_PREDICTED), vm.predictions.map { it.state })
        // The first send of 1-0 for pred-1 succeeds, sets showSuccess and turns the first entry
        // into PREDICTED.
        runBlocking { vm.sendPrediction("pred-1", PredictDto("pred-1", 1, 0)) }
        assertTrue(vm.showSuccess.value)
        assertEquals(PredictionStatus.PREDICTED, vm.predictions.first().state)
        // A second send for the same prediction id is rejected, which sets showError instead.
        runBlocking { vm.sendPrediction("pred-1", PredictDto("pred-1", 2, 0)) }
        assertTrue(vm.showError.value)
        // Reading the list back with guest_uuid_type returns only the first, accepted score of
        // 1-0.
        val listed = runBlocking { PredictionsListUseCase(session, repository)("guest_uuid_type") } as Either.Right
        assertEquals(listOf(Triple("pred-1", 1, 0)), listed.value.data.map { Triple(it.id, it.homeScore, it.awayScore) })
        assertEquals(PredictionStatus.PREDICTED, listed.value.data.single().state)
    }

    @Test
    fun aPredictionWithoutAGameIsListedAsBlockedAlongsideTheOthers() {
        // The raw record is added to the backend's predictions list before the view model loads,
        // with game set to null.
        stub.backend.data.list("predictions").add(linkedMapOf<String, Any?>("id" to "pred-3", "prediction" to "Next match", "game" to null))
        val vm = PredictionsMatchViewModel(session, repository)
        vm.loadPredictions()
        // The test waits for either a list or an error, so a failed load ends the wait instead of
        // hanging until timeout.
        awaitMain { vm.uiState().predictions != null || vm.uiState().error != null }
        assertEquals(null, vm.uiState().error)
        assertEquals(listOf("pred-1", "pred-2", "pred-3"), vm.predictions.map { it.id })
        // The new entry is last, in the backend list's order, and is blocked because it has no
        // game.
        assertEquals(PredictionStatus.BLOCKED, vm.predictions.last().state)
    }

    @Test
    fun aGuestWhileTheAppOffersLoginSeesTheLoginWarningAndNoList() {
        val vm = PredictionsViewModel(session, GetActivePredictionsHomeUseCase(repository), PredictionsListUseCase(session, repository), GetUserTypeUseCase(session))
        runBlocking { loadPreviousPredictions(vm) }
        assertTrue(vm.isLoginWarningVisible.value)
        // A Right holding null means the load succeeded but no list was shown.
        assertEquals(Either.Right(null), vm.uiState.value.predictions)
    }
}
