/*
 * Holds the state of a generic content screen. It reads the page id and the tab bar flag from the
 * saved navigation arguments, then starts loading the page as soon as it is built. loadPage
 * publishes a loading state in uiState and fetches the page. When the page names a branding other
 * than the session default, it fetches that branding while keeping the page hidden. Password
 * protected content goes through passwordUiState and the hidden page flags, which getHiddenPage
 * fills in; on success getHiddenPage also overwrites uiState.
 */
package app.ui.generic

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.consents2.GetBrandingsByIdUseCase
import app.consents2.GetHiddenPageUseCase
import app.page.PageConfig
import app.repositories.ErrorResult
import app.ui.ModuleStateViewModel
import domain.usecases.GetPageUseCase
import either.Either
import kotlinx.coroutines.launch
import app.page.Branding
import app.session.Session

class GenericScreenViewModel(
    savedStateHandle: SavedStateHandle,
    val session: Session,
    val getPageUseCase: GetPageUseCase,
    val getHiddenPageUseCase: GetHiddenPageUseCase,
    val getBrandingsByIdUseCase: GetBrandingsByIdUseCase,
) : ModuleStateViewModel() {

    var branding: Branding? = null
    /**
     * A missing pageId argument leaves an empty id, and that empty id is still passed to the page
     * use case.
     */
    val pageId: String = savedStateHandle["pageId"] ?: ""
    /**
     * Only a case-insensitive "true" gives true; a missing argument becomes an empty string and so
     * gives false.
     */
    val showTabBar: Boolean = (savedStateHandle["tabBar"] ?: "").toBoolean()
    /**
     * Starts true, and only getHiddenPage clears it, once a hidden page arrives.
     */
    val isHiddenPageLoading = mutableStateOf(true)
    val hiddenPageError = mutableStateOf(false)
    private val pageVisible = mutableStateOf(true)
    val uiState = mutableStateOf(UiStatePage())
    val passwordUiState = mutableStateOf(UiStatePassword())
    val passwordInput = mutableStateOf("")
    var initialized = false
    /** Set once the screen has asked for its page (ViewModelResetAction). */
    var pageLoaded = false
    val brandings = mutableStateOf(emptyList<Branding>())

    init {
        loadPage()
    }

    fun loadPage() {
        viewModelScope.launch {
            uiState.value = UiStatePage(loading = true)
            val pageInfo = getPageUseCase(pageId)
            if (pageInfo is Either.Right) {
                val page = pageInfo.value
                // Example: a page branding "b2" with a session default of "b1" takes this branch.
                // An empty page branding, or one equal to the default, goes straight to showing
                // the page.
                if (page.branding.isNotEmpty() && session.config.brandingDefaultId != page.branding) {
                    // The page needs another branding than the session's: hide it while that one is fetched
                    pageVisible.value = false
                    val brandingEither = getBrandingsByIdUseCase.fetchBrandingsById(page.branding)
                    if (brandingEither is Either.Right) {
                        branding = brandingEither.value
                    } else {
                        // If the branding fetch fails, the page is shown again without it, and
                        // branding keeps whatever value it had before.
                        pageVisible.value = true
                    }
                    uiState.value = UiStatePage(loading = false, pageInfo = pageInfo)
                } else {
                    pageVisible.value = true
                    uiState.value = UiStatePage(loading = false, pageInfo = pageInfo)
                }
            } else {
                // A failed page fetch is passed on as the Left value so the screen can show the
                // error; page visibility is left as it was.
                uiState.value = UiStatePage(loading = false, pageInfo = pageInfo)
            }
        }
    }

    fun getPageVisible(): Boolean = pageVisible.value

    /**
     * The default is not loading with an empty Right, which lets a screen tell "nothing loaded
     * yet" apart from an error.
     */
    data class UiStatePage(
        val loading: Boolean = false,
        val pageInfo: Either<ErrorResult, PageConfig?> = Either.Right(null)
    )

    data class UiStatePassword(
        val pageInfo: Either<ErrorResult, PageConfig?> = Either.Right(null)
    )
}
