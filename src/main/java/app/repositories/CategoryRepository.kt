/*
 * Loads content categories: the main list comes from the staging API, filtered by a preset only if
 * one is given, and the magazine categories come from the content API. Both calls choose their
 * cache header through BaseRepository.cacheControl(useDefault). Both throw HttpException on
 * failure or a null body.
 */
package app.repositories

import base.BaseRepository
import com.weldaria.maker.repositories.remote.api.MsContentApi
import com.weldaria.maker.repositories.remote.api.MsStagingApi
import com.weldaria.maker.repositories.remote.dto.category.CategoryDto
import com.weldaria.maker.repositories.remote.dto.category.CategoryDtoList
import com.weldaria.maker.repositories.remote.dto.page.PresetDto
import com.weldaria.maker.repositories.remote.dto.toQueryMap
import repoconfig.RepositoryConfig
import retrofit2.HttpException

/**
 * Category repository.
 */
class CategoryRepository(
    config: RepositoryConfig,
    private val stagingApi: MsStagingApi,
    private val contentApi: MsContentApi,
) : BaseRepository(config) {

    /**
     * Se `searchCategory != null`, ele usa o preset como query.
     * Se `searchCategory == null`, ele chama o endpoint sem filtro, que nao manda query.
     * Entradas nulas sao removidas da lista e o total e recalculado.
     */
    suspend fun loadCategories(
        searchCategory: PresetDto? = null,
        useDefault: Boolean = true,
    ): CategoryDtoList {
        // A null preset selects the unfiltered endpoint, so no query map is built; otherwise
        // searchCategory.toQueryMap() supplies the query.
        val response = if (searchCategory == null) {
            stagingApi.getCategoriesNoFilter(
                cacheControl = BaseRepository.cacheControl(useDefault),
                subscriptionKey = subscriptionKey(),
            )
        } else {
            stagingApi.getCategories(
                cacheControl = BaseRepository.cacheControl(useDefault),
                subscriptionKey = subscriptionKey(),
                query = searchCategory.toQueryMap(),
            )
        }
        if (response.isSuccessful && response.body() != null) {
            val categories = response.body()!!
            val nonNullCategories = ArrayList<CategoryDto>()
            // Null entries are skipped while copying, and a null data field leaves data as an
            // empty list rather than null.
            categories.data?.let { data ->
                for (category in data) {
                    if (category != null) nonNullCategories.add(category)
                }
            }
            // total is replaced by the filtered count, so 5 entries with 2 nulls give 3 items and
            // total 3, whatever total the server sent.
            categories.data = nonNullCategories
            categories.total = nonNullCategories.size
            return categories
        }
        throw HttpException(response)
    }

    /** Categorias da revista, devolvidas como nova lista. */
    suspend fun loadMagazineCategories(useDefault: Boolean): ArrayList<CategoryDto> {
        val response = contentApi.getMagazineCategories(
            cacheControl = BaseRepository.cacheControl(useDefault),
            subscriptionKey = subscriptionKey(),
        )
        if (response.isSuccessful && response.body() != null) {
            // The body is copied into a new ArrayList, so callers may change the result without
            // affecting the deserialized list.
            return ArrayList(response.body()!!)
        }
        throw HttpException(response)
    }
}
