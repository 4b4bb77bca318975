package app.hero.mapper

import actions.CtaType
import app.image.toImageModel
import com.weldaria.maker.repositories.remote.dto.hero.HeroConfigDto
import hero.model.CtaItem
import hero.model.HeroItem
import model.CtaHeroItem

/**
 * Maps the hero endpoint's slides to hero items. Each slide the service sends is a call to action
 * (texts, image and a link with its target window), so each becomes a [CtaItem] opening its url.
 */
object HeroConfigMapper {
    fun toHeroItems(dto: HeroConfigDto): List<HeroItem> = dto.data.orEmpty().map { item ->
        CtaItem(
            CtaHeroItem(
                id = item.id.orEmpty(),
                title = item.title.orEmpty(),
                subtitle = item.subtitle.orEmpty(),
                image = item.image?.toImageModel(),
                url = item.url.orEmpty(),
                target = item.target.orEmpty(),
                type = CtaType.URL.value,
                page = null,
            )
        )
    }
}
