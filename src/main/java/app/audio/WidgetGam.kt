package app.audio

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.page.Module
import app.theme.ThemeAccessors
import modules.ModuleStatus

/**
 * The Google Ad Manager slot: a plain placeholder (no ad service here) of the slot's size (the
 * module's width and height in dp, else full width by 50dp) labelled "Advertisement".
 */
object WidgetGam {
    @Composable
    fun renderWidget(module: Module, @Suppress("UNUSED_PARAMETER") isErrorOrEmpty: (ModuleStatus) -> Unit) {
        val data = module.data
        Box(
            modifier = Modifier.fillMaxWidth().padding(ThemeAccessors.spacings.medium),
            contentAlignment = Alignment.Center
        ) {
            Box(
                modifier = (if (data.width > 0) Modifier.width(data.width.dp) else Modifier.fillMaxWidth())
                    .height(if (data.height > 0) data.height.dp else 50.dp)
                    .background(ThemeAccessors.colors.surface),
                contentAlignment = Alignment.Center
            ) {
                Text("Advertisement", style = ThemeAccessors.typography.body20, color = ThemeAccessors.colors.text.secondary)
            }
        }
    }
}
