/*
 * Drives the onboarding view model for a signed-in DSP fan, in order: the welcome is loaded,
 * interests and a favourite team are saved, and the welcome is loaded again to show the saved
 * choices. All four use cases share app.profiles from LoginFixtures, so what a save writes to the
 * backend is seen by the next read. Everything runs inside runBlocking, and each assertion reads
 * the view model's state right after the call that fills it.
 */
package onboarding

import android.content.Context
import androidx.compose.runtime.mutableStateOf
import androidx.test.core.app.ApplicationProvider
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
import either.Either
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The onboarding wizard's view model: welcome and interests loaded, team and interests saved. */
@RunWith(RobolectricTestRunner::class)
class OnboardingViewModelTest {
    @get:Rule val stub = ClubBackendRule()
    /**
     * lazy delays building the fixtures until the test first uses them, which is after the rule
     * has been applied.
     */
    private val app by lazy { LoginFixtures(stub) }

    @Test
    fun welcomeOffersInterestsMarkedWithTheFansSavedChoices() = runBlocking {
        val session = Session(testConfig(LoginManager.LOGIN_DSP)).apply {
            // Only the id fan-1 matters below; it is the id whose favourites getFavourites reads
            // back at the end.
            user = ContactInfo("fan-1", "", "", "Ana", "Fan", "", "", "", "", "", "", "", "", "", "", "", false, emptyList(), "", null)
        }
        val vm = OnboardingViewModel(
            session, PostFavouritesDspUseCase(app.profiles), GetWelcomeUseCase(app.profiles),
            GetInterestsUseCase(app.profiles), PostInterestsDspUseCase(app.profiles),
        )
        val context = ApplicationProvider.getApplicationContext<Context>()

        // a fan who saved no interests yet: the welcome loads, with no saved interests
        vm.getWelcome(context)
        val welcome = (vm.welcomeState.value.result as Either.Right).value
        assertEquals("Welcome", welcome.title)
        assertFalse(vm.welcomeState.value.loading)
        // teams is checked only for being a Right here; its contents are compared in full after
        // the save.
        assertTrue(vm.welcomeResult.value!!.teams is Either.Right)

        val loading = mutableStateOf(true)
        var done = false
        // Exactly one interest, matches-interest, is marked selected; the callback sets done, and
        // the next line requires that it ran.
        vm.saveSelectedInterests(welcome.interestList!!.map { it.copy(selected = it.id == "matches-interest") }, loading) { done = true }
        assertTrue(done)
        val count = mutableStateOf(0)
        // count starts at 0, so a value of 1 afterwards shows the team save reported exactly once.
        vm.saveSelectedTeam("team-club", "pl-3", loading, count)
        assertEquals(1, count.value)
        // Reads the fan's favourites straight from the profile repository to confirm the team
        // reached the backend.
        assertEquals("team-club", app.profiles.getFavourites("fan-1").team)

        // The second welcome load picks up the saved interests, so teams now lists the three
        // interests with only matches-interest selected.
        vm.getWelcome(context)
        assertEquals(
            Either.Right(listOf(TeamItem("news-interest", "News interest", false), TeamItem("matches-interest", "Matches interest", true), TeamItem("videos-interest", "Videos interest", false))),
            vm.welcomeResult.value!!.teams,
        )
        assertFalse(vm.actionState.value.loading)
    }
}
