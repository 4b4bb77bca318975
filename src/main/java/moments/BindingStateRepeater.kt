/*
 * While the fragment is resumed, watches the view model's preparing flag and, whenever it is true
 * for the selected item, hides the preview on the current pager page.
 */
package moments

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

internal class BindingStateRepeater(private val owner: MomentsPlayerFragment) {
    suspend operator fun invoke() {
        owner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
            owner.viewModel.preparingState.collect { preparing ->
                val binding = owner.binding ?: return@collect
                if (owner.isCurrentItemSelected() && preparing) {
                    owner.pagerAdapter?.hidePreview(binding.blazeMomentsViewPager.currentItem)
                }
            }
        }
    }
}
