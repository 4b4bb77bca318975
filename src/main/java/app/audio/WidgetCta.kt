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
import androidx.compose.material.ScaffoldState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import app.page.Module
import app.theme.ThemeAccessors
import modules.ModuleStatus

/**
 * The call-to-action widget: the module's title and subtitle over its button (the module's info
 * button). A click is tracked under the page's name and handed to [onClick] with the button's page
 * (and true: it navigates) or its url (and false). With neither title nor button text it reports
 * itself empty. [onAction], [autoPlay], [onLinkClick] and [scaffoldState] are taken as the page
 * passes them; this widget draws no player or message.
 */
object WidgetCta {
    @Composable
    fun renderWidget(
        telemetry: DataLayerTracker,
        pageName: String,
        module: Module,
        @Suppress("UNUSED_PARAMETER") onAction: (() -> Unit)?,
        @Suppress("UNUSED_PARAMETER") autoPlay: Boolean,
        isErrorOrEmpty: (ModuleStatus) -> Unit,
        @Suppress("UNUSED_PARAMETER") onLinkClick: (String) -> Unit,
        onClick: (String, Boolean) -> Unit,
        @Suppress("UNUSED_PARAMETER") scaffoldState: ScaffoldState,
    ) {
        val data = module.data
        val button = module.info.button
        if (data.title.isEmpty() && button.text.isEmpty()) {
            LaunchedEffect(module.id) { isErrorOrEmpty(ModuleStatus.EmptyStatus) }
            return
        }
        Column(
            modifier = Modifier.fillMaxWidth().padding(ThemeAccessors.spacings.medium),
            verticalArrangement = Arrangement.spacedBy(ThemeAccessors.spacings.small)
        ) {
            if (data.title.isNotEmpty()) {
                Text(data.title, style = ThemeAccessors.typography.title40, color = ThemeAccessors.colors.text.primary)
            }
            if (data.subtitle.isNotEmpty()) {
                Text(data.subtitle, style = ThemeAccessors.typography.body10, color = ThemeAccessors.colors.text.secondary)
            }
            if (button.text.isNotEmpty()) {
                Button(
                    onClick = {
                        telemetry.trackEvent(
                            AnalyticsHierarchy(level1 = pageName),
                            EventContent(eventCategory = "cta", eventLabel = button.text, eventAction = "click")
                        )
                        if (button.source == "page") onClick(button.page, true) else onClick(button.url, false)
                    },
                    colors = ButtonDefaults.buttonColors(backgroundColor = ThemeAccessors.colors.accent)
                ) {
                    Text(button.text, style = ThemeAccessors.typography.button10)
                }
            }
        }
    }
}
