/*
 * Hosts a classic stories row view inside Compose, following the same flow as the moments row but
 * with the stories handler. StoriesWidgetsRow delegates to createWidgetCompose. That function
 * reuses the StoriesWidgetsRowList on the handler's widgetNativeView or, when that is null or
 * another type, creates one from the current context, saves it on the handler and configures it
 * once through initWidget. AndroidView then displays that cached view.
 */
package com.ixsafen.blazesdk.features.compose

import androidx.annotation.Keep
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidView
import com.ixsafen.blazesdk.features.stories.widgets.row.StoriesWidgetsRowList

/**
 * StoriesWidgetsRow composable that displays a row layout of stories.
 * @param modifier Modifier
 * @param widgetStoriesStateHandle The handler for the stories widget state.
 */

@Composable
@Keep
fun StoriesWidgetsRow(
    modifier: Modifier, widgetStoriesStateHandle: WidgetStoriesStateHandler
) {
    val maxDisplayItemsCount =
        widgetStoriesStateHandle.blazeStoryTheme.widgetLayout.maxDisplayItemsCount
    createWidgetCompose(modifier, widgetStoriesStateHandle)
}

/**
 * This overloads the moments createWidgetCompose in the same package. The handler's parameter type
 * decides which one runs.
 */
@Composable
internal fun createWidgetCompose(
    modifier: Modifier, widgetStoriesStateHandle: WidgetStoriesStateHandler
) {
    // Reuse the native view held by the handler, or create and initialise a new one
    val widgetsRowList = widgetStoriesStateHandle.widgetNativeView as? StoriesWidgetsRowList
        ?: StoriesWidgetsRowList(LocalContext.current).apply {
            // Saving the view first lets later recompositions hit the cast above and skip creating
            // it again.
            widgetStoriesStateHandle.widgetNativeView = this
            initWidget(
                blazeStoryTheme = widgetStoriesStateHandle.blazeStoryTheme,
                dataSourceType = widgetStoriesStateHandle.dataSourceType,
                orderType = widgetStoriesStateHandle.orderType,
                cachingLevel = widgetStoriesStateHandle.cachingLevel,
                widgetCustomId = widgetStoriesStateHandle.widgetId,
                maxItemsFromAPI = widgetStoriesStateHandle.maxItemsFromAPI,
                onItemClicked = widgetStoriesStateHandle.onItemClicked,
                onWidgetDataLoadStarted = widgetStoriesStateHandle.onWidgetDataLoadStarted,
                onWidgetDataLoadCompleted = widgetStoriesStateHandle.onWidgetDataLoadCompleted,
                onWidgetPlayerDismissed = widgetStoriesStateHandle.onWidgetPlayerDismissed,
                onTriggerCTA = widgetStoriesStateHandle.onTriggerCTA
            )
        }
    // No update work is done, so handler changes made after creation are not applied to this view.
    AndroidView(
        factory = { widgetsRowList },
        modifier = modifier,
        update = { }
    )
}
