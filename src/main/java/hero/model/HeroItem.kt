package hero.model

import game.GameDetail
import model.CtaHeroItem
import model.Gallery
import model.VideoItem
import news.NewsItem

/** One slide of the hero module; `ShowHeroItem` draws each kind with its own drawer. */
sealed interface HeroItem

data class VideoHeroItem(val video: VideoItem) : HeroItem

data class GalleryHeroItem(val gallery: Gallery) : HeroItem

data class NewsHeroItem(val news: NewsItem) : HeroItem

data class CtaItem(val cta: CtaHeroItem) : HeroItem

data class MatchItem(val detail: GameDetail) : HeroItem
