/*
 * Usable as a () -> Unit. Calling it runs track on item before onDone.
 */
package app.common.utils

import analytics.DataLayerTracker

internal class SaveAndInvokeAction(
    private val item: DataLayerTracker,
    private val onDone: () -> Unit
) : () -> Unit {
    override fun invoke() {
        track(item)
        onDone()
    }
}
