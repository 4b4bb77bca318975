package com.ixsafen.blazesdk.features.stories.progressbar

import android.animation.ValueAnimator
import android.content.Context
import android.widget.ProgressBar
import android.content.res.ColorStateList
import com.ixsafen.blazesdk.features.stories.theme.player.StoryPlayerProgressBar

/**
 * One segment of a story's progress bar: how much of its page has played, in percent.
 */
class StoryProgressView(context: Context) :
    ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal) {

    /** An animation of this segment's progress, if one runs. */
    var progressAnimator: ValueAnimator? = null

    /** Length of the page in milliseconds, 0 when not known yet. */
    var duration: Long = 0

    init {
        max = 100
    }

    /** Shows [percent] of the page as played, 0 to 100. */
    fun setProgressPercentage(percent: Int) {
        progress = percent.coerceIn(0, 100)
    }

    /** Colors the track and the played part from the theme; null keeps the defaults. */
    fun setProgressBarColors(theme: StoryPlayerProgressBar?) {
        theme ?: return
        progressBackgroundTintList = ColorStateList.valueOf(theme.backgroundColor)
        progressTintList = ColorStateList.valueOf(theme.progressColor)
    }
}
