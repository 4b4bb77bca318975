package app.consents2

import app.repositories.ErrorResult
import app.repositories.SponsorsRepository
import app.repositories.mapThrowable
import domain.models.Sponsor
import either.Either
import util.log.Logger2

/** The sponsors of a format for a competition, limited to the given ids (none: all of them). */
class GetSponsorsByFormatUseCase(private val repository: SponsorsRepository) {
    suspend operator fun invoke(formatId: String, userId: String, collections: List<String>): Either<ErrorResult, List<Sponsor>> =
        try {
            val data = repository.getSponsorsByFormat(competitionId = userId, editionId = formatId, sponsorList = collections)
            Either.Right(data.data.orEmpty().map { Sponsor(it.id.orEmpty(), it.name.orEmpty(), it.url.orEmpty(), it.image?.url.orEmpty()) })
        } catch (t: Throwable) {
            Logger2.forest.error(t)
            Either.Left(mapThrowable(t))
        }
}
