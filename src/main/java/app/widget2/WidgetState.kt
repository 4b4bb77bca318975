package app.widget2

/**
 * What a widget shows: nothing yet, a loader, its items or an error.
 */
internal sealed class WidgetState

/** The widget has not started loading. */
internal class IdleState : WidgetState() {
    override fun toString() = "Idle"
}

/** The widget's items are being fetched. */
internal class LoadingState : WidgetState() {
    override fun toString() = "Loading"
}
