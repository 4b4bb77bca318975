/*
 * Passes an elapsed/total pair to the pager's progress display for the selected current page. For
 * example, Pair(1500, 30000) becomes 1500L and 30000L.
 */
package moments

internal class SeekRangeHandler(private val owner: MomentsPlayerFragment) {
    suspend operator fun invoke(range: Pair<*, *>) {
        val elapsedTime: Long = (range.first as Number).toLong()
        val totalTime: Long = (range.second as Number).toLong()
        val binding = owner.binding ?: return
        if (owner.isCurrentItemSelected()) {
            owner.pagerAdapter?.updateProgress(binding.blazeMomentsViewPager.currentItem, elapsedTime, totalTime)
        }
    }
}
