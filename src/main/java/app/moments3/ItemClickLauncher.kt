/*
 * Turns a tap on a moments or stories widget cell into three steps in a fixed order: a click event
 * sent through the widget's view model, the player activity started with a config built from the
 * widget's settings and the tapped item's id, and then the widget's own item-click callback. The
 * class is itself the click function, so a widget adapter can take it directly as its per-item
 * callback.
 */
package app.moments3

import android.content.Context
import android.content.Intent
import com.ixsafen.blazesdk.BlazeSDK
import com.ixsafen.blazesdk.core.analytics.enums.EventStartTrigger
import com.ixsafen.blazesdk.core.analytics.enums.WidgetType
import com.ixsafen.blazesdk.features.moments.models.ui.MomentsModel
import com.ixsafen.blazesdk.features.moments.ui.MomentsActivity
import com.ixsafen.blazesdk.features.moments.widgets.base.BlazeBaseMomentsWidget
import com.ixsafen.blazesdk.features.moments.widgets.grid.MomentsWidgetsGridList
import com.ixsafen.blazesdk.features.stories.models.ui.StoryModel
import com.ixsafen.blazesdk.features.stories.ui.StoriesActivity
import com.ixsafen.blazesdk.features.stories.widgets.base.BlazeBaseStoryWidget
import com.ixsafen.blazesdk.features.stories.widgets.grid.StoriesWidgetsGridList
import com.ixsafen.blazesdk.features.widgets.shared.ShimmeringView
import app.args.MomentPlayerConfig
import app.args.StoryPlayerConfig

/** Opens the player for a clicked cell: [kind] 0 handles moments, any other value stories. */
internal class ItemClickLauncher<T>(
    private val context: Context,
    private val view: ShimmeringView,
    private val kind: Int,
) : (T) -> Unit {
    /**
     * The casts throw ClassCastException when kind does not match the widget. Kind 0 needs a
     * MomentsModel on a moments widget, and any other kind needs a StoryModel on a stories
     * widget. Grid widgets report GRID, the others ROW.
     */
    override fun invoke(model: T) {
        // This is decided from the uncast view before either branch, by class alone: a
        // StoriesWidgetsGridList yields GRID even with kind 1, while a StoriesWidgetsRowList
        // yields ROW.
        val widgetType = if (view is MomentsWidgetsGridList || view is StoriesWidgetsGridList) WidgetType.GRID else WidgetType.ROW
        when (kind) {
            0 -> {
                val model = model as MomentsModel
                // These locals shadow the parameter and the property, so every later model and
                // view in this branch is the cast moments type.
                val view = (view as BlazeBaseMomentsWidget)
                // The click event is sent before the player opens, with the widget's current
                // thumbnail and widget sizes.
                view.viewModel.sendWidgetClickEvent(
                    view.thumbnailSize,
                    view.thumbnailAspectRatio,
                    view.thumbnailType,
                    view.widgetSize,
                    widgetType,
                    model,
                    model.id
                )

                // The player theme is forced non-null here, so a moments widget whose theme has
                // none throws NullPointerException before any activity starts, after the click
                // event has already been sent.
                val playerConfig = MomentPlayerConfig(
                    view.theme.playerTheme!!,
                    view.viewModel.widgetId,
                    widgetType,
                    EventStartTrigger.WIDGET,
                    view.momentsAdsConfigType,
                    model.id,
                    cachingLevel = view.viewModel.cachingLevel,
                )
                // Intent extras match keys exactly, and this key differs in capitalisation from
                // the stories branch's StoriesActivityArgs.
                context.startActivity(
                    Intent(context, MomentsActivity::class.java)
                        .putExtra("momentsActivityArgs", playerConfig)
                )
                // The callback runs after startActivity, and anything it throws goes to the SDK's
                // global catcher, so a failing listener cannot escape this call once the player
                // has been launched.
                try {
                    view.viewModel.onItemClicked?.invoke(model)
                } catch (e: Throwable) {
                    BlazeSDK.globalThrowableCatcher.invoke(e, null)
                }
            }
            else -> {
                val model = model as StoryModel
                val view = (view as BlazeBaseStoryWidget)
                view.viewModel.sendWidgetClick(
                    view.thumbnailSize,
                    view.thumbnailAspectRatio,
                    view.thumbnailType,
                    view.widgetSize,
                    widgetType,
                    model,
                    model.id
                )
                // Unlike the moments branch, the player theme is passed as it is, without a
                // non-null assertion.
                val playerConfig = StoryPlayerConfig(
                    view.theme.playerTheme,
                    view.viewModel.widgetId,
                    widgetType,
                    EventStartTrigger.WIDGET,
                    view.storiesAdsConfigType,
                    model.id,
                    cachingLevel = view.viewModel.cachingLevel,
                )
                context.startActivity(
                    Intent(context, StoriesActivity::class.java)
                        .putExtra("StoriesActivityArgs", playerConfig)
                )
                try {
                    view.viewModel.onItemClicked?.invoke(model)
                } catch (e: Throwable) {
                    BlazeSDK.globalThrowableCatcher.invoke(e, null)
                }
            }
        }
    }
}
