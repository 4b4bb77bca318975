package app.audio

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.fromHtml
import app.page.Module
import app.theme.ThemeAccessors
import modules.ModuleStatus

/**
 * The text widget: the module's content (rich text, as HTML) in [textColor] (the grid's
 * contrasting colour) or the theme's primary text colour. With no content it reports itself empty.
 */
object WidgetText {
    @Composable
    fun renderWidget(module: Module, isErrorOrEmpty: (ModuleStatus) -> Unit, textColor: Color?) {
        if (module.content.isEmpty()) {
            LaunchedEffect(module.id) { isErrorOrEmpty(ModuleStatus.EmptyStatus) }
            return
        }
        val text = remember(module.content) { AnnotatedString.fromHtml(module.content) }
        Text(
            text = text,
            modifier = Modifier.fillMaxWidth().padding(ThemeAccessors.spacings.medium),
            style = ThemeAccessors.typography.body10,
            color = textColor ?: ThemeAccessors.colors.text.primary
        )
    }
}
