package com.weldaria.maker.common.components.webview

import android.content.Context
import android.content.res.Configuration
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import guest.GetLocalGuestUseCase
import java.util.Locale
import language.Language
import preferences.DataStorePreferences

class WebViewModuleViewModel(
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
