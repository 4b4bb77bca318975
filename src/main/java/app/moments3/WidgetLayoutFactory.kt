package app.moments3

import android.content.Context
import com.ixsafen.blazesdk.features.moments.widgets.grid.MomentsWidgetsGridList
import com.ixsafen.blazesdk.features.stories.widgets.row.StoriesWidgetsRowList
import com.ixsafen.blazesdk.features.widgets.shared.ShimmeringView
import widget.rowlist.StoryWidgetRowAdapter

/** Builds the adapter of a widget: [kind] 0 for the moments grid, any other value for the stories row. */
internal class WidgetLayoutFactory(
    private val context: Context,
    private val view: ShimmeringView,
    private val kind: Int,
) : () -> Any {
    /**
     * In each branch the view prepares its list before its layout container is read. The
     * returns inside when leave the function directly.
     */
    override fun invoke(): Any {
        return when (kind) {
            0 -> {
                val view = view as MomentsWidgetsGridList
                view.prepareAdapter()
                val layoutContainer = view.containerSizeProvider
                // The launcher must get the same kind as this branch. With 1 it would cast the
                // grid to StoriesWidgetsRowList and throw on the first click.
                return MomentsGridAdapter(
                    layoutContainer,
                    view.theme.widgetLayout,
                    ItemClickLauncher(
                        context,
                        view,
                        0,
                    ),
                    WidgetSizeUpdater(view, 0),
                )
            }
            else -> {
                val view = view as StoriesWidgetsRowList
                view.prepareAdapter()
                val layoutContainer = view.containerSizeProvider
                // Any non-zero kind selects the stories path in ItemClickLauncher. Here 1 matches
                // this row view.
                return StoryWidgetRowAdapter(
                    layoutContainer,
                    view.theme.widgetLayout,
                    ItemClickLauncher(
                        context,
                        view,
                        1
                    ),
                    WidgetSizeUpdater(view, 1),
                )
            }
        }
    }
}
