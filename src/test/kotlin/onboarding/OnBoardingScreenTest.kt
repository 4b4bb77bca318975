package onboarding

import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import app.auth.dsp.PostFavouritesDspUseCase
import app.auth.dsp.PostInterestsDspUseCase
import app.authentication.LoginFixtures
import app.authentication.login.LoginManager
import app.authentication.testConfig
import app.onboarding.model.ContactInfo
import app.onboarding.model.TeamItem
import app.repositories.ClubBackendRule
import app.session.Session
import domain.usecases.GetInterestsUseCase
import domain.usecases.GetWelcomeUseCase
import app.favteam.FavTeamViewModel
import app.navigation2.RouteHostActivity
import app.repositories.FootballRepository
import domain.usecases.GetTeamsUseCase
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Route `onBoarding`: the welcome shown, the steps walked with next, an interest picked and saved on finish. */
@RunWith(RobolectricTestRunner::class)
class OnBoardingScreenTest {
    private val stub = ClubBackendRule()
    val compose = createAndroidComposeRule<RouteHostActivity>()

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(stub).around(RouteHostActivity.registration()).around(compose)

    @Test
    fun welcomeThenStepsThenInterestsSavedOnFinish() {
        val app = LoginFixtures(stub)
        val session = Session(testConfig(LoginManager.LOGIN_DSP)).apply {
            user = ContactInfo("fan-1", "", "", "Ana", "Fan", "", "", "", "", "", "", "", "", "", "", "", false, emptyList(), "", null)
        }
        val vm = OnboardingViewModel(
            session, PostFavouritesDspUseCase(app.profiles), GetWelcomeUseCase(app.profiles),
            GetInterestsUseCase(app.profiles), PostInterestsDspUseCase(app.profiles),
        )
        // the fan saved one interest before
        runBlocking { vm.saveSelectedInterests(listOf(TeamItem("team-club", "team-club", true)), mutableStateOf(true)) {} }
        var finished = false
        // The teams step lists the club's teams through its own view model.
        RouteHostActivity.viewModels = mapOf(
            FavTeamViewModel::class.java to { _ -> FavTeamViewModel(GetTeamsUseCase(FootballRepository(stub.config, stub.api()))) },
        )

        compose.setContent { OnBoardingScreen(vm, onBack = {}, onFinish = { finished = true }) }
        compose.waitUntil(30_000) { compose.onAllNodesWithText("Choose what you follow.").fetchSemanticsNodes().isNotEmpty() }
        // welcome, teams, players: next each time; the teams step lists the club's teams, the first chosen
        repeat(3) {
            compose.onNodeWithText("Next").performClick()
            compose.waitForIdle()
            if (it == 0) compose.waitUntil(30_000) { compose.onAllNodesWithText("Rivals").fetchSemanticsNodes().isNotEmpty() }
        }
        compose.onNodeWithText("pl-3").performClick()
        compose.onNodeWithText("Finish").performClick()
        compose.waitUntil(30_000) { finished }
        assertEquals(listOf("team-club", "pl-3"), runBlocking { app.profiles.getInterests("fan-1").interests })
        assertEquals("team-club", runBlocking { app.profiles.getFavourites("fan-1").team })
    }
}
