/*
 * Sends the locally stored guest to the guest-update use case once, when the view model is
 * created. It blocks the constructing thread until that call returns.
 */
package com.weldaria.maker.core.ui.profile.ui.consents

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import e.Resource
import gg.ErrorType
import i9.GetLocalGuestUseCase
import kotlinx.coroutines.runBlocking
import xb.PutGuestUserUseCase

class PutGuestUserViewModel(
    private val putGuestUserUseCase: PutGuestUserUseCase,
    private val getLocalGuestUseCase: GetLocalGuestUseCase
) : ViewModel() {

    data class UiState(
        val loading: Boolean = false,
        val result: Resource<ErrorType, Unit> = Resource.ResourceLoading(null)
    )

    val putGuestUserState = mutableStateOf(UiState())

    init {
        /**
         * If no local guest exists, a default GuestUpdateDto is sent instead. Otherwise the guest
         * is converted with all three fetch flags set to true.
         */
        runBlocking {
            putGuestUserUseCase.execute(
                getLocalGuestUseCase.executeOrEmpty()?.toGuestUpdateDto(
                    zoneFetch = true,
                    languageFetch = true,
                    countryCodeFetch = true
                )
                    ?: GuestUpdateDto()
            )
        }
    }

}
