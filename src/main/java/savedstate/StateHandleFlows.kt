package savedstate

import androidx.lifecycle.SavedStateHandle
import form.FieldState
import kotlinx.coroutines.flow.StateFlow

/** Flows of the form fields a view model keeps in its SavedStateHandle. */
object StateHandleFlows {

    /**
     * The field stored under [key], as a flow that emits each time the key is written; an empty
     * valid field until then. [flags] is the call's default-argument mask and changes nothing.
     */
    fun fieldFlow(flags: Int, handle: SavedStateHandle, key: String): StateFlow<FieldState> =
        handle.getStateFlow(key, FieldState())
}
