package app.blaze.widgets

import app.widget2.WidgetViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Widget ids from [upstream] that name the widget of [filterTarget]; kind 0 is a moments widget,
 * any other a story widget (see [FilteringCollector]).
 */
internal class FilteringFlow(
    private val upstream: Flow<String>,
    private val filterTarget: WidgetViewModel,
    private val kind: Int,
) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        upstream.collect(FilteringCollector(collector, filterTarget, kind))
    }
}
