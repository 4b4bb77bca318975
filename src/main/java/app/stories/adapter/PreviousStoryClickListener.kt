/*
 * Steps playback backward when the previous control is tapped, but only while the pager is not
 * scrolling and a previous page exists.
 */
package app.stories.adapter

import android.view.View
import app.stories3.StoriesFragment
import app.view.util.isScrollIdle
import playback.NavigationDirection

internal class PreviousStoryClickListener(
    private val owner: StoryItemViewHolder
) : View.OnClickListener {

    override fun onClick(v: View) {
        val fragment = (owner.listener as StoriesFragment)
        // A null binding ignores the tap.
        fragment.binding?.apply {
            if (blazeStoriesViewPager.isScrollIdle()) {
                val storiesViewModel = fragment.storiesViewModel
                val prevPage = storiesViewModel.getCurrentPage()
                // A page has a previous one unless it is the first story's first page.
                if (prevPage != null && (storiesViewModel.pages.indexOf(prevPage) > 0 || prevPage.currentIndex() > 0)) {
                    // Example: the entry at index 0 of pages with currentIndex 0 is ignored, while
                    // the same entry at currentIndex 2, or any later entry, moves back.
                    storiesViewModel.handleNavigation(NavigationDirection.BACKWARD)
                }
            }
        }
    }
}
