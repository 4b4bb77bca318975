package webview

import android.content.Context
import android.content.res.Configuration
import android.webkit.CookieManager
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.guest.GetLocalGuestUseCase
import java.util.Locale
import app.session.Language
import preferences.DataStorePreferences

/**
 * The in-app browser's state (route `webviewmodule/?url=/?title=/?isLinkFromNavbar=`). With url
 * `login` the start URL is the login URL the start stored and the guest id the local guest's.
 */
class WebViewModel(
    savedStateHandle: SavedStateHandle,
    private val dataStorePreferences: DataStorePreferences,
    private val getLocalGuestUseCase: GetLocalGuestUseCase,
    private val language: Language
) : ViewModel() {

    /**
     * Missing navigation arguments become empty strings rather than null.
     */
    val url = savedStateHandle.get<String>("url") ?: ""
    val title = savedStateHandle.get<String>("title") ?: ""
    /**
     * A missing argument or any value other than "true" (case-insensitive) yields false.
     */
    val isLinkFromNavbar: Boolean =
        java.lang.Boolean.parseBoolean(savedStateHandle.get<String>("isLinkFromNavbar"))

    /** The app's language, whose code fills the start URL's %lang%. */
    val locale: Language get() = language

    /** Nothing is fetched while the page shows, so the top bar is always drawn. */
    val isLoading: Boolean = false

    /** The login URL the start stored; null when there is none. */
    suspend fun initStartUrl(): String? = dataStorePreferences.getString("FAN_LOGIN_URL")

    /** The local guest's uuid; null while no guest is registered. */
    suspend fun initGuestId(): String? = getLocalGuestUseCase.getGuestUserUuid()

    /** Stores the code of the login redirect. */
    suspend fun saveLoginCode(code: String) {
        dataStorePreferences.putString("LOGIN_CODE", code)
    }

    /** Writes the web view's cookies (the web session) to storage. */
    fun persistSession(context: Context) {
        CookieManager.getInstance().flush()
    }

    fun updateLocale(context: Context) {
        val lang = language.code
        val resources = context.resources
        val locale = Locale(lang)
        // Works on a copy so the live configuration is only changed through the
        // updateConfiguration call below.
        val configuration = Configuration(resources.configuration)
        context.createConfigurationContext(resources.configuration)
        // Changes the JVM-wide default locale, so it affects every later Locale-dependent call in
        // the process, not just this screen.
        Locale.setDefault(locale)
        configuration.setLocale(locale)
        context.resources.updateConfiguration(configuration, resources.displayMetrics)
    }
}
