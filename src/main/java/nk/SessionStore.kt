package nk

import app.converters.toPresetDto
import app.image.toImageModel
import app.page.Preset
import app.repositories.ErrorResult
import app.repositories.ShopRepository
import app.repositories.mapThrowable
import cards.Card
import cards.CardList
import either.Either
import model.ImageModel
import util.log.Logger2

/**
 * The shop module's articles (the view model's `ShopInfoRepository`; the view-model factory builds
 * it under this name from its `shopSessionSource`): the articles a module's preset asks for, as
 * shop cards.
 */
class SessionStore(private val source: ShopRepository) {

    /** Any failure comes back as a Left; an empty shop as the repository's STORE message. */
    suspend fun getShopInfo(preset: Preset): Either<ErrorResult, CardList?> = try {
        val articles = source.getArticles(preset.toPresetDto(), true)
        // A missing image becomes an all-empty one and missing prices 0.
        Either.Right(CardList(articles.data.orEmpty().map { dto ->
            Card(
                id = dto.id.orEmpty(), name = dto.name.orEmpty(), url = dto.url.orEmpty(),
                image = dto.image?.toImageModel() ?: ImageModel.empty(),
                price = dto.price ?: 0f, oldPrice = dto.oldPrice ?: 0f,
            )
        }))
    } catch (e: Throwable) {
        Logger2.error(e)
        Either.Left(mapThrowable(e))
    }
}
