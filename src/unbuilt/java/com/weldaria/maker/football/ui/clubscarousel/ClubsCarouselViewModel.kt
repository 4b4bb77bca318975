/*
 * Keeps per-key Compose state for a clubs carousel built on a current edition, alongside a
 * separate per-key error map, so each keyed carousel tracks its result and its error apart. A
 * fresh carousel entry has loading false and a Resource in its loading case with no data.
 */
package com.weldaria.maker.football.ui.clubscarousel

import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.lifecycle.ViewModel
import resource.Resource
import errors.ErrorType
import competition.GetCompetitionEditionsCarouselUseCase
import competition.GetTeamsCarouselByEditionUseCase
import edition.EditionCurrent

class ClubsCarouselViewModel(
    val competitionEditionsCarouselUseCase: GetCompetitionEditionsCarouselUseCase,
    val teamsCarouselByEditionUseCase: GetTeamsCarouselByEditionUseCase
): ViewModel() {

    val clubsCarouselStates: SnapshotStateMap<String, UiStateEditionCurrent> = mutableStateMapOf()
    val errorStates: SnapshotStateMap<String, UiErrorPagedState> = mutableStateMapOf()

    data class UiStateEditionCurrent(
        val loading: Boolean = false,
        val clubsCarouselEditionCurrent: Resource<ErrorType, EditionCurrent> = Resource.ResourceLoading(null)
    )

    /**
     * A fresh entry reports no error and carries a placeholder Unknown type.
     */
    data class UiErrorPagedState(
        val error: Boolean = false,
        val errorType: ErrorType = ErrorType.Unknown("Unknown")
    )
}
