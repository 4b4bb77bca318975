package reactions

import analytics.DataLayerTracker
import androidx.activity.ComponentActivity
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import app.authentication.testConfig
import app.onboarding.model.SubscriberDetails
import app.reactions.UserReactionPost
import app.repositories.ClubBackendRule
import app.repositories.ReactionsRepository
import app.repositories.ReactionsRepository.ContentFilter
import app.session.Session
import content.awaitMain
import content.hostActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import usecases.GetReactionsUseCase
import usecases.GetUserReactionUseCase
import usecases.GetUserTypeUseCase
import usecases.PostUserReactionUseCase

@OptIn(ExperimentalMaterialApi::class)
@RunWith(RobolectricTestRunner::class)
class ReactionsBarTest {
    private val stub = ClubBackendRule()
    private val compose = createAndroidComposeRule<ComponentActivity>()
    @get:Rule val rules: RuleChain = RuleChain.outerRule(stub).around(hostActivity()).around(compose)

    @Test
    fun theBarLoadsTheCountsAndTheUsersOwnReactionAndTogglesIt() {
        val session = Session(testConfig("guest")).apply { guest = SubscriberDetails("guest-5", "", 0, 0, "", "", false, false, "es", 0) }
        val repository = ReactionsRepository(stub.config, stub.api(), stub.api())
        val post = PostUserReactionUseCase(repository, session)
        runBlocking { post(ContentFilter.NEWS, "news-3", UserReactionPost(null, "champions")) }
        val vm = ReactionsViewModel(
            session, GetReactionsUseCase(repository), GetUserReactionUseCase(repository, session), post, GetUserTypeUseCase(session),
        )
        // Frames advance only when the test asks: the loading spinner's endless animation would
        // otherwise keep compose from ever being idle.
        compose.mainClock.autoAdvance = false
        compose.setContent {
            ReactionsBar(
                vm, rememberCoroutineScope(), rememberModalBottomSheetState(ModalBottomSheetValue.Hidden), rememberScaffoldState(),
                {}, ContentFilter.NEWS, "news-3", DataLayerTracker(),
            )
        }
        // The bar asks for the counts and for the user's own reaction as it appears.
        awaitMain { vm.getSelectedType() == "champions" && vm.reactionsState.value.reactions is either.Either.Right<*> }
        compose.mainClock.advanceTimeByFrame()
        compose.onNodeWithText("1").assertExists()

        // Tapping the user's own reaction takes it back: the chip goes with its count.
        compose.onNodeWithText("1").performClick()
        awaitMain { vm.getSelectedType() == "" && !vm.clickInProgressFlow.value }
        compose.mainClock.advanceTimeByFrame()
        compose.onNodeWithText("1").assertDoesNotExist()
        assertEquals(0, (vm.reactionsState.value.reactions as either.Either.Right).value!!.champions)
    }
}
