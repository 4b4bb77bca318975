/*
 * Holds Compose-observable UI state for digital magazines in three maps keyed by string: error
 * flags, category lists and magazine rows. Each entry is one of the nested data classes.
 */
package com.weldaria.maker.ui.digitalmagazine.ui

import androidx.compose.runtime.mutableStateMapOf
import androidx.lifecycle.ViewModel
import common.Resource
import core.TeamCategory
import errors.ErrorType
import magazinecategories.GetMagazineCategories
import magazinedata.MagazineRows
import magazineusecase.GetMagazines
import magazineusecase.GetRowMagazines

class DigitalMagazineViewModel(
    private val getMagazinesUseCase: GetMagazines,
    private val getMagazineCategories: GetMagazineCategories,
    private val getRowMagazinesUseCase: GetRowMagazines
) : ViewModel() {

    val errorStates = mutableStateMapOf<String, UiState>()
    val categoriesStates = mutableStateMapOf<String, UiStateCategories>()
    val rowStates = mutableStateMapOf<String, UiRowState>()

    /**
     * By default error is false and errorType is Unknown with the description "Unknown".
     */
    data class UiState(
        val error: Boolean = false,
        val errorType : ErrorType = ErrorType.Unknown(description = "Unknown")
    )

    /**
     * A fresh entry has loading set to false while categories is already a loading resource with
     * null data, so the two fields can disagree.
     */
    data class UiStateCategories(
        val loading : Boolean = false,
        val categories: Resource<ErrorType, List<TeamCategory>> = Resource.ResourceLoading(null)
    )

    data class UiRowState(
        val loading : Boolean = false,
        val data: Resource<ErrorType, MagazineRows> = Resource.ResourceLoading(null)
    )

}
