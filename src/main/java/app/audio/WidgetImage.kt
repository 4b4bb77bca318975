package app.audio

import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import app.common.utils.ImageGifLoader
import app.navigation.resolveImageUrl
import app.page.Module
import app.theme.ThemeAccessors
import media.ImageSize
import modules.ModuleStatus

/**
 * The image widget: the module's image, full width, at the width-to-height ratio the module gives
 * (else the image's own), described by its alt text. With no image it reports itself empty.
 */
object WidgetImage {
    @Composable
    fun renderWidget(module: Module, isErrorOrEmpty: (ModuleStatus) -> Unit) {
        val data = module.data
        val url = resolveImageUrl(data.image, ImageSize.LARGE)
        if (url.isEmpty()) {
            LaunchedEffect(module.id) { isErrorOrEmpty(ModuleStatus.EmptyStatus) }
            return
        }
        val ratio = if (data.width > 0 && data.height > 0) Modifier.aspectRatio(data.width.toFloat() / data.height) else Modifier
        ImageGifLoader(
            data = url,
            modifier = Modifier
                .padding(ThemeAccessors.spacings.medium)
                .fillMaxWidth()
                .then(ratio)
                .semantics { contentDescription = data.alt },
            contentScale = ContentScale.FillWidth
        )
    }
}
