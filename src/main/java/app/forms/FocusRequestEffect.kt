package app.forms

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester

// Requests focus on the held focus requester from a launched side effect.
suspend fun FocusRequestEffect(
    focusRequesterState: MutableState<FocusRequester>
) {
    // Reads the state when the effect runs, so the latest requester gets focus.
    focusRequesterState.value.requestFocus()
}
