package app.widget2

internal class StateComparator : (WidgetState, WidgetState) -> Boolean {

    /**
     * True means newState counts as the same content as oldState. Errors match by value, and any
     * other pair matches by class alone.
     */
    override fun invoke(oldState: WidgetState, newState: WidgetState): Boolean = when {
        // Two loaded states are never treated as the same content
        oldState is LoadedState && newState is LoadedState -> false
        oldState is ErrorState && newState is ErrorState -> oldState.error == newState.error
        else -> oldState::class == newState::class
    }

    companion object {
        /**
         * Shared instance. The comparator keeps no state, so one copy serves every view model.
         */
        val instance = StateComparator()
    }
}
