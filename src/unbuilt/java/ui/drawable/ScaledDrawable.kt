/*
 * Wraps another drawable and fits it into this drawable's bounds by scaling and centring it, with
 * the scale chosen by a ScaleStrategy. onBoundsChange computes an offset and scale factor and
 * stores them in shared fields, and draw applies them to the canvas before drawing the wrapped
 * drawable. Alpha, colour filter, tint, level, state and animation calls are passed on to the
 * wrapped drawable. Its invalidation and scheduling requests are passed back out through this
 * wrapper's own callback.
 */
package ui.drawable

import android.graphics.BlendMode
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.PorterDuff
import android.graphics.Rect
import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import android.content.res.ColorStateList

import androidx.annotation.RequiresApi

import app.image.size.ScaleStrategy
import dimension.DimensionUtils
import scale.ScaleCalculator

/**
 * The wrapped drawable keeps bounds at its intrinsic size; all fitting is done by the canvas
 * transform.
 */
class ScaledDrawable(
    val drawable: Drawable,
    val scaleStrategy: ScaleStrategy
) : Drawable(), Drawable.Callback, Animatable {

    /**
     * These three values are overwritten on every bounds change and read on every draw.
     */
    var offsetX: Float = 0f
    var offsetY: Float = 0f
    var scale: Float = 1f

    init {
        // routes invalidation and scheduling requests of the wrapped drawable through this wrapper
        drawable.callback = this
    }

    override fun draw(canvas: Canvas) {
        // Restoring in finally undoes the translate and scale even if the wrapped draw throws, so
        // later drawing on the same canvas is not shifted.
        val restoreCount = canvas.save()
        try {
            // Translating before scaling keeps the offset in unscaled target pixels, while the
            // scale applies from the wrapped drawable's top-left corner.
            canvas.translate(offsetX, offsetY)
            canvas.scale(scale, scale)
            drawable.draw(canvas)
        } finally {
            canvas.restoreToCount(restoreCount)
        }
    }

    override fun setAlpha(alpha: Int) {
        drawable.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        drawable.colorFilter = colorFilter
    }

    override fun getAlpha(): Int = drawable.alpha

    override fun getColorFilter(): ColorFilter? = drawable.colorFilter

    @Suppress("DEPRECATION")
    override fun getOpacity(): Int = drawable.opacity

    override fun getIntrinsicWidth(): Int = drawable.intrinsicWidth

    override fun getIntrinsicHeight(): Int = drawable.intrinsicHeight

    override fun onBoundsChange(bounds: Rect) {
        val width = drawable.intrinsicWidth
        val height = drawable.intrinsicHeight

        // A drawable with no intrinsic size, which reports zero or a negative value, cannot be
        // scaled, so the else branch stretches it over the bounds with an identity transform.
        if (width > 0 && height > 0) {
            // source size
            val srcWidth = width.toDouble()
            val srcHeight = height.toDouble()

            // target size
            val targetWidth = bounds.width().toDouble()
            val targetHeight = bounds.height().toDouble()

            val drawableScale = ScaleCalculator.computeScale(width, height, bounds.width(), bounds.height(), scaleStrategy)
            val dstWidth = srcWidth * drawableScale
            val dstHeight = srcHeight * drawableScale

            // Centres the scaled content: for a 100x50 source, 200x200 bounds and a computed scale
            // of 2.0, the content is 200x100, so dx is (200-200)/2 = 0 and dy is (200-100)/2 = 50.
            val dx = DimensionUtils.roundToInt((targetWidth - dstWidth) / 2.0)
            val dy = DimensionUtils.roundToInt((targetHeight - dstHeight) / 2.0)

            drawable.setBounds(0, 0, width, height)

            offsetX = (bounds.left + dx).toFloat()
            offsetY = (bounds.top + dy).toFloat()
            scale = drawableScale.toFloat()
        } else {
            drawable.bounds = bounds

            offsetX = 0f
            offsetY = 0f
            scale = 1f
        }
    }

    /**
     * A drawable that is not Animatable reports not running, and start and stop do nothing for it.
     */
    override fun isRunning(): Boolean = if (drawable is Animatable) {
        drawable.isRunning
    } else {
        false
    }

    override fun start() {
        if (drawable is Animatable) {
            drawable.start()
        }
    }

    override fun stop() {
        if (drawable is Animatable) {
            drawable.stop()
        }
    }

    /**
     * Returning the wrapped drawable's result reports a change only when that drawable actually
     * changed.
     */
    override fun onLevelChange(level: Int): Boolean = drawable.setLevel(level)

    override fun onStateChange(state: IntArray): Boolean = drawable.setState(state)

    override fun invalidateDrawable(who: Drawable) {
        invalidateSelf()
    }

    override fun scheduleDrawable(who: Drawable, what: Runnable, `when`: Long) {
        scheduleSelf(what, `when`)
    }

    override fun unscheduleDrawable(who: Drawable, what: Runnable) {
        unscheduleSelf(what)
    }

    override fun setTint(tintColor: Int) {
        drawable.setTint(tintColor)
    }

    @RequiresApi(29)
    override fun setTintBlendMode(blendMode: BlendMode?) {
        drawable.setTintBlendMode(blendMode)
    }

    override fun setTintList(tint: ColorStateList?) {
        drawable.setTintList(tint)
    }

    override fun setTintMode(tintMode: PorterDuff.Mode?) {
        drawable.setTintMode(tintMode)
    }
}
