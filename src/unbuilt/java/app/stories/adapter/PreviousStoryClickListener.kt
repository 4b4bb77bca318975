package app.stories.adapter

import android.view.View
import app.stories3.StoriesFragment
import app.view.util.isPagerIdle
import playback.NavigationDirection

internal class PreviousStoryClickListener(
    private val owner: StoryItemViewHolder
) : View.OnClickListener {

    override fun onClick(v: View) {
        val fragment = (owner.listener as StoriesFragment)
        fragment.binding?.apply {
            // Taps while the pager is still scrolling are ignored, and a missing binding does
            // nothing. Navigation happens only when the current page reports a previous one.
            if (isPagerIdle(blazeStoriesViewPager)) {
                val storiesViewModel = fragment.storiesViewModel
                val prevPage = storiesViewModel.getCurrentPage()
                if (prevPage?.hasPrevious == true) {
                    storiesViewModel.handleNavigation(NavigationDirection.PREV)
                }
            }
        }
    }
}
