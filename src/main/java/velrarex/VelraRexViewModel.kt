package velrarex

import android.content.Context
import androidx.compose.runtime.mutableStateMapOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn
import androidx.paging.map
import app.consents2.GetTabsCategoriesUseCase
import app.gallery.domain.GetPagedGalleriesByCategory
import app.mapper.toMetadataDto
import app.page.MetadataCollection
import app.page.Preset
import app.repositories.ErrorResult
import data.mapper.concatenate
import data.mapper.toGallery
import either.Either
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import model.CategoryItem
import model.Gallery

/**
 * The galleries list module (VelraRexDrawer): the category tabs of its tabs preset and, per tab, the
 * galleries of that category, page after page. States are keyed by the preset's concatenate().
 */
class VelraRexViewModel(
    val getTabsCategories: GetTabsCategoriesUseCase,
    private val getPagedGalleriesByCategory: GetPagedGalleriesByCategory,
) : ViewModel() {

    /** Right(null) until the categories are loaded, apart from a Right holding an empty list. */
    data class CategoriesState(
        val loading: Boolean = false,
        val categories: Either<ErrorResult, List<CategoryItem>?> = Either.Right(null)
    )

    /** A failed page: [loading] is what the drawer reads to offer a retry, [error] what failed. */
    data class TabState(val loading: Boolean = false, val error: ErrorResult? = null)

    val categoriesState = mutableStateMapOf<String, CategoriesState>()
    val tabStates = mutableStateMapOf<String, TabState>()

    /** Loads the tabs preset's categories, marking them loading first. */
    suspend fun retryCategories(tabsConfig: Preset, context: Context, hideAllTab: Boolean) {
        val key = tabsConfig.concatenate()
        categoriesState[key] = CategoriesState(loading = true)
        categoriesState[key] = CategoriesState(false, getTabsCategories(tabsConfig, context, hideAllTab))
    }

    /** The galleries of a category (all with none) and of the page's metadata, the preset's limit a page. */
    fun pagingGalleries(preset: Preset, categorySlug: String?, metadata: List<MetadataCollection>): Flow<PagingData<Gallery>> =
        getPagedGalleriesByCategory(preset.limit, categorySlug, metadata.map { it.toMetadataDto() }) {
            tabStates[preset.concatenate()] = TabState(true, it)
        }.map { page -> page.map { it.toGallery() } }.cachedIn(viewModelScope)
}
