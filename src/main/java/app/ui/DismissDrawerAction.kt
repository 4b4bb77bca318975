/*
 * A callback that resets the tracker's optOut flag to false and then passes false to onResult.
 */
package app.ui

import analytics.DataLayerTracker

internal class DismissDrawerAction(
    private val navigator: DataLayerTracker,
    private val onResult: (Boolean) -> Unit,
) : () -> Unit {

    override fun invoke() {
        navigator.optOut.value = false
        onResult(false)
    }
}
