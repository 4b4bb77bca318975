/*
 * Holds the state for a generic layout screen that shows either a football match or a venue,
 * reading its ids from navigation arguments. getLayouts fetches the layout list for the screen's
 * type and chooses one into selectedSource. When that layout names a branding other than the
 * session default, getLayouts also fetches that branding into session2. For matches without a
 * known competition, getLayouts hands off to getMatchGame, which loads the match and calls
 * getLayouts again with the match's competition id. Compose state fields such as refreshing,
 * sourceLoaded and uiState carry progress to the UI; each path sets refreshing true when it starts
 * and false when it ends.
 */
package app.ui.generic

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.consents2.GetBrandingsByIdUseCase
import app.consents2.GetVenueUseCase
import app.page.ListType
import app.page.PageConfig
import app.repositories.ErrorResult
import app.ui.ModuleStateViewModel
import domain.usecases.GetLayoutByIdUseCase
import domain.usecases.GetLayoutsUseCase
import either.Either
import game.GameDetail
import kotlinx.coroutines.launch
import match.GetMatchUseCase
import predictions.GetActivePredictionsHomeUseCase
import predictions2.PredictionsViewModel
import app.content.ContentSection
import app.page.Branding
import app.session.Session
import source.GetSourceUseCase
import app.stadium.Stadium

class LayoutGenericViewModel(
    savedStateHandle: SavedStateHandle,
    val session: Session,
    private val getLayoutsUseCase: GetLayoutsUseCase,
    internal val getMatchUseCase: GetMatchUseCase,
    internal val getSourceUseCase: GetSourceUseCase,
    getActivePredictionsHomeUseCase: GetActivePredictionsHomeUseCase,
    private val getBrandingsByIdUseCase: GetBrandingsByIdUseCase,
    getLayoutByIdUseCase: GetLayoutByIdUseCase,
    private val getVenueUseCase: GetVenueUseCase
) : ModuleStateViewModel() {

     var isInitialized = false

    var session2: Branding? = null

    /**
     * A missing itemId argument becomes an empty string rather than null.
     */
    internal val itemId: String = savedStateHandle["itemId"] ?: ""

    /**
     * Any missing or unrecognised layoutType falls back to the match layout.
     */
    internal val layoutType = when (savedStateHandle.get<String>("layoutType") ?: "") {
        "football_match" -> ContentSection.FOOTBALL_MATCH
        "venue" -> ContentSection.VENUE
        else  -> ContentSection.FOOTBALL_MATCH
    }

    /**
     * Arguments may arrive as the literal text "null"; both that and an absent value become an
     * empty string.
     */
    internal val competitionId: String = savedStateHandle.get<String>("competitionId").takeIf { it != "null" }.orEmpty()

    /**
     * Uses the same "null" handling as competitionId, and is kept as state because getMatchGame
     * fills it in after looking up the source.
     */
    internal val sourceId = mutableStateOf(savedStateHandle.get<String>("source").takeIf { it != "null" }.orEmpty())

    internal val searchQuery = mutableStateOf("")

    internal val sourceLoading = mutableStateOf(false)

    /**
     * Starts true, so the screen counts as loaded until a branding fetch begins.
     */
    private val sourceLoaded = mutableStateOf(true)

    internal val selectedSource = mutableStateOf<PageConfig?>(null)

    /**
     * The default match is Either.Right(null), a successful result with no match yet.
     */
    internal val uiState = mutableStateOf(UiStateMatch())

    internal val matchUiState = mutableStateOf(PredictionsViewModel.UiState())

    internal val selectedBranding = mutableStateOf<Stadium?>(null)

    internal val refreshing = mutableStateOf(false)

    /**
     * Starts a coroutine in viewModelScope and returns at once. The competition parameter is only
     * consulted for match layouts, and only when the competitionId argument is empty.
     */
    fun getLayouts(competition: String?) {

        viewModelScope.launch {

            setRefreshing(true)

            when (layoutType) {

                ContentSection.VENUE -> {

                    val either = getVenueUseCase(itemId)

                    // A failed venue lookup ends the load before any layout request is made.
                    if (either is Either.Left<*>) {
                        setLoading(true)
                        setRefreshing(false)
                        return@launch
                    }

                    val venue = (either as Either.Right<Stadium>).value

                    selectedBranding.value = venue

                    sourceLoading.value = true

                    val response = getLayoutsUseCase(ContentSection.VENUE.type)

                    if (response is Either.Right) {

                        val data = response.value.data

                        if (data.isNotEmpty()) {

                            // Picks the layout whose id equals the venue's pageId; if none
                            // matches, selectedSource keeps its previous value.
                            for (layout in data) {
                                if (layout.id == venue.pageId) {
                                    selectedSource.value = layout
                                    break
                                }
                            }

                            // Load the source's branding unless the session already uses it
                            if (getSelectedSource() != null
                                && !getSelectedSource()!!.branding.isNullOrEmpty()
                                && session.config.brandingDefaultId != getSelectedSource()?.branding
                            ) {

                                // Marked not loaded while the branding request runs; only a failed
                                // request sets it back to true here.
                                setSourceLoaded(false)

                                val brandingResponse = getBrandingsByIdUseCase.fetchBrandingsById(getSelectedSource()?.branding ?: "")

                                if (brandingResponse is Either.Right) {
                                    session2 = brandingResponse.value
                                } else {
                                    setSourceLoaded(true)
                                }

                            } else {
                                setSourceLoaded(true)
                            }

                        } else {
                            setSourceLoaded(true)
                        }
                    } else {
                        setLoading(true)
                    }

                    setRefreshing(false)
                }

                ContentSection.FOOTBALL_MATCH -> {

                    // Without a competition the match is loaded first, which then reloads the layouts
                    if (competitionId.isEmpty() && competition.isNullOrEmpty()) {
                        viewModelScope.launch {
                            getMatchGame()
                        }
                        return@launch
                    }

                    val response = getLayoutsUseCase(ContentSection.FOOTBALL_MATCH.type)

                    if (response is Either.Right) {

                        val data = response.value.data

                        if (data.isNotEmpty()) {

                            // The first layout targeting this competition wins and stops the loop;
                            // failing that, the last layout with no metadata collections is kept.
                            // Example with competition x and layouts [A no metadata, B competition
                            // x, C no metadata]: A is chosen, then B replaces it and breaks, so B
                            // is kept. With competition y, A and then C are chosen, and C is kept.
                            for (layout in data) {
                                if (layout.metadataCollections.isEmpty()) {
                                    selectedSource.value = layout
                                } else {

                                    if (layout.metadataCollections.first().targetEntity == "competition") {
                                        // The competitionId argument takes priority; the parameter
                                        // is used only when the argument is empty.
                                        if (layout.metadataCollections.first().targetEntityId == competitionId.ifEmpty { competition ?: "" }
                                        ) {
                                            selectedSource.value = layout
                                            break
                                        }
                                    }
                                }
                            }

                            // True unless the chosen layout opens with a football header module in
                            // its first grid; a null selectedSource also gives true.
                            sourceLoading.value =
                                selectedSource.value?.grids?.first()?.modules?.first()?.moduleType != ListType.MODULE_FOOTBALL_HEADER

                            // Load the source's branding unless the session already uses it
                            if (getSelectedSource() != null
                                && !getSelectedSource()!!.branding.isNullOrEmpty()
                                && session.config.brandingDefaultId != getSelectedSource()?.branding
                            ) {

                                setSourceLoaded(false)

                                val brandingResponse = getBrandingsByIdUseCase.fetchBrandingsById(getSelectedSource()?.branding ?: "")

                                if (brandingResponse is Either.Right) {
                                    session2 = brandingResponse.value
                                } else {
                                    setSourceLoaded(true)
                                }

                            } else {
                                setSourceLoaded(true)
                            }

                        } else {
                            setSourceLoaded(true)
                        }
                    } else {
                        setLoading(true)
                    }

                    setRefreshing(false)
                }
            }
        }
    }

    /**
     * Read by the branding checks above, which call it several times against the same state.
     */
    internal fun getSelectedSource() = selectedSource.value

    internal fun isSourceLoaded() = sourceLoaded.value

    internal fun setSourceLoaded(value: Boolean) {
        sourceLoaded.value = value
    }

    internal fun setRefreshing(value: Boolean) {
        refreshing.value = value
    }

    /**
     * getMatchGame builds this fresh with only match set, so loading is false after every match
     * load.
     */
    data class UiStateMatch(
        val loading: Boolean = false,
        val match: Either<ErrorResult, GameDetail?> = Either.Right(null)
    )

}
