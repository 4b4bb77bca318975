package com.weldaria.maker.core.ui.profile.ui.editprofile.validations

import ac.InputState
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn

class InputValidationViewModel(
  private val handle: SavedStateHandle
) : ViewModel() {
  /**
   * Saved under these keys, so each field survives process recreation.
   */
  val nameState = handle.getStateFlow("name", InputState())
  val surnameState = handle.getStateFlow("surname", InputState())
  val countryState = handle.getStateFlow("country", InputState())

  // Valid when name and surname are both filled in without errors (the other field may carry -1),
  // and the country has no error.
  val isFormValid = combine(nameState, surnameState, countryState) { name, surname, country ->
    val nameValid = name.text.isNotEmpty() && (name.errorCode == null) &&
      surname.text.isNotEmpty() && (surname.errorCode == null || surname.errorCode == -1)
    // Mirror of nameValid with the two fields swapped.
    val surnameValid = surname.text.isNotEmpty() && (surname.errorCode == null) &&
      name.text.isNotEmpty() && (name.errorCode == null || name.errorCode == -1)
    // Text is not checked: an empty country with no error counts as valid.
    val countryValid = country.errorCode == null

    (nameValid || surnameValid) && countryValid
  }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), false)
}
