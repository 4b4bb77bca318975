/*
 * Wraps a view with a fixed attached flag reported by isAttached; two instances are equal only
 * when both view and flag match, and hashCode combines the same two.
 */
package app.image.size

import android.view.View

internal class ViewTargetImpl<out T : View>(
    override val view: T,
    private val attached: Boolean
) : ViewTarget<T> {

    override fun isAttached() = attached

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return other is ViewTargetImpl<*> && view == other.view && attached == other.attached
    }

    override fun hashCode(): Int {
        var result = view.hashCode()
        result = 31 * result + attached.hashCode()
        return result
    }
}
