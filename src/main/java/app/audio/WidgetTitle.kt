package app.audio

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import app.page.Module
import app.theme.ThemeAccessors
import modules.ModuleStatus

/**
 * The title widget: the module's content as a heading, in [textColor] (the grid's contrasting
 * colour) or the theme's primary text colour. With no content it reports itself empty.
 */
object WidgetTitle {
    @Composable
    fun renderWidget(module: Module, isErrorOrEmpty: (ModuleStatus) -> Unit, textColor: Color?) {
        if (module.content.isEmpty()) {
            LaunchedEffect(module.id) { isErrorOrEmpty(ModuleStatus.EmptyStatus) }
            return
        }
        Text(
            text = module.content,
            modifier = Modifier.fillMaxWidth().padding(ThemeAccessors.spacings.medium),
            style = ThemeAccessors.typography.title30,
            color = textColor ?: ThemeAccessors.colors.text.primary
        )
    }
}
