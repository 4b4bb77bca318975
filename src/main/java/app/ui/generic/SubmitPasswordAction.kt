/*
 * Builds the submit callback for the password form, which fetches the hidden page in the view
 * model's scope.
 */
package app.ui.generic

import androidx.compose.runtime.MutableState
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

fun SubmitPasswordAction(viewModel: GenericScreenViewModel, pin: MutableState<String>): () -> Unit = {
    val p = pin.value
    viewModel.viewModelScope.launch {
        getHiddenPage(viewModel, p)
    }
}
