/*
 * Works NotificationsViewModel directly, without UI, against the stub backend. The main looper is
 * pumped until each asynchronous result shows up in the view model's state flows. First, a device
 * that has saved nothing still lists the visible topics. A list with one topic turned off is then
 * saved, and the save result is checked. A reload must show the saved choices, with defaults for
 * topics never saved.
 */
package app.events

import android.os.Looper
import androidx.compose.runtime.mutableStateListOf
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
import app.repositories.ClubBackendRule
import app.repositories.NotificationsRepository
import app.session.Session
import app.user.GetUserIdUseCase
import either.Either
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The notification topics screen's view model: topics listed with the device's choices, and saved. */
@RunWith(RobolectricTestRunner::class)
class NotificationsViewModelTest {
    @get:Rule val stub = ClubBackendRule()
    /**
     * Lazy, so the fixtures are built inside the test body while the rule is in effect.
     */
    private val app by lazy { LoginFixtures(stub) }

    /**
     * Pumps the main looper every 10 ms until done holds. After 20 s, check throws
     * IllegalStateException with the message "timed out".
     */
    private fun awaitMain(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 20_000
        while (!done()) {
            check(System.currentTimeMillis() < deadline) { "timed out" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    /**
     * Each topic is visible, with email off and push as given.
     */
    private fun topic(id: String, push: Boolean) =
        NotificationItem(id = id, name = id, visibility = NotificationVisibility.VISIBLE, description = "", push = push, email = false)

    @Test
    fun topicsAreSavedForTheDeviceAndListedWithItsChoices() {
        val session = Session(testConfig(LoginManager.LOGIN_DSP)).apply {
            guest = SubscriberDetails("guest-1", "", 1, 2, "", "", true, true, "es", 0)
        }
        runBlocking { app.preferences.putString("fcm_token", "device-1") }
        val repository = NotificationsRepository(stub.config, stub.api())
        val vm = NotificationsViewModel(
            session, GetNotificationsUserUseCase(repository), GetNotificationsForUserUseCase(repository),
            PostNotificationsForUserUseCase(repository), PutNotificationsEnabledUseCase(repository), app.preferences,
            GetUserIdUseCase(session), LoginManager(testConfig(LoginManager.LOGIN_DSP), app.guest), SavedStateHandle(),
        )
        // Blocks until the stored SHOW_NOTIFICATIONS flag reads false before the view model is
        // used further.
        awaitMain { runBlocking { app.preferences.getBoolean("SHOW_NOTIFICATIONS") } == false }

        // The cast fails the test if the state holds a Left; the value may be null before loading
        // ends.
        fun listed() = (vm.notificationsState.value.notifications as Either.Right<List<NotificationItem>?>).value
        // a device that saved nothing yet lists the visible topics all the same
        vm.getNotificationsForUser(true, false)
        awaitMain { listed() != null }
        assertEquals(listOf("topic-match", "topic-goals", "topic-news"), listed()!!.map { it.id })

        val list = mutableStateListOf(topic("general", true), topic("topic-match", true), topic("topic-news", true))
        // Changes the item for topic-news in place in the state list.
        NotificationsViewModel.setItemEnabled(list, "topic-news", false, searchField = true)
        runBlocking { vm.saveNotifications(list) }
        // "general" is missing from the saved map, which holds only topic-match and topic-news.
        assertEquals(Either.Right(mapOf("topic-match" to true, "topic-news" to false)), vm.saveNotificationsState.value.save)

        vm.getNotificationsForUser(true, false)
        // Waits until an item with push off appears, which means the reload reflects the save.
        awaitMain { listed()!!.any { !it.push } }
        // the hidden topic is left out; a topic never saved takes the default push choice
        assertEquals(listOf("topic-match" to true, "topic-goals" to true, "topic-news" to false), listed()!!.map { it.id to it.push })
        // Email stays off for every topic.
        assertTrue(listed()!!.none { it.email })
    }
}
