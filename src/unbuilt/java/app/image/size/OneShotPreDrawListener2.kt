package app.image.size

import android.view.View
import android.view.ViewTreeObserver
import ms.l_2
import ms.m_2

// This class is responsible for ensuring we only ever attempt to load the view bounds once.
// We check the view bounds in onPreDraw, which can be called multiple times.
internal class OneShotPreDrawListener2(
    private val target: ViewTarget<View>,
    private val observer: ViewTreeObserver,
    continuation: m_2<Size2>
) :
    ViewTreeObserver.OnPreDrawListener {

    private val continuation: l_2<Size2> = continuation

    private var resumed = false

    override fun onPreDraw(): Boolean {
        // A null size means the bounds are not known yet; the listener stays registered until a
        // later pass supplies them.
        val size = target.getSize()
        if (size != null) {
            // A dead observer throws on removal, so the view's current observer is used instead.
            if (observer.isAlive) {
                observer.removeOnPreDrawListener(this)
            } else {
                target.view.viewTreeObserver.removeOnPreDrawListener(this)
            }
            // onPreDraw can be called multiple times so
            // we need to check if we've done this already.
            if (!resumed) {
                resumed = true
                continuation.resumeWith(Result.success(size))
            }
        }
        // Returning true lets the current draw proceed.
        return true
    }
}
