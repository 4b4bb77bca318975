/*
 * Loads the static interest list through a Context and exposes it, along with a save state, as
 * Compose state. getInterestsStatic marks interestsState as loading and fetches the static
 * interests. It then either passes their data with the context to InterestsLoadAction or stores a
 * Failure directly. Nothing in this class sets saveInterestState, and nothing is fetched until
 * getInterestsStatic is called.
 */
package com.weldaria.maker.core.ui.favourites

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import usecase.GetInterestsUseCase
import usecase.GetStaticInterestsUseCase
import usecase.SaveInterestsUseCase
import action.InterestsLoadAction
import resource.Resource
import errors.ErrorType
import kotlinx.coroutines.launch
import app.session.Session
import model.Interest

class SettingInterestsViewModel(
    val session: Session,
    val getInterestsUseCase: GetInterestsUseCase,
    val getStaticInterestsUseCase: GetStaticInterestsUseCase,
    val saveInterestsUseCase: SaveInterestsUseCase
) : ViewModel() {

    // INTERESTS
    val interestsState: MutableState<UiInterestState> =
        mutableStateOf(UiInterestState())

    data class UiInterestState(
        val loading: Boolean = false,
        val interests: Resource<ErrorType, List<Interest>> = Resource.ResourceLoading()
    )

    val saveInterestState: MutableState<UiSaveInterestState> =
        mutableStateOf(UiSaveInterestState())

    fun getInterestsStatic(context: Context) {
        // Replaces the whole state, so interests resets to ResourceLoading along with loading =
        // true.
        interestsState.value = UiInterestState(loading = true)
        viewModelScope.launch {
            val interestsStatic = getStaticInterestsUseCase(
                context = context
            )
            when (interestsStatic) {
                is Resource.ResourceLoading -> {
                    val interests = interestsStatic.data
                    // The action runs in its own coroutine with the data from the ResourceLoading
                    // result; this branch leaves interestsState as it is, so it keeps loading =
                    // true.
                    viewModelScope.launch {
                        InterestsLoadAction(
                            settingInterestsViewModel = this@SettingInterestsViewModel,
                            context = context,
                            interests = interests
                        )
                    }
                }
                is Resource.Failure -> {
                    // The new state takes the default loading = false, so a failure ends loading
                    // and keeps the Failure as the interests value.
                    interestsState.value = UiInterestState(interests = interestsStatic)
                }
            }
        }
    }

    data class UiSaveInterestState(
        val loading: Boolean = false,
        val saveInterest: Resource<ErrorType, Any?> = Resource.ResourceLoading()
    )
}
