/*
 * Loads one page for a screen and exposes it as Compose state. Construction reads the page id from
 * the navigation arguments, then a coroutine marks the state loading, fetches the page through the
 * use case and publishes the result. The companion maps a page to a route name.
 */
package com.weldaria.maker.core.ui.generic

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import model.ListType
import model.Page
import model.Template
import usecase.GetPageUseCase
import resource.Resource
import error.ErrorType
import kotlinx.coroutines.launch
import app.session.Session

class GenericScreenViewModel(
    savedStateHandle: SavedStateHandle,
    private val session: Session,
    private val getPageUseCase: GetPageUseCase
): ViewModel() {

    /**
     * A missing "pageId" argument becomes an empty string, which is still passed to the use case.
     */
    private val pageId: String = savedStateHandle["pageId"] ?: ""

    /**
     * Only "true", in any letter case, gives true; a missing argument gives false.
     */
    private val hasTabBar: Boolean = savedStateHandle.get<String>("tabBar").toBoolean()

    val uiState: MutableState<UiStatePage> = mutableStateOf(UiStatePage())

    private var initialized = false

    private var currentPageId: String = ""

    init {
        loadPage()
    }

    private fun loadPage() {
        viewModelScope.launch {
            // A new state object drops any earlier pageInfo while the fetch runs.
            uiState.value = UiStatePage(loading = true)
            val pageInfo = getPageUseCase.execute(pageId = pageId)
            // The use case result is stored as is, whatever its Resource variant.
            uiState.value = UiStatePage(loading = false, pageInfo = pageInfo)
        }
    }

    data class UiStatePage(
        val loading: Boolean = false,
        val pageInfo: Resource<ErrorType, Page> = Resource.Loading(null)
    )

    companion object {
        // Route name for a page: "home", the list type of the first content, or the page's own value ("n/a" if empty)
        fun getRoute(page: Page): String {
            val rootPath = when (page.catTemplate) {
                Template.CAT_ALL -> "home"
                // The first content's list type picks the route, e.g. LIST_CALENDAR gives
                // "matches".
                Template.CAT_WITHOUT_HEADER -> when (page.contents[0].type) {
                    ListType.LIST_PLAYER -> "players"
                    ListType.LIST_NEWS -> "news"
                    ListType.LIST_GALLERY -> "galleries"
                    ListType.LIST_VIDEO -> "videos"
                    ListType.LIST_FAN_DIRECTORY -> "peñas"
                    ListType.LIST_CALENDAR -> "matches"
                    ListType.LIST_MAGAZINE -> "magazine"
                    else -> page.templateLang.takeIf { it.isNotEmpty() } ?: "n/a"
                }
                else -> page.templateLang.takeIf { it.isNotEmpty() } ?: "n/a"
            }
            return rootPath
        }
    }
}
