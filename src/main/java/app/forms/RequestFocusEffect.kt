/*
 * Suspends to request focus on the requester currently held in state.
 */
package app.forms

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester

suspend fun RequestFocusEffect(focusRequester: MutableState<FocusRequester>) {
    focusRequester.value.requestFocus()
}
