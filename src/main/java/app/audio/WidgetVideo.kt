/*
 * Renders a video module as a clickable card: a 16:9 rounded thumbnail with a centred play icon
 * and an optional exclusive tag, followed by a title. WidgetVideo resolves the large image URL
 * first and, if it is empty, reports EmptyStatus and draws nothing. Otherwise WidgetVideoImage
 * resolves the same URL again and loads it asynchronously. Clicks pass the module's data id to
 * onClick, which may be null.
 */
package app.audio

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.page.Module
import modules.ModuleStatus
import media.ImageSize
import app.navigation.resolveImageUrl
import app.theme.ThemeAccessors
import app.theme.colors.PageColors
import app.common.utils.DisplayExclusiveContentTag
import player.PlayIcon
import components.Surface
import com.weldaria.maker.common.R
import app.page.DataModuleModel
import coil.compose.AsyncImage

@Composable
fun WidgetVideo(
    module: Module,
    isErrorOrEmptyModule: (ModuleStatus) -> Unit,
    onClick: ((String) -> Unit)?
) {
    val data: DataModuleModel = module.data
    // Uses the same LARGE size as WidgetVideoImage, so the emptiness check matches the URL that is
    // actually loaded.
    val imageUrl = resolveImageUrl(data.image, ImageSize.LARGE)

    // A video widget without a thumbnail is reported as empty instead of being drawn
    if (imageUrl.isEmpty()) {
        isErrorOrEmptyModule(ModuleStatus.EmptyStatus)
        return
    }

    Box(
        modifier = Modifier
            .padding(16.dp)
            .clickable { onClick?.invoke(module.data.id) }
    ) {
        Column(modifier = Modifier.fillMaxWidth(), verticalArrangement = Arrangement.Top) {
            // Children stack in declaration order, so the play icon is drawn over the thumbnail
            // and the tag over both.
            Box {
                Surface(
                    modifier = Modifier.aspectRatio(16f / 9f),
                    color = MaterialTheme.colorScheme.surface,
                    shape = RoundedCornerShape(ThemeAccessors.objectStyle.borderRadius.card),
                    elevated = false
                ) {
                    WidgetVideoImage(module.data)
                }
                PlayIcon(
                    modifier = Modifier.align(Alignment.Center),
                    tint = PageColors.current.playIcon!!
                )
                if (data.exclusiveContent) {
                    DisplayExclusiveContentTag()
                }
            }
            Text(
                text = data.title,
                modifier = Modifier.height(60.dp).padding(vertical = ThemeAccessors.spacings.small),
                style = ThemeAccessors.typography.title50,
                color = PageColors.current.primaryText!!,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2
            )
        }
    }
}

@Composable
fun WidgetVideoImage(data: DataModuleModel) {
    val imageUrl = resolveImageUrl(data.image, ImageSize.LARGE)
    AsyncImage(
        model = imageUrl,
        contentDescription = data.alt,
        modifier = Modifier.fillMaxSize(),
        placeholder = painterResource(R.drawable.placeholder),
        error = painterResource(R.drawable.placeholder),
        alignment = Alignment.TopCenter,
        contentScale = ContentScale.Crop,
    )
}
