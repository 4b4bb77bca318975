/*
 * Hosts a classic moments row view inside Compose. The public MomentsWidgetsRow entry delegates to
 * createWidgetCompose. That function reuses the MomentsWidgetsRowList cached on the handler's
 * widgetNativeView or, when that is null or another type, builds one from the current context,
 * stores it there and calls initWidget once with the handler's settings and callbacks. AndroidView
 * then hosts that instance, so recompositions with the same handler keep one configured view.
 */
package com.ixsafen.blazesdk.features.compose

import androidx.annotation.Keep
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidView
import com.ixsafen.blazesdk.features.moments.widgets.row.MomentsWidgetsRowList

/**
 * MomentsWidgetsRow composable that displays a row layout of moments.
 * @param modifier Modifier
 * @param widgetMomentsStateHandler The handler for the moments widget state.
 */

@Composable
@Keep
fun MomentsWidgetsRow(
    modifier: Modifier,
    widgetMomentsStateHandler: WidgetMomentsStateHandler
) {
    val maxDisplayItemsCount = widgetMomentsStateHandler.blazeMomentTheme.widgetLayout.maxDisplayItemsCount
    // This resolves to the overload taking WidgetMomentsStateHandler. The stories row file in this
    // package declares a function with the same name that takes the stories handler.
    createWidgetCompose(modifier, widgetMomentsStateHandler)
}

@Composable
internal fun createWidgetCompose(
    modifier: Modifier,
    widgetMomentsStateHandler: WidgetMomentsStateHandler
) {
    // Reuse the native view held by the handler, or create and initialise a new one
    val widgetsRowList = widgetMomentsStateHandler.widgetNativeView as? MomentsWidgetsRowList
        ?: MomentsWidgetsRowList(LocalContext.current).apply {
            // The view is stored before it is initialised, so a recomposition reuses it instead of
            // building and initialising another row.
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
    // The factory hands back the prebuilt view. Because update is empty, the view keeps the
    // settings it got at creation.
    AndroidView(
        factory = { widgetsRowList },
        modifier = modifier,
        update = { }
    )
}
