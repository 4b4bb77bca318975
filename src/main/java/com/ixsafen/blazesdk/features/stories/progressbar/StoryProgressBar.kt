/*
 * Lays out one progress segment per story page, with the segments sharing the bar's width.
 * addProgressBar appends segments, and setting currentProgressbar fills those before it, empties
 * the rest and cancels their animators. Errors go to BlazeSDK.globalThrowableCatcher instead of
 * propagating.
 */
package com.ixsafen.blazesdk.features.stories.progressbar

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import androidx.compose.runtime.internal.StabilityInferred
import com.ixsafen.blazesdk.BlazeSDK
import com.ixsafen.blazesdk.features.stories.theme.player.StoryPlayerProgressBar

@SuppressLint("ViewConstructor")
@StabilityInferred(parameters = 0)
class StoryProgressBar(context: Context, attrs: AttributeSet) :
    LinearLayout(context, attrs, 0) {
    /**
     * Same order as the child views, so an index here is a segment's on-screen position.
     */
    internal val progressBars = ArrayList<StoryProgressView>()

    /** The segment of the page on screen. */
    var currentIndex = 0
    /**
     * Starts at -1, which empties every segment when assigned; with 4 segments, setting 2 fills 0
     * and 1 and empties 2 and 3.
     */
    var currentProgressbar = -1
        set(index) {
            try {
                field = index

                try {
                    for (i in 0..<progressBars.count()) {
                        if (i < index) {
                            progressBars[i].setProgressPercentage(100)
                        } else {
                            progressBars[i].setProgressPercentage(0)
                        }
                        progressBars[i].progressAnimator?.cancel()
                    }
                } catch (t: Throwable) {
                    BlazeSDK.globalThrowableCatcher(t, null)
                }
            } catch (t: Throwable) {
                BlazeSDK.globalThrowableCatcher(t, null)
            }
        }

    fun addProgressBar(storyPlayerProgressBar: StoryPlayerProgressBar?) {
        try {
            val progressBar = StoryProgressView(context)
            progressBar.setProgressBarColors(storyPlayerProgressBar)
            // Width 0 with weight 1 gives each segment an equal share of the row.
            progressBar.layoutParams = LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f)
            addView(progressBar)
            progressBars.add(progressBar)
        } catch (t: Throwable) {
            BlazeSDK.globalThrowableCatcher(t, null)
        }
    }
}
