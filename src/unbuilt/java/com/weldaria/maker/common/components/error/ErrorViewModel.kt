package com.weldaria.maker.common.components.error

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import credentials.ClearCredentialsResult
import errors.ErrorType
import logout.LogoutUseCase
import resource.Resource

/**
 * View model in charge of controlling the business logic of the error component.
 */
internal class ErrorViewModel(logoutUseCase: LogoutUseCase) : ViewModel() {

    /**
     * Held as Compose state; assign a new UiClearCredentialsState rather than mutating it, so
     * readers recompose.
     */
    val clearCredentialsState = mutableStateOf(UiClearCredentialsState())

    /**
     * State starts as loading with no data, so the UI shows progress until a result replaces it.
     */
    data class UiClearCredentialsState(
        val clearCredentials: Resource<ErrorType, ClearCredentialsResult> = Resource.ResourceLoading(null)
    )
}
