/*
 * Acts as a flow collector that forwards matching widget ids downstream; kind decides how
 * filterTarget is read, with 0 casting it to MomentsWidgetViewModel and any other value to
 * StoryWidgetViewModel.
 */
package app.blaze.widgets

import app.stories2.StoryWidgetViewModel
import app.widget2.WidgetViewModel
import kotlinx.coroutines.flow.FlowCollector

/**
 * Passes on only the values equal to the widget id of the target view model.
 */
internal class FilteringCollector(
    private val upstream: FlowCollector<String>,
    private val filterTarget: WidgetViewModel,
    private val kind: Int,
) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        // A kind that disagrees with the target's actual class throws ClassCastException on the
        // first emitted value.
        when (kind) {
            0 -> {
                val widgetId = (filterTarget as MomentsWidgetViewModel).widgetId
                if (value == widgetId) {
                    upstream.emit(value)
                }
            }
            else -> {
                val widgetId = (filterTarget as StoryWidgetViewModel).widgetId
                if (value == widgetId) {
                    upstream.emit(value)
                }
            }
        }
    }
}
