/*
 * Implements one Function1 whose three untyped constructor slots are cast differently in each
 * branch. Type 0 forwards observed values to a MediatorLiveData. Other types merge an updated
 * moment into a StoryPlayerViewModel: it replaces the moment with the old moment's id, or is
 * inserted by sortKey into its group, or a new group is inserted by order, or its ad is cached.
 */
package app.ui2

import androidx.lifecycle.MediatorLiveData
import app.ads2.AdsFetcher
import app.stories.StoryPlayerViewModel
import com.ixsafen.blazesdk.core.analytics.enums.EventNavigationDirection
import app.moments.AdContent
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref
import app.moments.MomentItem
import app.moments.StoryGroup

/**
 * Shared body of two observer lambdas, picked by [type]: 0 passes a value on to a
 * [MediatorLiveData] unless [predicate] reports it as unchanged, any other type merges
 * an updated moment into the story groups of a [StoryPlayerViewModel].
 */
internal class LiveDataUpdater(
    private val liveData: Any?,
    private val initialized: Any?,
    private val predicate: Any?,
    private val type: Int,
) : Lambda<Unit>(1), Function1<Any?, Unit> {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?) {
        when (type) {
            0 -> {
                val list = liveData as MediatorLiveData<Any?>
                val oldValue = list.value
                val wasInitialized = initialized as Ref.BooleanRef
                val test = predicate as (Any?, Any?) -> Boolean
                // While the flag is set, the value passes unconditionally; the flag is cleared on
                // the first pass, after which an update is skipped when test(old, new) is true,
                // e.g. an equality test drops 5 following 5.
                if (wasInitialized.element || !test(oldValue, p1)) {
                    wasInitialized.element = false
                    list.value = p1
                }
            }
            else -> {
                val updatedMoment = p1 as MomentItem?
                val viewModel = liveData as StoryPlayerViewModel
                val oldMoment = initialized as MomentItem
                val storyGroup = predicate as StoryGroup
                // A null update changes nothing.
                if (updatedMoment != null) {
                    viewModel.registerMoment(updatedMoment)
                    // The list is copied but the groups are shared, so assigning group.moments
                    // below mutates the live group.
                    val updatedGroups = viewModel.pages.toMutableList()
                    val index = updatedGroups.indexOfFirst { it.id == storyGroup.id }
                    if (index >= 0) {
                        val group = updatedGroups[index]
                        val momentIndex = group.moments.indexOfFirst { it.id == oldMoment.id }
                        if (momentIndex >= 0) {
                            val currentPage = viewModel.currentPage
                            // Read before the replacement, while the old moment can still be
                            // found; null when there is no current page.
                            val currentMoment = currentPage?.moments?.indexOf(viewModel.currentMoment)
                            val moments = group.moments.toMutableList()
                            moments[momentIndex] = updatedMoment
                            group.moments = moments
                            viewModel.updatePages(updatedGroups)
                            val newCurrentIndex = viewModel.currentPage?.let { viewModel.pages.indexOf(it).takeIf { index -> index >= 0 } }
                            // If the viewer still sits on this group and this moment, navigation
                            // reloads the replaced item.
                            if (newCurrentIndex == index && currentMoment == momentIndex) {
                                viewModel.navigateToItem(updatedMoment, EventNavigationDirection.FORWARD)
                            }
                        } else {
                            // The moment goes before the first moment with a larger sortKey, or at
                            // the end; e.g. keys 1, 3, 5 and an old key of 4 give index 2.
                            val insertionIndex = group.moments
                                .indexOfFirst { it.sortKey > oldMoment.sortKey }
                                .let {
                                    if (it >= 0) it
                                    else group.moments.size
                                }
                            val moments = group.moments.toMutableList()
                            moments.add(insertionIndex, updatedMoment)
                            group.moments = moments
                            viewModel.updatePages(updatedGroups)
                        }
                    } else {
                        val insertionIndex = updatedGroups
                            .indexOfFirst { it.order > storyGroup.order }
                            .let {
                                if (it >= 0) it
                                else updatedGroups.size
                            }
                        // Only positions after the current page accept a new group, which keeps
                        // the current page index valid; e.g. a current index of 2 allows insertion
                        // at 3 but not at 2.
                        if (viewModel.currentPageIndex < insertionIndex) {
                            val newGroup = storyGroup.copy(moments = listOf(updatedMoment))
                            updatedGroups.add(insertionIndex, newGroup)
                            viewModel.updatePages(updatedGroups)
                        } else {
                            // A group at or before the current page is not inserted; its ad is cached by the group's ad info instead
                            updatedMoment.interactionType.let {
                                if (it is AdContent) {
                                    val ad = it.request
                                    // With no adInfo, all such ads share one fixed key, so each
                                    // replaces the previous one.
                                    ad?.let { adRequest ->
                                        AdsFetcher.cachedAds[storyGroup.adInfo?.hashCode() ?: 0b1_1110_0010_0100_0000] = adRequest
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
