/*
 * Hosts a classic moments grid view inside Compose and keeps that view on the state handler so it
 * outlives recompositions. Each composition casts the handler's widgetNativeView to
 * MomentsWidgetsGridList. When that is null or another type, it builds a grid from the current
 * context, stores it on the handler and configures it once through initWidget from the handler's
 * theme, source, ordering, caching, limits and callbacks. AndroidView then shows that same
 * instance.
 */
package com.ixsafen.blazesdk.features.compose

import androidx.annotation.Keep
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidView
import com.ixsafen.blazesdk.features.moments.widgets.grid.MomentsWidgetsGridList

/**
 * MomentsWidgetsGrid composable that displays a grid layout of moments.
 * @param modifier Modifier
 * @param widgetMomentsStateHandler The handler for the moments widget state.
 */

@Composable
@Keep
fun MomentsWidgetsGrid(
    modifier: Modifier,
    widgetMomentsStateHandler: WidgetMomentsStateHandler
) {
    // Reuse the native view held by the handler, or create and initialise a new one
    val widgetsGridList = widgetMomentsStateHandler.widgetNativeView as? MomentsWidgetsGridList
        ?: MomentsWidgetsGridList(LocalContext.current).apply {
            // The view is saved before initWidget, so the next recomposition finds it through the
            // cast and skips both construction and initialisation. A view of another type held
            // here is replaced.
            widgetMomentsStateHandler.widgetNativeView = this
            initWidget(
                blazeMomentTheme = widgetMomentsStateHandler.blazeMomentTheme,
                dataSourceType = widgetMomentsStateHandler.dataSourceType,
                orderType = widgetMomentsStateHandler.orderType,
                cachingLevelOfMedia = widgetMomentsStateHandler.cachingLevel,
                widgetCustomId = widgetMomentsStateHandler.widgetId,
                maxItemsFromAPI = widgetMomentsStateHandler.maxItemsFromAPI,
                shouldOrderContentByReadStatus = widgetMomentsStateHandler.shouldOrderMomentsByReadStatus,
                onItemClicked = widgetMomentsStateHandler.onItemClicked,
                onWidgetDataLoadStarted = widgetMomentsStateHandler.onWidgetDataLoadStarted,
                onWidgetDataLoadCompleted = widgetMomentsStateHandler.onWidgetDataLoadCompleted,
                onWidgetPlayerDismissed = widgetMomentsStateHandler.onWidgetPlayerDismissed,
                onTriggerCTA = widgetMomentsStateHandler.onTriggerCTA
            )
        }
    // The empty update means handler values changed after creation never reach the view.
    AndroidView(
        factory = { widgetsGridList },
        modifier = modifier,
        update = { }
    )
}
