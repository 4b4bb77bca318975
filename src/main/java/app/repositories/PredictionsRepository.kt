/*
 * Wraps the prediction endpoints of MsMiscellaneousApi: available predictions, one fan's or user's
 * predictions, a single prediction by uuid, and submitting a PredictDto as a fan or a guest. Every
 * call sends subscriptionKey() from BaseRepository, and the two fan calls also send tenantKey()
 * and build their url from pathPrefix(). Each method returns the response body cast to its DTO, or
 * throws HttpException when the status is unsuccessful or the body is null, so callers see failure
 * only through that exception.
 */
package app.repositories

import base.BaseRepository
import com.weldaria.maker.repositories.remote.api.MsMiscellaneousApi
import com.weldaria.maker.repositories.remote.dto.predictions.PredictDto
import com.weldaria.maker.repositories.remote.dto.predictions.PredictionsDto
import com.weldaria.maker.repositories.remote.dto.predictions.PredictionsListDto
import com.weldaria.maker.repositories.remote.dto.profile.GeneralMessageResponseDto
import repoconfig.RepositoryConfig
import retrofit2.HttpException

/*
Microservicio: Ms.Miscellaneous
*/
class PredictionsRepository(
    config: RepositoryConfig,
    private val api: MsMiscellaneousApi,
) : BaseRepository(config) {

    /**
     * Data Model Response api call
     */
   @kotlin.Throws(HttpException::class)
    suspend fun getAvailablePredictions(): PredictionsListDto {
        // Unlike the fan calls below, this sends no tenantKey(), only the fixed "no-cache" value
        // and subscriptionKey().
        val response = api.getPredictions(
            "no-cache",
            subscriptionKey = subscriptionKey(),
        )

        return if (response.isSuccessful && response.body() != null) {
            response.body() as PredictionsListDto
        } else {
            throw HttpException(response)
        }
    }

    /**
     * Data Model Response api call
     */
   @kotlin.Throws(HttpException::class)
    suspend fun getFanPredictions(fanUuid: String): PredictionsListDto {
        // The url is pathPrefix() joined straight to fanUuid, with no separator added here; for
        // example, a prefix "p/" and fanUuid "42" give "p/42".
        val response = api.getFanPredictions(
            url = pathPrefix()+ fanUuid,
            tenantKey = tenantKey(),
            subscriptionKey = subscriptionKey(),
        )

        return if (response.isSuccessful && response.body() != null) {
            response.body() as PredictionsListDto
        } else {
            throw HttpException(response)
        }
    }

    /**
       * Data Model Response api call
     */
   @kotlin.Throws(HttpException::class)
    suspend fun getPredictionById(uuid: String): PredictionsDto {
        // Fetches one prediction by uuid and returns a single PredictionsDto rather than a list.
        val response = api.getPredictionById(
            "no-cache",
            uuid = uuid,
            subscriptionKey = subscriptionKey(),
        )

        return if (response.isSuccessful && response.body() != null) {
            response.body() as PredictionsDto
        } else {
            throw HttpException(response)
        }
    }

    /**
     * Looks predictions up by userUuid, not through the pathPrefix() fan path used by
     * getFanPredictions.
     */
    suspend fun getUserPredictions(userUuid: String): PredictionsListDto {
        val response = api.getUserPredictions(
            "no-cache",
            userUuid = userUuid,
            subscriptionKey = subscriptionKey(),
        )

        return if (response.isSuccessful && response.body() != null) {
            response.body() as PredictionsListDto
        } else {
            throw HttpException(response)
        }
    }

    /**
     * Data Model Response api call
     */
   @kotlin.Throws(HttpException::class)
    suspend fun postFanPredict(fanUuid: String, predictDto: PredictDto, uuid: String): GeneralMessageResponseDto {
        // Here the url ends in the prediction uuid while the fan goes in fanUuid; the parameter
        // order (fanUuid, dto, uuid) differs from postGuestPredict's (uuid, dto).
        val response = api.postFanPredict(
            body = predictDto,
            url = pathPrefix() + uuid,
            tenantKey = tenantKey(),
            fanUuid = fanUuid,
            subscriptionKey = subscriptionKey(),
        )

        return if (response.isSuccessful && response.body() != null) {
            response.body() as GeneralMessageResponseDto
        } else {
            throw HttpException(response)
        }
    }

    /**
     * Data Model Response api call
     */
   @kotlin.Throws(HttpException::class)
    suspend fun postGuestPredict(uuid: String, predictDto: PredictDto): GeneralMessageResponseDto {
        // Guest submissions carry no tenantKey() or fan id, so the prediction is identified only
        // by uuid.
        val response = api.postGuestPredict(
            "no-cache",
            body = predictDto,
            uuid = uuid,
            subscriptionKey = subscriptionKey(),
        )

        return if (response.isSuccessful && response.body() != null) {
            response.body() as GeneralMessageResponseDto
        } else {
            throw HttpException(response)
        }
    }

}
