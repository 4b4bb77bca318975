/*
 * Loads branding configuration from the settings API: brand styles, the brandings for an id, and
 * the default brandings. Every method sends a fixed no-cache header and the subscription key, and
 * returns the body only on success.
 */
package app.repositories

import base.BaseRepository
import com.weldaria.maker.repositories.remote.api.MsSettingsApi
import com.weldaria.maker.repositories.remote.dto.config.BrandStylesDto
import com.weldaria.maker.repositories.remote.dto.config.BrandingsDto
import repoconfig.RepositoryConfig
import retrofit2.HttpException

/**
 * Branding configuration repository.
 *
 * Business methods for carregar brand styles + brandings(id / default).
 */
class BrandingsRepository(
    config: RepositoryConfig,
    private val settingsApi: MsSettingsApi,
) : BaseRepository(config) {

    /** loadBrandStyles() — no-cache + subscription key. */
    suspend fun loadBrandStyles(): BrandStylesDto {
        // The cache header is fixed here rather than chosen through BaseRepository.cacheControl,
        // so these calls never ask for a cached copy.
        val response = settingsApi.getBrandStyles(cacheControl = "no-cache", subscriptionKey = subscriptionKey())
        // A successful status with a null body also counts as failure, so both cases end in an
        // HttpException that carries the response.
        if (response.isSuccessful && response.body() != null) return response.body()!!
        throw HttpException(response)
    }

    /** loadBrandingsById(brandingId) — brandings por id. */
    suspend fun loadBrandingsById(brandingId: String): BrandingsDto {
        // brandingId is passed on unchecked, so an empty or unknown id ends as an HttpException if
        // the API rejects it.
        val response = settingsApi.getBrandingsById(
            cacheControl = "no-cache",
            brandingId = brandingId,
            subscriptionKey = subscriptionKey(),
        )
        if (response.isSuccessful && response.body() != null) return response.body()!!
        throw HttpException(response)
    }

    /** loadDefaultBrandings() — brandings default. */
    suspend fun loadDefaultBrandings(): BrandingsDto {
        val response = settingsApi.getBrandingsDefault(cacheControl = "no-cache", subscriptionKey = subscriptionKey())
        if (response.isSuccessful && response.body() != null) return response.body()!!
        throw HttpException(response)
    }
}
