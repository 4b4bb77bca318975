package app.stories3

import android.view.View

import playback.NavigationType
import com.ixsafen.blazesdk.BlazeSDK
import com.ixsafen.blazesdk.core.analytics.enums.EventExitTrigger

internal class FakeDragNavigator(private val host: StoriesFragment) : (Pair<*, *>) -> Unit {
    override fun invoke(isFirstOrLastAndNavigation: Pair<*, *>) {
        try {
            val binding = host.binding ?: return
            // The casts throw if the pair holds other types; the catch below reports it.
            val type = isFirstOrLastAndNavigation.second as NavigationType
            if (type != NavigationType.BACK_TAP && type != NavigationType.NEXT_TAP) return
            val closeToStories = isFirstOrLastAndNavigation.first as Boolean
            // At the first or last story, a tap closes the player instead of dragging.
            if (closeToStories) {
                val trigger = when (type) {
                    NavigationType.BACK_TAP -> EventExitTrigger.SKIP
                    else -> EventExitTrigger.STORIES_COMPLETED
                }
                host.closeWithTrigger(trigger)
                return
            }
            val vc = binding.blazeStoriesViewPager
            // True for a back tap in a left-to-right layout, or a next tap in a right-to-left one.
            val forward = (type == NavigationType.BACK_TAP && vc.layoutDirection != View.LAYOUT_DIRECTION_RTL) ||
                    (type == NavigationType.NEXT_TAP && vc.layoutDirection == View.LAYOUT_DIRECTION_RTL)
            // Each of the 10 steps drags 10 px times the direction factor, 100 px in total.
            // A drag to the right moves back a page, so forward here drags by a positive step.
            val step = 100f / 10 * (if (forward) 1 else -1)
            // Simulates a swipe in 10 steps spread over 200 ms
            vc.beginFakeDrag()
            for (i in 1..10) {
                // Runs each step 20 ms after the previous one on the pager's thread.
                vc.postDelayed({ if (vc.isFakeDragging) vc.fakeDragBy(step) }, i * 200L / 10)
            }
            vc.postDelayed({ if (vc.isFakeDragging) vc.endFakeDrag() }, 200L)
        } catch (t: Throwable) {
            BlazeSDK.globalThrowableCatcher(t, null)
        }
    }
}
