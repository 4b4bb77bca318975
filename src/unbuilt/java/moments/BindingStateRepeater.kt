package moments

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import app.blaze.FlowUtils

class BindingStateRepeater(private val owner: MomentsPlayerFragment) {
    suspend operator fun invoke() {
        owner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
            FlowUtils.collectWith(owner.viewModel.preparingState) { preparing ->
                val binding = owner.binding ?: return@collectWith
                // The preview hides only on the selected page and only for true emissions; false
                // does nothing.
                if (owner.isCurrentItemSelected() && preparing) {
                    owner.pagerAdapter?.hidePreview(binding.pager.currentItem)
                }
            }
        }
    }
}
