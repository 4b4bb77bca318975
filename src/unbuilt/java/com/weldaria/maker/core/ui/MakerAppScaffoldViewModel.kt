/*
 * Holds the app scaffold's loading flag and keeps it set until a guest token is known to exist. On
 * construction it blocks the thread and looks up the stored guest token. If there is none, it asks
 * the put/get guest use case and clears loading from that use case's callback; otherwise it clears
 * loading at once. Source state and the add-track limit flag are exposed to the UI as read-only
 * Compose State and StateFlow.
 */
package com.weldaria.maker.core.ui

import androidx.compose.runtime.State
import androidx.compose.runtime.internal.StabilityInferred
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import errors.ErrorType
import guestusecases.GetLocalGuestUseCase
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.runBlocking
import models.Source
import preferences.DataStorePreferences
import resource.Resource
import resource.Resource.ResourceLoading
import sourceusecases.GetSourceUseCase
import com.weldaria.maker.core.ui.favourites.UiLoadingState
import usecases.GetIsLimitAddTrackEnabled
import usecases.GetIsLimitAddTrackEnabledChange
import usecases.PutGetGuestUserUseCase

@StabilityInferred(parameters = 0)
class MakerAppScaffoldViewModel(
    private val putGetGuestUserUseCase: PutGetGuestUserUseCase,
    private val getLocalGuestUseCase: GetLocalGuestUseCase,
    private val getSourceUseCase: GetSourceUseCase,
    private val getIsLimitAddTrackEnabledChange: GetIsLimitAddTrackEnabledChange,
    private val getIsLimitAddTrackEnabled: GetIsLimitAddTrackEnabled,
    private val dataStorePreferences: DataStorePreferences
) : ViewModel() {

    /**
     * Starts as true so the scaffold shows loading until the guest-token check in init sets it to
     * false.
     */
    private val _loadingState = mutableStateOf(UiLoadingState(true))
    val loadingState: State<UiLoadingState?> get() = _loadingState


    private val _sourceState = mutableStateOf(UiSourceState())
    val sourceState: State<UiSourceState?> get() = _sourceState

    private val mutableLimitAddTrack = MutableStateFlow(false)
    val limitAddTrack: StateFlow<Boolean> = mutableLimitAddTrack.asStateFlow()


    /**
     * runBlocking holds the thread that creates this view model until the suspending lookup
     * returns.
     */
    init {
        /* Process guest token */
        runBlocking {
            // Null covers two cases: no guest is stored, or the stored guest has a null token.
            if (getLocalGuestUser() == null) {
                // Loading stays true until the use case invokes this callback, so if it never
                // calls back the flag never clears.
                putGetGuestUserUseCase(callback = {
                    _loadingState.value = UiLoadingState(false)
                })
            } else {
                _loadingState.value = UiLoadingState(false)
            }
        }
    }


    /**
     * Yields the stored guest's token, or null when no guest is stored.
     */
    private suspend fun getLocalGuestUser() = getLocalGuestUseCase()?.token

    data class UiSourceState(
        val loading: Boolean = false,
        val source: Resource<ErrorType, Source?> = ResourceLoading(null)
    )
}
