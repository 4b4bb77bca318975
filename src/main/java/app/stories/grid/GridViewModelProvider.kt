/*
 * Calls prepareAdapter on the grid list, then returns a new GridAdapter built from the grid list's
 * container size provider.
 */
package app.stories.grid

import app.widget.skeleton.GridAdapter
import com.ixsafen.blazesdk.features.stories.widgets.grid.StoriesWidgetsGridList

internal class GridViewModelProvider(
    private val widgetsGridList: StoriesWidgetsGridList
) : () -> GridAdapter {

    override fun invoke(): GridAdapter {
        widgetsGridList.prepareAdapter()
        return GridAdapter(widgetsGridList.containerSizeProvider)
    }
}
