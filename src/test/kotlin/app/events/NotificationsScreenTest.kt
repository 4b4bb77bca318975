/*
 * Drives NotificationsScreen over a hand-built NotificationsViewModel backed by the stub backend.
 * A device token is stored, and two topics are saved once before the screen is drawn. The test
 * then switches one topic off in the UI and saves. It waits for a save result different from the
 * first one and checks the full saved map. The rule chain starts the stub before the activity
 * registration and the Compose rule.
 */
package app.events

import analytics.DataLayerTracker
import androidx.activity.ComponentActivity
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.lifecycle.SavedStateHandle
import app.authentication.LoginFixtures
import app.authentication.login.LoginManager
import app.authentication.testConfig
import app.consents2.PostNotificationsForUserUseCase
import app.notifications.model.NotificationItem
import app.notifications.model.NotificationVisibility
import app.notifications.usecase.GetNotificationsForUserUseCase
import app.notifications.usecase.GetNotificationsUserUseCase
import app.notifications.usecase.PutNotificationsEnabledUseCase
import app.onboarding.model.SubscriberDetails
import app.push.NotificationHelper
import app.repositories.ClubBackendRule
import app.repositories.NotificationsRepository
import app.session.Session
import app.user.GetUserIdUseCase
import either.Either
import football.registerComponentActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Route `notifications`: the device's topics listed, one switched off and the choices saved. */
@RunWith(RobolectricTestRunner::class)
class NotificationsScreenTest {
    private val stub = ClubBackendRule()
    val compose = createAndroidComposeRule<ComponentActivity>()

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(stub).around(registerComponentActivity()).around(compose)

    @Test
    fun topicsAreListedSwitchedAndSaved() {
        val app = LoginFixtures(stub)
        // The guest's language is "es"; the DSP login type sets useDsp in testConfig.
        val session = Session(testConfig(LoginManager.LOGIN_DSP)).apply {
            guest = SubscriberDetails("guest-1", "", 1, 2, "", "", true, true, "es", 0)
        }
        // The token is stored before the view model exists, so it is in place for any read from
        // construction on.
        runBlocking { app.preferences.putString("fcm_token", "device-1") }
        val repository = NotificationsRepository(stub.config, stub.api())
        // All four notification use cases share one NotificationsRepository on the stub.
        val vm = NotificationsViewModel(
            session, GetNotificationsUserUseCase(repository), GetNotificationsForUserUseCase(repository),
            PostNotificationsForUserUseCase(repository), PutNotificationsEnabledUseCase(repository), app.preferences,
            GetUserIdUseCase(session), LoginManager(testConfig(LoginManager.LOGIN_DSP), app.guest), SavedStateHandle(),
        )
        // Every topic built here is visible, with push on and email off.
        fun topic(id: String) = NotificationItem(id = id, name = id, visibility = NotificationVisibility.VISIBLE, description = "", push = true, email = false)
        // the device saved its choices once before
        runBlocking { vm.saveNotifications(mutableStateListOf(topic("topic-match"), topic("topic-news"))) }

        compose.setContent {
            NotificationsScreen("Notifications", {}, {}, true, vm, NotificationHelper(), true, rememberScaffoldState(), DataLayerTracker())
        }
        // Waits up to 30 s until the "News" label is drawn, which means the topics are listed.
        compose.waitUntil(30_000) { compose.onAllNodesWithText("News").fetchSemanticsNodes().isNotEmpty() }
        // Matches, Goals, News
        compose.onAllNodes(isToggleable())[2].performClick()
        compose.onNodeWithText("Save changes").performClick()
        // Waits until loading has ended and the save result differs from the earlier pre-save map
        // of match and news set to true. Only then has the click's save come back.
        compose.waitUntil(30_000) { !vm.loadingState.value.loading && vm.saveNotificationsState.value.save != Either.Right(mapOf("topic-match" to true, "topic-news" to true)) }
        // topic-goals was never saved, so it takes push true, and news now reads false.
        assertEquals(Either.Right(mapOf("topic-match" to true, "topic-goals" to true, "topic-news" to false)), vm.saveNotificationsState.value.save)
        // After the save, the topics are listed again.
        compose.waitUntil(30_000) { compose.onAllNodesWithText("News").fetchSemanticsNodes().isNotEmpty() }
    }
}
