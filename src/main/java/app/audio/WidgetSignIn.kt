/*
 * Draws prompt text and a login button from the module's data, taking fallback texts from the
 * app's string resources. A click first records an analytics event under hierarchy level "login",
 * then calls onLoginClick.
 */
package app.audio

import analytics.DataLayerTracker
import analytics.models.AnalyticsHierarchy
import analytics.models.EventContent
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.page.Module
import app.theme.ThemeAccessors
import com.weldaria.maker.common.R
import modules.ModuleStatus

/**
 * The sign-in widget: the module's title and subtitle (else the app's "log in to continue") over a
 * button (the module's button text, else "log in or register") that is tracked and opens the login.
 */
object WidgetSignIn {
    @Composable
    fun renderWidget(
        module: Module,
        onLoginClick: () -> Unit,
        @Suppress("UNUSED_PARAMETER") isErrorOrEmpty: (ModuleStatus) -> Unit,
        telemetry: DataLayerTracker,
    ) {
        val data = module.data
        Column(
            modifier = Modifier.fillMaxWidth().padding(ThemeAccessors.spacings.medium),
            verticalArrangement = Arrangement.spacedBy(ThemeAccessors.spacings.small)
        ) {
            // The title line is always drawn, because an empty title is replaced by login_message.
            // An empty subtitle, by contrast, is simply skipped.
            Text(
                data.title.ifEmpty { stringResource(R.string.login_message) },
                style = ThemeAccessors.typography.title40,
                color = ThemeAccessors.colors.text.primary
            )
            if (data.subtitle.isNotEmpty()) {
                Text(data.subtitle, style = ThemeAccessors.typography.body10, color = ThemeAccessors.colors.text.secondary)
            }
            // Computed once, so the button's text and the tracked eventLabel always match. For
            // example, an empty textButton gives both the log_in_register string.
            val label = data.textButton.ifEmpty { stringResource(R.string.log_in_register) }
            // The event's category "sign-in" and action "click" are fixed, whatever the module's
            // texts are.
            Button(
                onClick = {
                    telemetry.trackEvent(AnalyticsHierarchy(level1 = "login"), EventContent(eventCategory = "sign-in", eventLabel = label, eventAction = "click"))
                    onLoginClick()
                },
                colors = ButtonDefaults.buttonColors(backgroundColor = ThemeAccessors.colors.accent)
            ) {
                Text(label, style = ThemeAccessors.typography.button10)
            }
        }
    }
}
