/*
 * A no-argument function object that runs one of two setup jobs, chosen by the constructor that
 * built it. Built from a grid list and a context, it prepares the grid list's adapter and returns
 * a new StoryGridAdapter wired to a click launcher and a thumbnail-size callback. Built from a
 * moments binding and a player fragment, it hides the first-time slide, sets up the player and
 * returns Unit.
 */
package app.stories.grid

import android.content.Context
import android.view.View
import com.ixsafen.blazesdk.features.stories.widgets.grid.StoriesWidgetsGridList
import com.ixsafen.blazesdk.databinding.BlazeLayoutMomentsBinding
import moments.MomentsPlayerFragment
import app.moments3.ItemClickLauncher
import com.ixsafen.blazesdk.features.stories.models.ui.StoryModel

/**
 * variant picks the branch in invoke; primary and secondary keep the constructor arguments untyped
 * and are cast back there, so each public constructor must store them in the order its branch
 * expects.
 */
internal class GridLazyInitializer private constructor(
    private val variant: Int,
    private val primary: Any,
    private val secondary: Any,
) : () -> Any? {

    constructor(context: Context, widgetsGridList: StoriesWidgetsGridList) : this(0, widgetsGridList, context)
    constructor(binding: BlazeLayoutMomentsBinding, fragment: MomentsPlayerFragment) : this(1, binding, fragment)

    override fun invoke(): Any? {
        // Any variant other than 0 takes the moments branch.
        return when (variant) {
            0 -> {
                val widgetsGridList = primary as StoriesWidgetsGridList
                widgetsGridList.prepareAdapter()
                val context = secondary as Context
                val clickListener = ItemClickLauncher<StoryModel>(context, widgetsGridList, 1)

                // Create the adapter that will be used by the grid
                val adapter = StoryGridAdapter(
                    widgetsGridList.containerSizeProvider,
                    widgetsGridList.theme.widgetLayout,
                    clickListener,
                    GridThumbnailChangeLambda(widgetsGridList)
                // Inform the view model of the resized thumbnail
                )

                return adapter
            }

            else -> {
                val binding = primary as BlazeLayoutMomentsBinding
                val layoutFirstTime = binding.blazeMomentsFirstTimeSlide
                layoutFirstTime.visibility = View.GONE
                val playerFragment = secondary as MomentsPlayerFragment
                playerFragment.setupPlayer()

                return Unit
            }
        }
    }
}
