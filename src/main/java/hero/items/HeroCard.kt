package hero.items

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import app.navigation.resolveImageUrl
import app.theme.hero.HeroColor
import coil.compose.AsyncImage
import design.HeroVariant
import media.ImageSize
import model.CtaHeroItem
import model.VideoItem
import theme.dimens
import theme.spacing

/**
 * Hero variant A's slide: the image filling the slot with the title and subtitle over its foot.
 * [cropInfo] is the image's crop hint (none in this version's models); [hasVideo] adds a play mark.
 */
@Composable
fun HeroCard(
    title: String,
    subtitle: String,
    imageUrl: String,
    cropInfo: Any?,
    hasVideo: Boolean,
    onClick: () -> Unit,
) {
    Box(modifier = Modifier.fillMaxSize().clickable(onClick = onClick)) {
        AsyncImage(model = imageUrl, contentDescription = title, contentScale = ContentScale.Crop,
            modifier = Modifier.fillMaxSize())
        HeroTexts(title, subtitle, null, hasVideo, Modifier.align(Alignment.BottomStart))
    }
}

/** Hero variant B's slide: the same card inset with rounded corners, with the date when given. */
@Composable
fun ChooseTeamAction(
    title: String,
    subtitle: String,
    image: String,
    cropInfo: Any?,
    displayDate: String? = null,
    hasVideo: Boolean,
    onClick: () -> Unit,
) {
    Box(
        modifier = Modifier.fillMaxSize().padding(spacing().small)
            .clip(RoundedCornerShape(dimens().radius.large)).clickable(onClick = onClick)
    ) {
        AsyncImage(model = image, contentDescription = title, contentScale = ContentScale.Crop,
            modifier = Modifier.fillMaxSize())
        HeroTexts(title, subtitle, displayDate, hasVideo, Modifier.align(Alignment.BottomStart))
    }
}

@Composable
private fun HeroTexts(title: String, subtitle: String, date: String?, hasVideo: Boolean, modifier: Modifier) {
    val colors = HeroColor.heroColors
    Column(modifier = modifier.background(colors.cardColor?.copy(alpha = 0.7f) ?: Color.Transparent).padding(spacing().medium)) {
        if (hasVideo) Text(text = "▶", color = colors.titleColor ?: Color.White)
        if (subtitle.isNotEmpty()) Text(text = subtitle, color = colors.subtitleColor ?: Color.White, fontSize = 12.sp)
        Text(text = title, color = colors.titleColor ?: Color.White, fontSize = 20.sp, fontWeight = FontWeight.Bold)
        date?.let { Text(text = it, color = colors.dateColor ?: Color.White, fontSize = 12.sp) }
    }
}

/** A video slide: its image and title; variant B adds the category and the publication date. */
@Composable
fun HeroVideoItemDrawer(video: VideoItem, heroVariant: HeroVariant, onClick: (VideoItem) -> Unit) {
    val imageUrl = video.imageModel?.let { resolveImageUrl(it, ImageSize.LARGE) } ?: video.image.landscape.orEmpty()
    when (heroVariant) {
        HeroVariant.A -> HeroCard(video.title, video.category.name, imageUrl, null, true) { onClick(video) }
        HeroVariant.B -> ChooseTeamAction(video.title, video.category.name, imageUrl, null, video.publishDate, true) { onClick(video) }
    }
}

/** A call-to-action slide: its image, title and subtitle; a tap hands the item on. */
@Composable
fun HeroCtaItemDrawer(cta: CtaHeroItem, heroVariant: HeroVariant, onClick: (CtaHeroItem) -> Unit) {
    val imageUrl = cta.image?.let { resolveImageUrl(it, ImageSize.LARGE) }.orEmpty()
    when (heroVariant) {
        HeroVariant.A -> HeroCard(cta.title, cta.subtitle, imageUrl, null, false) { onClick(cta) }
        HeroVariant.B -> ChooseTeamAction(cta.title, cta.subtitle, imageUrl, null, null, false) { onClick(cta) }
    }
}
