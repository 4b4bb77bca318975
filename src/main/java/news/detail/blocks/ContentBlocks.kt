/*
 * Renders a news item's content blocks in list order and picks one composable per block type. Form
 * blocks are drawn through ThemedBlockContent inside a color-override scope, and they receive the
 * scaffold state and the module-status callback. Video and gallery blocks receive their navigation
 * callbacks, and the other block types get only their data.
 */
package news.detail.blocks

import com.weldaria.styles.ui.theme.Theme
import androidx.compose.material.ScaffoldState
import androidx.compose.runtime.Composable
import app.theme.ThemeHost
import news.NewsItem
import overrides.ProvideColorsOverrides
import blocks.AudioBlock
import blocks.FormBlock
import blocks.GalleryBlock
import blocks.ImageBlock
import blocks.TextBlock
import blocks.VideoBlock
import modules.ModuleStatus

@Composable
internal fun ContentBlocks(
    news: NewsItem,
    scaffoldState: ScaffoldState,
    isErrorOrEmptyModule: (ModuleStatus) -> Unit,
    onClickToGalleryDetail: (String) -> Unit,
    onClickToVideoDetail: (String) -> Unit,
) {
    // Blocks are emitted one after another with no layout wrapper here, so the caller's layout
    // decides how they are arranged.
    for (block in news.contentBlocks) {
        // This when is a statement, so a block whose type is not listed below is skipped and draws
        // nothing.
        when (block) {
            is TextBlock -> TextContentBlock(block.text)
            is FormBlock -> {
                // Themed blocks are drawn with the theme's color overrides.
                val colors = Theme.colorsOverrides
                ProvideColorsOverrides(colors) {
                    ThemedBlockContent(block, scaffoldState, isErrorOrEmptyModule)
                }
            }
            is ImageBlock -> ImageContentBlock(block)
            is VideoBlock -> {
                VideoContentBlock(
                    block.video,
                    onClickToVideoDetail,
                )
            }
            is GalleryBlock -> GalleryContentBlock(block, onClickToGalleryDetail)
            is AudioBlock -> AudioContentBlock(block.audio)
        }
    }
}
