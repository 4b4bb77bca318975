/*
 * Turns global layout callbacks into visibility-change events for one view.
 */
package app.ui2

import android.view.View
import android.view.ViewTreeObserver

internal class VisibilityChangeListener(
    private val view: View,
    private val onVisibilityChange: (View, Int) -> Unit,
) : ViewTreeObserver.OnGlobalLayoutListener {

    override fun onGlobalLayout() {
        val visibility = view.visibility
        // The view tag stores the last reported visibility; a missing or non-Int tag counts as
        // unseen, so the first pass always reports.
        val visibilityTag = view.tag as? Int
        if (visibilityTag == null || visibilityTag != visibility) {
            view.tag = view.visibility
            onVisibilityChange.invoke(view, visibility)
        }
    }
}
