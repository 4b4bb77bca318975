package app.stories.grid

import android.view.View
import android.view.animation.AnimationUtils
import com.ixsafen.blazesdk.R
import com.ixsafen.blazesdk.features.stories.models.ui.StoryModel

/**
 * Click listener class for handling clicks on a story grid item.
 *
 * @param viewHolder The view holder for the story grid item.
 * @param story The StoryModel representing the data displayed by the grid item.
 */
internal class StoryClickListener(
    private val viewHolder: StoryGridViewHolder,
    private val story: StoryModel
) : View.OnClickListener {
    /**
     * Plays the click animation and passes the story to the holder's click callback.
     */
    override fun onClick(view: View) {
        // The animation is loaded again on every click.
        val clickAnimation = AnimationUtils.loadAnimation(view.context, R.anim.blaze_anim_click)
        view.startAnimation(clickAnimation)
        // The callback fires right away, without waiting for the animation to end.
        viewHolder.onWidgetClicked(story)
    }
}
