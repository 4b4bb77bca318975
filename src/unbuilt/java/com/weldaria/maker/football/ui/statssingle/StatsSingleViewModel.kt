package com.weldaria.maker.football.ui.statssingle

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import errors.ErrorType
import stats.StatsSingle
import statsusecase.GetStatsSingleUseCase
import resource.Resource
import kotlinx.coroutines.launch

class StatsSingleViewModel(private val getStatsSingleUseCase: GetStatsSingleUseCase,
                           savedStateHandle: SavedStateHandle
) : ViewModel() {

    /**
     * A missing "source" argument becomes an empty string, so readers never handle null.
     */
    val source: String =
        savedStateHandle.get<String>("source") ?: ""

    val teamId: String =
        savedStateHandle.get<String>("teamId") ?: ""

    /**
     * Only this class can replace the state, and each new UiStatsSingle triggers recomposition for
     * Compose readers.
     */
    var uiState by mutableStateOf(UiStatsSingle())
        private set

    data class UiStatsSingle(
        val loading: Boolean = false,
        val statsSingle: Resource<ErrorType, StatsSingle> = Resource.ResourceLoading(null)
    )

    init {
        viewModelScope.launch {
            // Sets loading to true while statsSingle keeps its default ResourceLoading(null).
            uiState = UiStatsSingle(loading = true)
        }
    }

}
