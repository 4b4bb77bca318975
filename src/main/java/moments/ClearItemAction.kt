/*
 * Applies the listener's page change for a saved position, then clears the listener's pending
 * scroll action.
 */
package moments

internal class ClearItemAction(
    private val holder: MomentsPageChangeListener,
    private val position: Int
) : () -> Unit {
    override fun invoke() {
        holder.handlePageChange(position)
        holder.pendingScrollAction = null
    }
}
