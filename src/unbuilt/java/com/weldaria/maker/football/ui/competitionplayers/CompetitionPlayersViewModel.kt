/*
 * Holds the competition players use case and takes a SavedStateHandle that it does not keep.
 */
package com.weldaria.maker.football.ui.competitionplayers

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import players.GetCompetitionPlayersUseCase

class CompetitionPlayersViewModel(
    val competitionPlayersUseCase: GetCompetitionPlayersUseCase,
    savedStateHandle: SavedStateHandle
): ViewModel()
