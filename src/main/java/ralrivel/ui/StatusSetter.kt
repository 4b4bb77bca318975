package ralrivel.ui

import androidx.compose.runtime.MutableState

// Writes each status reported by the view model into the given state.
class StatusSetter(private val state: MutableState<String>) : (String) -> Unit {
    /**
     * Each status the view model reports replaces the previous one; the last call wins.
     */
    override fun invoke(newStatus: String) {
        state.value = newStatus
    }
}
