package app.repositories

import base.BaseRepository
import utils.LanguageUtils
import com.weldaria.maker.repositories.remote.api.MsSettingsApi
import com.weldaria.maker.repositories.remote.dto.languages.LanguageResponseDto
import data.source.GuestLocalDataSource
import repoconfig.RepositoryConfig
import retrofit2.HttpException

/**
 * Language configuration repository.
 *
 * `loadAppLanguages()` — idiomas do app.
 * `loadLanguage(language)` — traducoes dos idiomas pedidos (query `locale`).
 * `saveLanguage(language)` — persistir preferencia local do guest.
 */
class LanguageRepository(
    config: RepositoryConfig,
    private val settingsApi: MsSettingsApi,
    private val guestLocalDataSource: GuestLocalDataSource,
) : BaseRepository(config) {

    /** GET dos idiomas do app, com no-cache + subscription key. */
    suspend fun loadAppLanguages(): LanguageResponseDto {
        val response = settingsApi.getLanguagesApp(
            cacheControl = "no-cache",
            subscriptionKey = subscriptionKey(),
        )
        // A null body throws even when the status is successful.
        if (response.isSuccessful && response.body() != null) return response.body()!!
        throw HttpException(response)
    }

    /**
     * GET das traducoes — a query `locale` e montada a partir da lista de idiomas.
     */
    suspend fun loadLanguage(language: ArrayList<String>): LanguageResponseDto {
        // LanguageUtils folds the whole list into one query value; the parameter name "locale" is
        // passed separately as queryName.
        val localeQuery = LanguageUtils.toLocaleParam(language)
        val response = settingsApi.getLanguages(
            cacheControl = "no-cache",
            queryName = "locale",
            queryValue = localeQuery,
            subscriptionKey = subscriptionKey(),
        )
        // Like loadAppLanguages, this returns only a non-null body and otherwise throws.
        if (response.isSuccessful && response.body() != null) return response.body()!!
        throw HttpException(response)
    }

    /**
     * Persiste o idioma no guest local.
     */
    suspend fun saveLanguage(language: String) {
        val guest = guestLocalDataSource.getGuest()
        // When no guest is stored, the assignment is skipped but updateGuest is still called, with
        // null.
        guest?.language = language
        guestLocalDataSource.updateGuest(guest)
    }
}
