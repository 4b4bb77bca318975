package app.widgets

import android.content.Context
import app.blaze.actions.GlobalErrorReporter
import app.util.BlazeHelpers
import com.ixsafen.blazesdk.features.stories.ui.StoriesActivity
import com.ixsafen.blazesdk.features.stories.widgets.grid.StoriesWidgetsGridList
import moments.MomentsPlayerFragment

/**
 * Factory that hands back the already created [widget] for any context.
 */
fun storiesWidgetsGridFactory(widget: StoriesWidgetsGridList): (Context) -> StoriesWidgetsGridList =
    { context -> widget }

/**
 * Listener that pushes the current mode of [activity] into its stories view model.
 */
fun storiesActivityModeListener(activity: StoriesActivity): (Boolean) -> Unit =
    { _ ->
        activity.storiesViewModel.onActivityModeChanged(BlazeHelpers.getActivityMode(activity) == 0)
    }

/**
 * Listener that reports [fragment] whenever it receives `false`.
 */
fun momentsPlayerListener(fragment: MomentsPlayerFragment): (Boolean) -> Unit =
    { value ->
        if (!value) {
            // Reports the fragment, not the flag. A true value does nothing, so only transitions
            // to false reach the reporter.
            ErrorReporter.report(fragment)
        }
    }
