/*
 * Builds search results for a Compose screen in two ways: getSearchResults returns a paged flow
 * whose source is built from a query filter plus an optional type filter, while loadSearch runs
 * the use case once and publishes the outcome into uiState. Both paths send a category telemetry
 * event for the selected tab through the private trackCategory extension. queryText holds the text
 * being typed and is changed through setQueryText.
 */
package com.weldaria.maker.core.ui.search

import analytics.Telemetry
import analytics.TelemetryEventBuilder
import analytics.TelemetryResultBuilder
import analyticsevents.LoginEventType
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import com.weldaria.maker.repositories.remote.dto.FilterDto
import errors.ErrorType
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import resourcestate.Resource
import resourcestate.Resource.Failure
import resourcestate.Resource.ResourceLoading
import searchdata.SearchPagingSourceFactory
import searchmodel.SearchItem
import searchresult.SearchResults
import searchusecase.GetSearchUseCase
import searchusecase.SearchPagingDataWrapper

class SearchViewModel(
    private val getSearchUseCase: GetSearchUseCase,
) : ViewModel() {

    /**
     * State of one search run; loading is true only while loadSearch waits for the use case, and
     * search starts out as loading with no data.
     */
    data class UiState(
        val loading: Boolean = false,
        val search: Resource<ErrorType, SearchResults> = ResourceLoading(null)
    )

    val uiState = mutableStateOf(UiState())

    val queryText = mutableStateOf("")
    private val searchQuery = mutableStateOf("")

    fun getSearchQuery() = searchQuery.value

    /**
     * Sends one SEARCH_CATEGORYNAME event keyed by the tab's plural category name; when isSearch
     * is true the event also carries a SEARCH result holding the query text, otherwise no result
     * is attached.
     */
    private fun Telemetry.trackCategory(tabSelected: String, querySearch: String, isSearch: Boolean) {
        // Analytics category name for the selected search tab
        val category = when (tabSelected) {
            "video" -> "videos"
            "player" -> "players"
            "news" -> "news"
            "gallery" -> "galleries"
            else -> {
                ""
            }
        }

        if (isSearch) {
            track(
                eventBuilder = TelemetryEventBuilder(LoginEventType.SEARCH_CATEGORYNAME)
                    .param(category, ""),
                result = TelemetryResultBuilder(
                    LoginEventType.SEARCH,
                    "search",
                    querySearch,
                    querySearch
                ).build()
            )
        } else {
            track(
                eventBuilder = TelemetryEventBuilder(LoginEventType.SEARCH_CATEGORYNAME)
                    .param(category, ""),
                result = null
            )
        }
    }

    fun getSearchResults(telemetry: Telemetry?, tabSelected: String, querySearch: String, isSearch: Boolean): Flow<PagingData<Pair<SearchItem, Int>>> {

        // Telemetry is optional here, so callers without it skip tracking and still get the paged
        // flow.
        if (telemetry != null) {
            telemetry.trackCategory(tabSelected, querySearch, isSearch)
        }

        // The query filter always comes first; a type filter is added only for a non-empty tab, so
        // an empty tab sends the query filter alone.
        val filterQuery = listOf(
            FilterDto(name = "query", value = querySearch)
        ).toMutableList()

        if (tabSelected.isNotEmpty()) {
            filterQuery.add(FilterDto(name = "type", value = tabSelected))
        }


        return SearchPagingDataWrapper(
            Pager(
                config = PagingConfig(
                    pageSize = 10,
                    prefetchDistance = (10 * 1.5f).toInt()
                ),
                initialKey = null,
                pagingSourceFactory = SearchPagingSourceFactory(
                    tabSelected = tabSelected,
                    repository = getSearchUseCase.repository,
                    isSearch = true,
                    filter = filterQuery
                ),
            )
                .flow
        ).cachedIn(scope = viewModelScope)
    }


    fun loadSearch(telemetry: Telemetry, filterTab: String, querySearch: String, isSearch: Boolean) {
        viewModelScope.launch {
            // The state is reset to loading before the call, so any earlier result is dropped
            // while the new search runs.
            uiState.value = UiState(loading = true)
            val resource = getSearchUseCase.execute(filterTab, querySearch)
            when (resource) {
                is ResourceLoading -> {
                    telemetry.trackCategory(filterTab, querySearch, isSearch)
                    uiState.value = UiState(loading = false, search = ResourceLoading(resource.data))
                }
                is Failure -> {
                    telemetry.trackCategory(filterTab, querySearch, isSearch)
                    uiState.value = UiState(loading = false, search = Failure(resource.data))
                }
                else -> {
                    telemetry.trackCategory(filterTab, querySearch, isSearch)
                    uiState.value = UiState(loading = false, search = resource)
                }
            }
        }

    }

    fun setQueryText(query: String) {
        queryText.value = query
    }

}
