/*
 * Deferred page navigation: when run, it navigates the listener to the stored position and
 * direction, using the listener's exit trigger as it stands at that moment, then clears
 * pendingNavigation.
 */
package app.stories3

import com.ixsafen.blazesdk.core.analytics.enums.EventNavigationDirection

internal class PageSelectRunnable(
    private val pageChangeListener: PageChangeListener,
    private val position: Int,
    private val direction: EventNavigationDirection,
) : () -> Unit {
    override fun invoke() {
        val exitTrigger = pageChangeListener.exitTrigger
        pageChangeListener.navigateTo(position, direction, exitTrigger)
        pageChangeListener.pendingNavigation = null
    }
}
