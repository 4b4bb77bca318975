/*
 * Adapts a Flow of NewsDto paging data into a Flow of NewsItem paging data by wrapping the
 * downstream collector. Each emitted PagingData is transformed with PagingData.map, which maps
 * every DTO with NewsItemType.LIST as its page arrives.
 */
package news

import androidx.paging.PagingData
import androidx.paging.map
import com.weldaria.maker.repositories.remote.dto.news.NewsDto
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import mapper.map
import news.NewsItem
import newsmodel.NewsItemType

class PagedNewsFlow(private val source: Flow<PagingData<NewsDto>>) :
    Flow<PagingData<NewsItem>> {

    override suspend fun collect(collector: FlowCollector<PagingData<NewsItem>>) {
        // Each collection of this flow starts a fresh collection of source.
        source.collect(PagedNewsFlowCollector(collector))
    }

    private class PagedNewsFlowCollector(
        private val collector: FlowCollector<PagingData<NewsItem>>,
    ) : FlowCollector<PagingData<NewsDto>> {
        override suspend fun emit(value: PagingData<NewsDto>) {
            collector.emit(value.map { it.map(NewsItemType.LIST) })
        }
    }
}
