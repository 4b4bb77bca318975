/*
 * Loads a page preview and, when the page names a branding other than the session's default,
 * fetches that branding too. Results land in Compose state: uiState carries the loading flag and
 * the Either from the page request, brandingReadyState is false while a branding fetch is pending,
 * and branding holds the fetched value. getPagePreview drives all three, while clearState resets
 * uiState and the inherited module state.
 */
package previewapp

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope

import app.ui.ModuleStateViewModel

import app.consents2.GetBrandingsByIdUseCase

import either.Either

import app.repositories.ErrorResult

import kotlinx.coroutines.launch

import app.page.PageConfig

import domain.usecases.GetPagePreviewUseCase

import app.page.Branding
import app.session.Session

class PreviewAppScreenViewModel(
    private val getPagePreviewUseCase: GetPagePreviewUseCase,
    private val getBrandingsByIdUseCase: GetBrandingsByIdUseCase,
    val session: Session
) :
    ModuleStateViewModel() {

    /**
     * Set only by a successful branding fetch; neither clearState nor a later preview clears it.
     */
    var branding: Branding? = null
    val uiState = mutableStateOf(UiStatePagePreview())
    val brandingReadyState = mutableStateOf(true)

    fun isBrandingReady(): Boolean = brandingReadyState.value

    /** Drops an earlier preview's page, error and module statuses. */
    fun clearState() {
        uiState.value = UiStatePagePreview()
        reset()
    }

    fun getPagePreview(brandingId: String, pageCode: String) {
        viewModelScope.launch {
            // Replacing uiState with the loading state discards any previous page or error before
            // the request suspends.
            uiState.value = UiStatePagePreview(loading = true)
            val pagePreviewInfoResponse = getPagePreviewUseCase.invoke(brandingId, pageCode)
            if (pagePreviewInfoResponse is Either.Right) {
                // A page with its own branding loads that branding first
                if(pagePreviewInfoResponse.value.branding.isNotEmpty()
                    && session.config.brandingDefaultId!=pagePreviewInfoResponse.value.branding){
                    // Page branding "b2" with session default "b1" triggers this fetch; an empty
                    // branding or one equal to the default skips it.
                    brandingReadyState.value = false
                    val response = getBrandingsByIdUseCase.fetchBrandingsById(pagePreviewInfoResponse.value.branding)
                    if (response is Either.Right) {
                        branding = response.value
                    } else {
                        // On failure the flag returns to true and branding keeps its previous
                        // value; on success the flag stays false on this path.
                        brandingReadyState.value = true
                    }
                    uiState.value = UiStatePagePreview(pagePreviewInfo = pagePreviewInfoResponse)

                }else{
                    brandingReadyState.value = true
                    uiState.value = UiStatePagePreview(pagePreviewInfo = pagePreviewInfoResponse)
                }
            } else {
                // A Left from the page request is stored unchanged, and brandingReadyState is left
                // as it was.
                uiState.value = UiStatePagePreview(pagePreviewInfo = pagePreviewInfoResponse)
            }
        }
    }

    /**
     * The default Right(null) means neither a page nor an error, the state clearState restores.
     */
    data class UiStatePagePreview(
        val loading: Boolean = false,
        val pagePreviewInfo: Either<ErrorResult, PageConfig?> = Either.Right(null)
    )
}
