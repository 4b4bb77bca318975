/*
 * Loads squad data per tab preset, keeping a separate loading and result state for each preset key
 * in an observable map. Each loadSquad call first marks its key as loading and then overwrites the
 * same key with the use case result, so several presets can load at once without sharing state.
 */
package com.weldaria.maker.football.ui.allplayers

import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.mutableStateMapOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import config.GalleryMetadata
import config.TabsConfig
import errors.ErrorType
import extensions.squadKey
import kotlinx.coroutines.launch
import resourcestate.Resource
import resourcestate.Resource.ResourceLoading
import squadmodel.Squad
import squadusecase.GetSquadInfoByCategoryUseCase
import teammodel.TeamCategory

class AllPlayersViewModel(private val getSquadInfoByCategoryUseCase: GetSquadInfoByCategoryUseCase) : ViewModel() {

    data class UiStateSquad(
        val loading: Boolean = false,
        val squad: Resource<ErrorType, Squad> = ResourceLoading(null)
    )

    data class UiStateCategories(
        val loading: Boolean = false,
        val categories: Resource<ErrorType, List<TeamCategory>> = ResourceLoading(null)
    )

    val uiState = mutableStateOf(UiStateCategories())

    // Squad state per preset key
    val squadsByKey = mutableStateMapOf<String, UiStateSquad>()

    fun loadSquad(metadata: GalleryMetadata?, preset: TabsConfig, category: String?) {
        viewModelScope.launch {
            squadsByKey.set(preset.squadKey(), UiStateSquad(loading = true))
            val resultSquadByCategory = getSquadInfoByCategoryUseCase.execute(metadata, preset, category)
            // The result is stored whatever it is, failures included, so the entry leaves the
            // loading state as soon as execute returns.
            squadsByKey.set(key = preset.squadKey(), UiStateSquad(loading = false, squad = resultSquadByCategory))
        }
    }
}
