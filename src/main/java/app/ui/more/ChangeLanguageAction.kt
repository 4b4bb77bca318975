/*
 * Persists the chosen language, mirrors it into the view model's shared language object, and
 * applies it as the default locale and resource configuration. It then recreates the hosting
 * activity so screens reload their strings in that locale.
 */
package app.ui.more

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.res.Configuration
import app.model.Language
import java.util.Locale

class ChangeLanguageAction(
    private val viewModel: MoreViewModel,
    private val language: Language,
    private val context: Context,
) : suspend () -> Unit {

    override suspend fun invoke() {
        viewModel.saveUserLanguageUseCase(language.locale)
        viewModel.language.code = language.locale
        viewModel.language.name = language.name
        val newLanguageCode = viewModel.language.code
        val resources = context.resources
        val locale = Locale(newLanguageCode)
        // Copying the current configuration keeps every setting except the locale, which is set
        // below.
        val config = Configuration(resources.configuration)
        context.createConfigurationContext(resources.configuration)
        Locale.setDefault(locale)
        config.setLocale(locale)
        context.resources.updateConfiguration(config, resources.displayMetrics)

        // Walk up the wrapped contexts to find the hosting activity and recreate it
        var ctx = context
        while (ctx is ContextWrapper) {
            if (ctx is Activity) {
                ctx.recreate()
                return
            }
            ctx = ctx.baseContext
        }
        // Reached only if no context in the wrapper chain is an Activity.
        throw IllegalStateException("no activity")
    }

}
