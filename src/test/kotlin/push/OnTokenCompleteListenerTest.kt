/*
 * Tests OnTokenCompleteListener on a Robolectric CustomFirebaseMessagingService. A failed token
 * task must leave the stored fcm_token unset. A successful one must store the listener's own token
 * in the MAKDataStorePreferences shared preferences and hand the task's result to the SFMCSdk push
 * manager. The app's DataStorePreferences, built through AppComponent, must then return the same
 * token.
 */
package push

import android.content.Context
import app.di2.AppComponent
import app.di2.AppSettings
import com.google.android.gms.tasks.Tasks
import com.salesforce.marketingcloud.sfmcsdk.SFMCSdk
import com.weldaria.maker.core.data.firebasemessaging.CustomFirebaseMessagingService
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class OnTokenCompleteListenerTest {

    /**
     * The token is assigned inside the SDK callback; if requestSdk has not run that callback by
     * the time it returns, this returns null.
     */
    private fun pushToken(): String? {
        var token: String? = null
        SFMCSdk.requestSdk { sdk -> sdk.mp { token = it.pushMessageManager.pushToken } }
        return token
    }

    @Test
    fun fcmTokenIsSavedForTheAppsSettingsAndHandedToMarketingCloudOnlyWhenTheTaskSucceeds() {
        val service = Robolectric.setupService(CustomFirebaseMessagingService::class.java)
        val prefs = service.getSharedPreferences("MAKDataStorePreferences", Context.MODE_PRIVATE)

        // A task that fails with an exception must store nothing under fcm_token.
        OnTokenCompleteListener(service, "new-token").onComplete(Tasks.forException(RuntimeException("no token")))
        assertNull(prefs.getString("fcm_token", null))

        // On success, preferences keep the constructor's new-token, while the task's result
        // fcm-token-1 goes to the SDK.
        OnTokenCompleteListener(service, "new-token").onComplete(Tasks.forResult("fcm-token-1"))
        assertEquals("new-token", prefs.getString("fcm_token", null))
        assertEquals("fcm-token-1", pushToken())
        // the app's settings store, where the notifications settings read the device's token, takes it in
        val store = AppComponent(service.applicationContext, AppSettings { null }).dataStorePreferences.get()
        assertEquals("new-token", runBlocking { store.getString("fcm_token") })
    }
}
