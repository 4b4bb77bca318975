/*
 * Renders one page module as a rounded, clickable card with a header row above an audio block. The
 * header shows the module's small-size image beside its title and subtitle, and each text appears
 * only when it is non-empty. The audio block hands the module's audio data and id to widgetAudio.
 * Colors and the card corner radius come from the theme.
 */
package audio

import app.theme.surfaceColor
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.audio.widgetAudio
import app.common.utils.loadGifImage
import media.ImageSize
import app.navigation.resolveImageUrl
import app.page.Module
import app.theme.ThemeAccessors
import app.theme.ThemeHost
import components.surface

@Composable
fun WidgetAudioVariantB(module: Module) {
    surface(color = surfaceColor(), shape = RoundedCornerShape(ThemeAccessors.objectStyle.borderRadius.card), clickable = true,
    ) {
        // The 16 dp spacing separates the header row from the audio block, and the Bottom
        // alignment only matters if the column is given more height than its content needs.
        Column(modifier = Modifier.padding(vertical = 12.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp, Alignment.Bottom),
            horizontalAlignment = Alignment.Start,
        ) {
            // The fixed 59 dp height sizes the square image, so it becomes 59 by 59 dp. That
            // leaves 296 - 24 padding - 59 - 12 spacing = 201 dp of width for the text column.
            Row(modifier = Modifier.width(296.dp).height(59.dp).padding(horizontal = 12.dp),
                horizontalArrangement = Arrangement.spacedBy(12.dp, Alignment.Start),
                verticalAlignment = Alignment.Top,
            ) {
                loadGifImage(
                    imageUrl = resolveImageUrl(module.data.image, ImageSize.SMALL),
                    modifier = Modifier.aspectRatio(1.0f),
                    contentScale = ContentScale.FillBounds,
                )
                // When both texts are empty the column is not emitted at all, so no empty child is
                // added after the image.
                if (module.info.title.isNotEmpty() || module.info.subtitle.isNotEmpty()) {
                    Column(modifier = Modifier,
                        verticalArrangement = Arrangement.spacedBy(3.dp, Alignment.Top),
                        horizontalAlignment = Alignment.Start,
                    ) {
                        // Each text is checked separately, so the 3 dp gap only appears when both
                        // title and subtitle are present.
                        if (module.info.title.isNotEmpty()) {
                            Text(text = module.info.title,
                                 style = TextStyle(
                                    color = ThemeHost.ColorsLocal.current.text.primary,
                                    fontSize = 16.sp,
                                    fontWeight = FontWeight(weight = 700),
                                    lineHeight = 22.4.sp,
                                ),
                            )
                        }
                        if (module.info.subtitle.isNotEmpty()) {
                            Text(text = module.info.subtitle,
                                 style = TextStyle(
                                    color = ThemeHost.ColorsLocal.current.text.secondary,
                                    fontSize = 14.sp,
                                    fontWeight = FontWeight(weight = 500),
                                    lineHeight = 16.8.sp,
                                ),
                            )
                        }
                    }
                }
            }
            Column(verticalArrangement = Arrangement.spacedBy(8.dp, Alignment.Top),
                horizontalAlignment = Alignment.Start,
            ) {
                // The module id is passed as parentId, tying the audio content to this module.
                widgetAudio(
                    data = module.data.audio,
                    parentId = module.id,
                )
            }
        }
    }
}
