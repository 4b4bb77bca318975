package app.di2

import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.repositories.ClubBackendRule
import org.robolectric.Shadows.shadowOf

/** The object graph with the settings a start gives it: the stub backend's address and keys. */
fun graphOn(stub: ClubBackendRule): AppComponent {
    val keys = stub.backend.keys
    val settings = mapOf(
        "maker.subscriptionKey" to keys.subscriptionKey, "maker.genericSubscriptionKey" to keys.genericSubscriptionKey,
        "maker.xTenantAppKey" to keys.xTenantAppKey, "maker.authorizationHeader" to keys.authorizationHeader,
    )
    return AppComponent(ApplicationProvider.getApplicationContext(), AppSettings { settings[it] ?: System.getProperty(it) })
}

/** Runs the main looper (where viewModelScope resumes) until [done] holds, for at most 5 s. */
fun idleUntil(done: () -> Boolean) {
    val end = System.currentTimeMillis() + 5000
    while (!done() && System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(10)
    }
}
