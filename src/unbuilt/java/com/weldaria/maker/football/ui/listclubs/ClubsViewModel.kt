/*
 * Loads the current competition edition for a list of gallery metadata and exposes it, a loading
 * flag and an error state as separate Compose states. getClubsInfo raises the flag, fetches in the
 * view model scope, stores the result, then lowers the flag.
 */
package com.weldaria.maker.football.ui.listclubs

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import b9.GalleryMetadata
import e.Resource2
import gg.ErrorType
import jd.GetCompetitionEditionsCurrentUseCase
import jd.GetTeamsByEditionUseCase
import kotlinx.coroutines.launch
import sc.EditionCurrent

class ClubsViewModel(
    private val getCompetitionEditionsCurrentUseCase: GetCompetitionEditionsCurrentUseCase,
    private val getTeamsByEditionUseCase: GetTeamsByEditionUseCase
) : ViewModel() {

    val uiStateEditionCurrent: MutableState<UiStateEditionCurrent> = mutableStateOf(
        UiStateEditionCurrent()
    )

    val uiStateLoading: MutableState<UiLoadingState> = mutableStateOf(
        UiLoadingState()
    )

    val uiStateError: MutableState<UiErrorPagedState> = mutableStateOf(
        UiErrorPagedState()
    )

    fun getClubsInfo(metaDataCollections: List<GalleryMetadata>)
    {
        // Set before the launch, so the flag is already true when the call returns, ahead of the
        // fetch.
        uiStateLoading.value = UiLoadingState(loading = true)

        viewModelScope.launch {
            val editionCurrent = getCompetitionEditionsCurrentUseCase(metaDataCollections)

            // Stored as the use case returned it; the flag is cleared afterwards in the same
            // coroutine, so the new edition is always in place before loading reads false.
            uiStateEditionCurrent.value = UiStateEditionCurrent(clubsEditionCurrent = editionCurrent)

            uiStateLoading.value = UiLoadingState(loading = false)
        }
    }

    /**
     * Stays a ResourceLoading holding null until the first fetch completes.
     */
    data class UiStateEditionCurrent(
        val clubsEditionCurrent: Resource2<ErrorType, EditionCurrent> =
            Resource2.ResourceLoading(null)
    )

    data class UiLoadingState(
        val loading: Boolean = false
    )

    data class UiErrorPagedState(
        val error: Boolean = false,
        val errorType: ErrorType = ErrorType.Unknown("Unknown")
    )
}
