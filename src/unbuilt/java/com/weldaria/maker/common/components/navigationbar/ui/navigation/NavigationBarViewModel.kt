/*
 * Holds the navigation bar's observable Compose state: navigationState starts with loading false
 * and a config resource in the loading state with no data, while moreItems is a caller-supplied
 * mutable list exposed as it is.
 */
package com.weldaria.maker.common.components.navigationbar.ui.navigation

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import errors.ErrorType
import navigationconfig.NavigationConfig
import navigationitem.NavigationItem
import navigationusecase.GetNavigationUseCase
import resource.Resource

internal class NavigationBarViewModel(
    val moreItems: MutableList<NavigationItem>,
    private val getNavigationUseCase: GetNavigationUseCase
) : ViewModel() {

    val navigationState = mutableStateOf(UiState())

    data class UiState(
        val loading: Boolean = false,
        val config: Resource<ErrorType, List<NavigationConfig>> = Resource.ResourceLoading(null)
    )
}
