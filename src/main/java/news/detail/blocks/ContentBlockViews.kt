package news.detail.blocks

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.ScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import app.common.utils.ImageGifLoader
import app.listkeys.CardKeyGroup
import app.navigation.resolveImageUrl
import app.theme.ThemeAccessors
import app.theme.colors.ArticleColors
import blocks.FormBlock
import blocks.GalleryBlock
import blocks.ImageBlock
import components.HtmlText
import gallery.ui.variantb.GalleryVariantB
import media.ImageSize
import model.VideoItem
import modules.ModuleStatus
import video.ui.VideoHighlightedNoColor

/** The article's lead (its excerpt), above the body. */
@Composable
fun NewsLead(lead: String) {
    HtmlText(
        html = lead,
        modifier = Modifier.padding(horizontal = ThemeAccessors.spacings.medium),
        style = ThemeAccessors.typography.body10b
    )
}

/** A block of rich text. */
@Composable
internal fun TextContentBlock(text: String) {
    HtmlText(
        html = text,
        modifier = Modifier.padding(ThemeAccessors.spacings.medium),
        style = ThemeAccessors.typography.body10
    )
}

/**
 * A form block drawn with the theme's colour overrides: its title and message. The form's fields
 * are drawn by the forms module (app/forms), which is not in the build yet.
 */
@Composable
internal fun ThemedBlockContent(
    block: FormBlock,
    @Suppress("UNUSED_PARAMETER") scaffoldState: ScaffoldState,
    @Suppress("UNUSED_PARAMETER") isErrorOrEmptyModule: (ModuleStatus) -> Unit
) {
    Column(
        modifier = Modifier.padding(ThemeAccessors.spacings.medium),
        verticalArrangement = Arrangement.spacedBy(ThemeAccessors.spacings.small)
    ) {
        HtmlText(html = block.module.title, style = ThemeAccessors.typography.title30)
        HtmlText(html = block.module.message, style = ThemeAccessors.typography.body10)
    }
}

/** An image block: the large image over its caption. */
@Composable
internal fun ImageContentBlock(block: ImageBlock) {
    Column(verticalArrangement = Arrangement.spacedBy(ThemeAccessors.spacings.small)) {
        ImageGifLoader(
            data = resolveImageUrl(block.image, ImageSize.LARGE),
            modifier = Modifier.fillMaxWidth().wrapContentHeight(),
            contentScale = ContentScale.FillWidth
        )
        if (block.content.isNotEmpty()) {
            HtmlText(
                html = block.content,
                modifier = Modifier.padding(horizontal = ThemeAccessors.spacings.medium),
                style = ThemeAccessors.typography.body20
            )
        }
    }
}

/** An embedded video as a card; a tap opens the video's detail. */
@Composable
internal fun VideoContentBlock(video: VideoItem, onClickToVideoDetail: (String) -> Unit) {
    VideoHighlightedNoColor(
        video,
        CardKeyGroup.A,
        { onClickToVideoDetail(it.id) },
        modifier = Modifier.fillMaxWidth().padding(ThemeAccessors.spacings.medium)
    )
}

/** An embedded gallery as a card; a tap opens the gallery's detail. */
@Composable
internal fun GalleryContentBlock(block: GalleryBlock, onClickToGalleryDetail: (String) -> Unit) {
    // The card reads its colours from the article colours, as in a page module.
    ArticleColors.Provide(ThemeAccessors.colorsOverrides) {
        GalleryVariantB(
            block.gallery,
            Modifier.fillMaxWidth().padding(ThemeAccessors.spacings.medium),
            null,
            1f,
            onClick = { onClickToGalleryDetail(it.id) }
        )
    }
}
