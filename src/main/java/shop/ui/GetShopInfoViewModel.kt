/*
 * Holds one UI state per concatenated preset key in an observable Compose map; getArticles marks
 * that entry as loading, awaits the repository, then replaces the entry with the result.
 */
package shop.ui

import androidx.compose.runtime.mutableStateMapOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.page.Preset
import app.repositories.ErrorResult
import cards.CardList
import data.mapper.concatenate
import either.Either
import javax.inject.Inject
import kotlinx.coroutines.launch
import nk.SessionStore as ShopInfoRepository

class ShopInfoViewModel @Inject constructor(
    private val repository: ShopInfoRepository
) : ViewModel() {
    val uiStates = mutableStateMapOf<String, UiState?>()

    fun getArticles(preset: Preset) {
        viewModelScope.launch {
            val key = preset.concatenate()
            // Calls with equal presets share and overwrite this one entry.
            uiStates[key] = UiState(loading = true)
            val result = repository.getShopInfo(preset = preset)
            uiStates[key] = UiState(
                loading = false,
                shopInfo = result
            )
        }
    }

    /**
     * The default Right(null) is what the drawer treats as nothing to render.
     */
    data class UiState(
        val loading: Boolean = false,
        val shopInfo: Either<ErrorResult, CardList?> = Either.Right(null)
    )
}
