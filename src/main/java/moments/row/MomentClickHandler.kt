/*
 * Handles a tap on a moment in the row. It first reports a click event with the row list's current
 * thumbnail and widget measurements. It then opens the moments player screen for that moment.
 * Finally it passes the moment to the host's optional item-click callback.
 */
package moments.row

import android.content.Context
import android.content.Intent
import app.args.MomentPlayerConfig
import com.ixsafen.blazesdk.BlazeSDK
import com.ixsafen.blazesdk.core.analytics.enums.EventStartTrigger
import com.ixsafen.blazesdk.core.analytics.enums.WidgetType
import com.ixsafen.blazesdk.features.moments.models.ui.MomentsModel
import com.ixsafen.blazesdk.features.moments.ui.MomentsActivity
import com.ixsafen.blazesdk.features.moments.widgets.row.MomentsWidgetsRowList

internal class MomentClickHandler(
    private val context: Context,
    private val list: MomentsWidgetsRowList,
) : Function1<MomentsModel, Unit> {
    override fun invoke(moment: MomentsModel) {
        val viewModel = list.viewModel
        viewModel.sendWidgetClickEvent(
            list.thumbnailSize,
            list.thumbnailAspectRatio,
            list.thumbnailType,
            list.widgetSize,
            WidgetType.ROW,
            moment,
            moment.id
        )
        // Throws NullPointerException if the row's theme has no player theme; by then the click
        // event has already been sent, but no screen has been started.
        val playerTheme = list.theme.playerTheme!!
        val intent = Intent(context, MomentsActivity::class.java).putExtra(
            "momentsActivityArgs",
            MomentPlayerConfig(
                theme = playerTheme,
                widgetId = viewModel.widgetId,
                widgetType = WidgetType.ROW,
                eventStartTrigger = EventStartTrigger.WIDGET,
                momentId = moment.id,
                momentsAdsConfigType = list.momentsAdsConfigType,
                cachingLevel = viewModel.cachingLevel
            ),
        )
        context.startActivity(intent)
        // This runs after startActivity, so an exception from the host callback goes to the global
        // catcher and cannot stop the player from opening.
        try {
            viewModel.onItemClicked?.invoke(moment)
        } catch (tr: Throwable) {
            BlazeSDK.globalThrowableCatcher.invoke(tr, null)
        }
    }
}
