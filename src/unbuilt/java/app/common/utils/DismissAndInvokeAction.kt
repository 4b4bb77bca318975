/*
 * Usable as a () -> Unit. Calling it runs track on item, then onDone.
 */
package app.common.utils

import analytics.DataLayerTracker

internal class DismissAndInvokeAction(
    private val item: DataLayerTracker,
    private val onDone: () -> Unit
) : () -> Unit {
    override fun invoke() {
        track(item)
        onDone()
    }
}
