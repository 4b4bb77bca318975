/*
 * Bridges one layout pass to a suspended coroutine.
 */
package app.ui2

import android.view.View
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

/**
 * Resumes [continuation] on the next layout change and then stops listening.
 */
internal class LayoutChangeOnce(private val continuation: Continuation<Unit>) :
    View.OnLayoutChangeListener {

    override fun onLayoutChange(
        view: View,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int,
    ) {
        // Removed before resuming, so a second layout pass cannot resume the same continuation
        // again, which would throw.
        view.removeOnLayoutChangeListener(this)
        continuation.resume(Unit)
    }
}
