/*
 * Exposes the password form state as a StateFlow stored in SavedStateHandle under the key
 * "password", starting from a default PasswordState when nothing is saved.
 */
package app.password

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import form.PasswordState

class PasswordViewModel(
  private val savedStateHandle: SavedStateHandle
) : ViewModel() {

  val passwordState =
    savedStateHandle.getStateFlow<PasswordState>("password", PasswordState())
}
