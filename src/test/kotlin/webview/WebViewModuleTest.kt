/*
 * Builds a WebView through WebViewCreator for a WebViewModel opened with url login. It checks that
 * the first URL loaded is the stored FAN_LOGIN_URL with %lang% and %guestid% filled from Language
 * and the local guest. It then feeds the client a redirect and checks that its code is stored
 * under LOGIN_CODE, that the close callback runs once and that the ref holds the created view.
 */
package webview

import android.content.Context
import android.net.Uri
import android.webkit.WebResourceRequest
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.SavedStateHandle
import androidx.test.core.app.ApplicationProvider
import app.authentication.LoginFixtures
import app.db.entity.GuestTable
import app.guest.GetLocalGuestUseCase
import app.repositories.ClubBackendRule
import app.session.Language
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The in-app browser opened on `login`: the start URL it loads and the login redirect it catches. */
@RunWith(RobolectricTestRunner::class)
class WebViewModuleTest {
    @get:Rule val stub = ClubBackendRule()

    @Test
    fun loginStartsOnTheStoredLoginUrlAndTheRedirectCodeIsKept() {
        val app = LoginFixtures(stub)
        // The local guest's uuid, guest-7, is what fills %guestid%.
        app.guest.row = GuestTable(uuid = "guest-7")
        // Stored before the view model is built, so the login start URL can be read from the
        // preferences.
        runBlocking { app.preferences.putString("FAN_LOGIN_URL", "https://id.example/start?l=%lang%&g=%guestid%") }
        val vm = WebViewModel(
            SavedStateHandle(mapOf("url" to "login", "title" to "login")), app.preferences,
            GetLocalGuestUseCase(app.guest), Language(code = "es"),
        )
        val context: Context = ApplicationProvider.getApplicationContext()
        val ref = Ref.ObjectRef<android.webkit.WebView?>()
        var closed = 0
        // WebViewCreator gives back a factory taking a Context; the two false flags and the close
        // counter are its other inputs.
        val webView = WebViewCreator(vm, ref, mutableStateOf(false), { closed++ }, mutableStateOf(false))(context)
        // Robolectric's shadow records the last URL passed to loadUrl: %lang% became es and
        // %guestid% became guest-7.
        assertEquals("https://id.example/start?l=es&g=guest-7", shadowOf(webView).lastLoadedUrl)

        // A hand-built main-frame GET redirect; only its URL matters, carrying code=abc.
        val redirect = object : WebResourceRequest {
            override fun getUrl(): Uri = Uri.parse("lltm://login?code=abc")
            override fun isForMainFrame() = true
            override fun isRedirect() = true
            override fun hasGesture() = false
            override fun getMethod() = "GET"
            override fun getRequestHeaders(): Map<String, String> = emptyMap()
        }
        // Called directly on the view's client, as the WebView would do for a navigation.
        webView.webViewClient.shouldOverrideUrlLoading(webView, redirect)
        // the action that keeps the code was built and never run before
        assertEquals("abc", runBlocking { app.preferences.getString("LOGIN_CODE") })
        assertEquals(1, closed)
        // Identity check: the ref holds the very view that was created.
        assertTrue(ref.element === webView)
    }
}
