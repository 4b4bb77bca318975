/*
 * Shows images in an ImageView, and placeholder, error and result calls all replace the view's
 * drawable the same way. As lifecycle callbacks, onStart and onStop set isStarted. Each drawable
 * change or lifecycle change then starts or stops an Animatable drawable to match isStarted.
 * Equality and hashing follow the wrapped view.
 */
package app.image

import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.target.ViewTarget

/**
 * An [ImageTarget] that maps directly to either a [ImageView].
 * Handles automatically starting animation and pausing animation
 * based on the following [androidx.lifecycle.Lifecycle] events:
 *   [Lifecycle.Event.ON_START]
 *   [Lifecycle.Event.ON_STOP]
 */
class ImageViewTarget(
    val imageView: ImageView,
) : ImageTarget,
    ViewTarget,
    DefaultLifecycleObserver {

    /**
     * False until onStart runs, so an animatable drawable set before the owner starts stays
     * stopped.
     */
    var isStarted = false

    override fun onStart(owner: LifecycleOwner) {
        isStarted = true
        startOrStopAnimation()
    }

    override fun onStop(owner: LifecycleOwner) {
        isStarted = false
        startOrStopAnimation()
    }

    override fun showPlaceholder(drawable: Drawable?) {
        setDrawable(drawable)
    }

    override fun showError(drawable: Drawable?) {
        setDrawable(drawable)
    }

    override fun showResult(drawable: Drawable?) {
        setDrawable(drawable)
    }

    private fun setDrawable(drawable: Drawable?) {
        // The outgoing drawable is stopped before it is replaced, so a running animation does not
        // continue after it leaves the view.
        val animatable = getDrawable() as? Animatable
        animatable?.stop()
        imageView.setImageDrawable(drawable)
        startOrStopAnimation()
    }

    private fun startOrStopAnimation() {
        // A null or non-animatable drawable needs no action.
        val animatable = getDrawable() as? Animatable ?: return
        if (isStarted) {
            animatable.start()
        } else {
            animatable.stop()
        }
    }

    override fun getDrawable(): Drawable? {
        return imageView.drawable
    }

    override fun getView(): View = imageView

    /**
     * Two targets are equal when they wrap the same ImageView, matching hashCode, so sets and maps
     * treat them as one target.
     */
    override fun equals(other: Any?): Boolean {
        return this === other || other is ImageViewTarget && imageView == other.imageView
    }

    override fun hashCode(): Int {
        return imageView.hashCode()
    }
}
