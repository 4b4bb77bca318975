package app.moments3

import android.content.Context
import android.content.Intent
import com.ixsafen.blazesdk.BlazeSDK
import com.ixsafen.blazesdk.core.analytics.enums.EventStartTrigger
import com.ixsafen.blazesdk.core.analytics.enums.WidgetType
import com.ixsafen.blazesdk.features.moments.models.ui.MomentsModel
import com.ixsafen.blazesdk.features.moments.ui.MomentsActivity
import com.ixsafen.blazesdk.features.moments.widgets.grid.MomentsWidgetsGridList
import com.ixsafen.blazesdk.features.stories.models.ui.StoryModel
import com.ixsafen.blazesdk.features.stories.ui.StoriesActivity
import com.ixsafen.blazesdk.features.stories.widgets.row.StoriesWidgetsRowList
import com.ixsafen.blazesdk.features.widgets.shared.ShimmeringView
import app.args.MomentPlayerConfig
import app.args.StoryPlayerConfig

/** Opens the player for a clicked cell: [kind] 0 handles moments, any other value stories. */
class ItemClickLauncher<T>(
    private val context: Context,
    private val view: ShimmeringView,
    private val kind: Int,
) : (T) -> Unit {
    /**
     * The casts throw ClassCastException when kind does not match the widget. Kind 0 needs a
     * MomentsModel on a MomentsWidgetsGridList, and any other kind needs a StoryModel on a
     * StoriesWidgetsRowList.
     */
    override fun invoke(model: T) {
        when (kind) {
            0 -> {
                val model = model as MomentsModel
                val view = (view as MomentsWidgetsGridList)
                // The click event is sent before the player opens, with the grid's current
                // thumbnail and widget sizes.
                view.viewModel.sendWidgetClickEvent(
                    view.thumbnailSize,
                    view.thumbnailAspectRatio,
                    view.thumbnailType,
                    view.widgetSize,
                    WidgetType.GRID,
                    model,
                    model.id
                )

                // playerTheme is asserted non-null, so a grid without a player theme throws here
                // after the click event has already gone out.
                val playerConfig = MomentPlayerConfig(
                    view.theme.playerTheme!!,
                    view.viewModel.sourceId,
                    WidgetType.GRID,
                    EventStartTrigger.WIDGET,
                    view.momentsAdsConfigType,
                    model.id,
                    cachingLevel = view.viewModel.cachingLevel,
                )
                // This extra key starts in lower case, unlike the stories key
                // "StoriesActivityArgs".
                context.startActivity(
                    Intent(context, MomentsActivity::class.java)
                        .putExtra("momentsActivityArgs", playerConfig)
                )
                // The host callback runs only after the player has been started. Any throwable
                // from it goes to the SDK's global catcher instead of escaping the click handler.
                try {
                    val view = (view as MomentsWidgetsGridList)
                    view.viewModel.onItemClicked?.invoke(model)
                } catch (e: Throwable) {
                    BlazeSDK.globalThrowableCatcher.invoke(e, null)
                }
            }
            else -> {
                val model = model as StoryModel
                val view = (view as StoriesWidgetsRowList)
                view.viewModel.sendWidgetClick(
                    view.thumbnailSize,
                    view.thumbnailAspectRatio,
                    view.thumbnailType,
                    view.widgetSize,
                    WidgetType.ROW,
                    model,
                    model.id
                )
                // Unlike the moments branch, the player theme is passed on without a non-null
                // assertion.
                val playerConfig = StoryPlayerConfig(
                    view.theme.playerTheme,
                    view.viewModel.sourceId,
                    WidgetType.ROW,
                    EventStartTrigger.WIDGET,
                    view.storiesAdsConfigType,
                    model.id,
                    cachingLevel = view.viewModel.cachingLevel,
                )
                context.startActivity(
                    Intent(context, StoriesActivity::class.java)
                        .putExtra("StoriesActivityArgs", playerConfig)
                )
                // As with moments, a failing host callback is caught here and does not undo the
                // player launch.
                try {
                    val view = (view as StoriesWidgetsRowList)
                    view.viewModel.onItemClicked?.invoke(model)
                } catch (e: Throwable) {
                    BlazeSDK.globalThrowableCatcher.invoke(e, null)
                }
            }
        }
    }
}
