package uj

import android.content.Context
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn
import app.consents2.GetMagazineCategoriesUseCase
import app.magazine.GetMagazines
import app.magazine.GetRowMagazines
import app.magazine.Magazine
import app.page.Preset
import app.repositories.ErrorResult
import data.mapper.concatenate
import either.Either
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import model.CategoryItem
import modulestate.MagazineModule

/**
 * The magazines modules: the magazines list (its category tabs and each tab's magazines, page after
 * page) and the magazines row (the newest ones its preset asks for, keyed by the preset).
 */
class PrimaryAndSecondaryViewModel(
    private val getMagazines: GetMagazines,
    private val getMagazineCategories: GetMagazineCategoriesUseCase,
    private val getRowMagazines: GetRowMagazines,
) : ViewModel() {

    /** The list's category tabs: null until loaded. */
    val categories = mutableStateOf<Either<ErrorResult, List<CategoryItem>>?>(null)
    /** The failure of a tab's last page, by category id. */
    val pageErrors = mutableStateMapOf<String, ErrorResult>()
    val rowStates = mutableStateMapOf<String, MagazineModule.ModuleState>()

    fun loadCategories(context: Context) {
        viewModelScope.launch { categories.value = getMagazineCategories(context) }
    }

    /** A category's magazines (all with an empty id). */
    fun pagedMagazines(category: String): Flow<PagingData<Magazine>> =
        getMagazines(category) { pageErrors[category] = it }.cachedIn(viewModelScope)

    fun loadRow(preset: Preset) {
        val key = preset.concatenate()
        viewModelScope.launch {
            rowStates[key] = MagazineModule.ModuleState(isLoading = true)
            rowStates[key] = MagazineModule.ModuleState(false, getRowMagazines(preset))
        }
    }
}
