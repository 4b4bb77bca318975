package news.detail.blocks

import com.weldaria.styles.ui.theme.Theme
import androidx.compose.material.ScaffoldState
import androidx.compose.runtime.Composable
import app.theme.ThemeHost
import news.NewsItem
import colors.ProvideColorsOverride
import content.AudioBlock
import content.GalleryBlock
import content.ImageBlock
import content.TextBlock
import content.ThemedBlock
import content.VideoBlock
import modules.ModuleStatus

@Composable
internal fun ContentBlocks(
    news: NewsItem,
    scaffoldState: ScaffoldState,
    isErrorOrEmptyModule: (ModuleStatus) -> Unit,
    onClickToGalleryDetail: (String) -> Unit,
    onClickToVideoDetail: (String) -> Unit,
) {
    // Blocks are drawn in list order, and an empty list draws nothing.
    for (block in news.blocks) {
        // The when is a statement with no else branch, so a block of any other type draws nothing.
        when (block) {
            is TextBlock -> TextContentBlock(block.value)
            is ThemedBlock -> {
                // Themed blocks are drawn with the theme's color overrides.
                val colors = Theme.colorsOverrides
                ProvideColorsOverride(colors) {
                    ThemedBlockContent(block, scaffoldState, isErrorOrEmptyModule)
                }
            }
            is ImageBlock -> ImageContentBlock(block)
            is VideoBlock -> {
                // Only the block's value and the video callback are passed here, while gallery
                // blocks receive the whole block.
                MatchHeaderViewModel(
                    block.value,
                    onClickToVideoDetail,
                )
            }
            is GalleryBlock -> FaqViewModel(block, onClickToGalleryDetail)
            is AudioBlock -> AudioContentBlock(block.value)
        }
    }
}
