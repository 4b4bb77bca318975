/*
 * Checks NotificationHelper's pending intents for three message types, and the click path to the
 * notification settings. The first test reads each PendingIntent's saved intent through
 * Robolectric's shadow. The second test builds a NotificationsViewModel on the backend rule and
 * login fixtures, then clicks NotificationSettingsClickListener. It loops on the main looper until
 * the OPEN_SETTINGS preference turns true, then checks the activity that was started.
 */
package app.push

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.provider.Settings
import androidx.lifecycle.SavedStateHandle
import androidx.test.core.app.ApplicationProvider
import app.authentication.LoginFixtures
import app.authentication.login.LoginManager
import app.authentication.testConfig
import app.consents2.PostNotificationsForUserUseCase
import app.events.NotificationsViewModel
import app.notifications.usecase.GetNotificationsForUserUseCase
import app.notifications.usecase.GetNotificationsUserUseCase
import app.notifications.usecase.PutNotificationsEnabledUseCase
import app.repositories.ClubBackendRule
import app.repositories.NotificationsRepository
import app.session.Session
import app.user.GetUserIdUseCase
import com.salesforce.marketingcloud.notifications.NotificationMessage
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The Marketing Cloud helper: what a tapped message opens, and the go-to-settings answer. */
@RunWith(RobolectricTestRunner::class)
class NotificationHelperTest {
    @get:Rule val stub = ClubBackendRule()
    private val context: Context = ApplicationProvider.getApplicationContext()

    @Test
    fun messagesOpenTheirLinkTheCloudPageInTheAppOrTheAppWithImmutableIntents() {
        val helper = NotificationHelper()
        // OPEN_DIRECT hands the message's URL to a view action, so whichever app handles the link
        // can open it.
        val direct = shadowOf(helper.getNotificationPendingIntent(context, NotificationMessage(NotificationMessage.Type.OPEN_DIRECT, "https://club.example/a")))
        assertEquals(Intent.ACTION_VIEW, direct.savedIntent.action)
        // a cloud page opens in the app on its URL; before, both built a deep link with no graph and threw
        val cloud = shadowOf(helper.getNotificationPendingIntent(context, NotificationMessage(NotificationMessage.Type.CLOUD_PAGE, "https://club.example/page")))
        assertEquals("https://club.example/page", cloud.savedIntent.dataString)
        // The package pins the cloud page's intent to this app, so its URL is handled inside the
        // app.
        assertEquals(context.packageName, cloud.savedIntent.`package`)
        val other = shadowOf(helper.getNotificationPendingIntent(context, NotificationMessage(NotificationMessage.Type.OTHER, null)))
        // A message of type OTHER with no URL gets an intent that carries no data.
        assertNull(other.savedIntent.data)
        // Every pending intent must carry FLAG_IMMUTABLE; the bitwise and is nonzero only when
        // that flag is set.
        listOf(direct, cloud, other).forEach { assertTrue(it.flags and PendingIntent.FLAG_IMMUTABLE != 0) }
    }

    @Test
    fun goingToSettingsRecordsTheChoiceAndOpensTheAppsNotificationSettings() {
        val app = LoginFixtures(stub)
        val session = Session(testConfig(LoginManager.LOGIN_DSP))
        val repository = NotificationsRepository(stub.config, stub.api())
        val vm = NotificationsViewModel(
            session, GetNotificationsUserUseCase(repository), GetNotificationsForUserUseCase(repository),
            PostNotificationsForUserUseCase(repository), PutNotificationsEnabledUseCase(repository), app.preferences,
            GetUserIdUseCase(session), LoginManager(testConfig(LoginManager.LOGIN_DSP), app.guest), SavedStateHandle(),
        )
        // The listener is given the view model, a helper and the context; the dialog and button
        // arguments are passed as null and 0.
        NotificationSettingsClickListener(vm, NotificationHelper(), context).onClick(null, 0)

        // the coroutine that records the choice was built and never run before
        val deadline = System.currentTimeMillis() + 30_000
        // This polls the preference every 10 ms, idling the main looper each round so work posted
        // to it runs, and fails once 30 seconds have passed.
        while (runBlocking { app.preferences.getBoolean("OPEN_SETTINGS") } != true) {
            check(System.currentTimeMillis() < deadline) { "OPEN_SETTINGS never written" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        // The application's shadow records started activities; the next one must be the app
        // notification settings screen for this package.
        val started = shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>()).nextStartedActivity
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, started.action)
        assertEquals(context.packageName, started.getStringExtra(Settings.EXTRA_APP_PACKAGE))
    }
}
