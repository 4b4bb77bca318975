/*
 * Maps prediction DTOs into domain predictions and derives a status from the server result. When
 * there is no result, the status comes from the game's scores and start time instead.
 * mapPredictionList pairs the mapped items with the total count, which defaults to 0.
 */
package app.mapper2

import app.common.toDate
import app.image.toImageModel
import com.weldaria.maker.repositories.remote.dto.predictions.PredictionsDto
import com.weldaria.maker.repositories.remote.dto.predictions.PredictionsListDto
import java.time.Duration
import java.util.Date
import model.ImageModel
import predictions.Prediction
import predictions.PredictionStatus
import predictions.PredictionsList
import predictions.Reward
import domain.models.Sponsor

fun mapPredictionList(dto: PredictionsListDto): PredictionsList {
  return PredictionsList(
    dto.total ?: 0,
    dto.data?.map { mapPrediction(it) } ?: emptyList()
  )

}

/**
 * Access defaults to restricted to registered users when the flag is absent, and the scores stay
 * nullable. Any result other than fail, hit, pending or null maps to PREDICTED_ERROR.
 */
fun mapPrediction(dto: PredictionsDto): Prediction {
  return Prediction(
    id = dto.id ?: "",
    prediction = dto.prediction ?: "",
    restrictedToRegisteredUsers = dto.restrictedToRegisteredUsers ?: true,
    termsAndConditions = dto.termsAndConditions ?: "",
    game = dto.game?.let { gamesItemToDomain(it) },
    homeScore = dto.homeScore,
    awayScore = dto.awayScore,
    reward = dto.reward?.let {
      Reward(
        it.id ?: "",
        it.name ?: "",
        it.incentiveTitle ?: "",
        it.incentiveSubtitle ?: "",
        it.successTitle ?: "",
        it.successSubtitle ?: "",
        it.image?.let { image -> image.toImageModel() } ?: ImageModel.empty()
      )
    },
    state = when (dto.result) {
      "fail" -> PredictionStatus.FAILURE
      "hit" -> PredictionStatus.SUCCESS
      "pending" -> PredictionStatus.PREDICTED
      // Without a result, a game without scores stays predictable until 24 hours after its time
      null -> if (dto.game?.homeScore == null && dto.game?.awayScore == null) {
        val date = dto.game?.time?.toDate()
        // Duration.toHours truncates, and a game still ahead gives a negative value. A game
        // starting in 3 hours gives -3 and stays PREDICTABLE. One that started 24 hours 40 minutes
        // ago gives 24 and is still PREDICTABLE. One that started 25 hours ago gives 25 and is
        // BLOCKED.
        if (date != null && Duration.between(date.toInstant(), Date().toInstant()).toHours() <= 24L) {
          PredictionStatus.PREDICTABLE
        } else {
          // A missing time, or one that toDate turns into null, also ends up here.
          PredictionStatus.BLOCKED
        }
      } else {
        // Reached when the result is null but at least one game score is present.
        PredictionStatus.NOT_PREDICTED
      }
      else -> PredictionStatus.PREDICTED_ERROR
    },
    sponsor = dto.sponsor?.let { Sponsor(it.id.orEmpty(), it.name.orEmpty(), it.url.orEmpty(), it.image?.url.orEmpty()) },
    incentiveTitle = dto.incentiveTitle ?: "",
    incentiveSubtitle = dto.incentiveSubtitle ?: "",
    unregisteredTitle = dto.unregisteredTitle ?: "",
    unregisteredSubtitle = dto.unregisteredSubtitle ?: ""
  )
}
