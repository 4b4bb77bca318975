package com.ixsafen.blazesdk.features.compose

import androidx.annotation.Keep
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidView
import com.ixsafen.blazesdk.features.stories.widgets.grid.StoriesWidgetsGridList

/**
 * StoriesWidgetsGrid composable that displays a grid layout of stories.
 * @param modifier Modifier
 * @param widgetStoriesStateHandle The handler for the stories widget state.
 */

@Composable
@Keep
fun StoriesWidgetsGrid(
    modifier: Modifier, widgetStoriesStateHandle: WidgetStoriesStateHandler
) {
    // Reuse the native view held by the handler, or create and initialise a new one
    val widgetsGridList = widgetStoriesStateHandle.widgetNativeView as? StoriesWidgetsGridList
        ?: StoriesWidgetsGridList(LocalContext.current).apply {
            // Stored on the handler before initialisation, so recompositions reuse this view
            // instead of building another. A held view of a different type fails the cast and is
            // replaced.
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
    // The factory returns the prepared view. With an empty update block, later handler changes are
    // not pushed to it.
    AndroidView(
        factory = { widgetsGridList },
        modifier = modifier,
        update = { }
    )
}
