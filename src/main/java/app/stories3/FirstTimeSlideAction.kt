/*
 * When invoked, hides the first-time slide overlay and then has the host fragment set up its
 * pager.
 */
package app.stories3

import app.view.util.hide
import com.ixsafen.blazesdk.databinding.StoriesBinding

internal class FirstTimeSlideAction(
    private val binding: StoriesBinding,
    private val host: StoriesFragment,
) : () -> Unit {
    override fun invoke() {
        binding.blazeStoriesFirstTimeSlide.hide()
        host.setupPager()
    }
}
