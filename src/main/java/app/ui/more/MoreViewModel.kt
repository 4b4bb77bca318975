/*
 * Holds the state behind the more screen. On creation it launches three independent coroutines in
 * viewModelScope, which load social networks, sponsors and app languages. Each coroutine first
 * writes a loading flag, then writes the Either result into its own Compose MutableState. Other
 * screen actions read session, language and the exposed use cases straight from this view model.
 * The credentials state is only created here, with its default. Sponsors load only when the
 * session config marks them active.
 */
package app.ui.more

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.consents2.GetSponsorsByFormatUseCase
import app.consents2.LogoutUseCase
import app.session.Language
import app.session.Session
import app.user.GetLocalFanUseCase
import domain.models.SocialNetwork
import domain.models.Sponsor
import navbar.NavBarItem
import preferences.DataStorePreferences
import app.repositories.ErrorResult
import domain.usecases.GetAppLanguagesUseCase
import domain.usecases.GetSocialNetworksUseCase
import domain.usecases.SaveUserLanguageUseCase
import either.Either
import java.util.Locale
import kotlinx.coroutines.launch

class MoreViewModel(
    val session: Session,
    val language: Language,
    private val dataStorePreferences: DataStorePreferences,
    val moreItems: MutableList<NavBarItem>,
    val getLocalFanUseCase: GetLocalFanUseCase,
    private val getSocialNetworksUseCase: GetSocialNetworksUseCase,
    logoutUseCase: LogoutUseCase,
    private val languagesUseCase: GetAppLanguagesUseCase,
    val saveUserLanguageUseCase: SaveUserLanguageUseCase,
    getSponsorsUserUseCase: GetSponsorsByFormatUseCase,
    private val getSponsorsByFormatUseCase: GetSponsorsByFormatUseCase,
) :
    ViewModel() {
    val uiState: MutableState<UiState>
    val clearCredentialsState: MutableState<UiClearCredentialsState>
    val sponsorsState: MutableState<UiStateSponsors>
    val languagesState: MutableState<UiStateLanguages>

    /**
     * The state holders are assigned before the loaders start, because each launched coroutine
     * writes into them and may begin running right away.
     */
    init {
        uiState = mutableStateOf(
            UiState()
        )
        clearCredentialsState = mutableStateOf(
            UiClearCredentialsState()
        )
        sponsorsState = mutableStateOf(UiStateSponsors())
        languagesState = mutableStateOf(UiStateLanguages())
        getSocialNetworks()
        getSponsors()
        getAppLanguages()
    }

    private fun getSocialNetworks() {
        viewModelScope.launch {
            // Replacing the whole state with a fresh loading state clears any earlier result. The
            // copy below then turns the flag off and stores the response, whether it is an error
            // or a list.
            uiState.value = UiState(loading = true)
            val response = getSocialNetworksUseCase.invoke()
            uiState.value = uiState.value.copy(
                loading = false,
                socialNetworks = response
            )
        }
    }

    /**
     * The default Right(null) means no data yet, which is distinct from a Left error or a loaded
     * list.
     */
    data class UiState(
        val loading: Boolean = false,
        val socialNetworks: Either<ErrorResult, List<SocialNetwork>?> = Either.Right(
            null
        )
    )

    data class UiClearCredentialsState(
        val clearCredentials: Either<ErrorResult, Unit?> = Either.Right(null)
    )

    data class UiStateSponsors(
        val loading: Boolean = false,
        val sponsors: Either<ErrorResult, List<Sponsor>?> = Either.Right(
            null
        )
    )

    data class UiStateLanguages(
        val loading: Boolean = false,
        val languages: Either<ErrorResult, List<app.model.Language>?> = Either.Right(
            null
        )
    )

    private fun getSponsors() {
        /**
         * When sponsors are inactive, no request is made and sponsorsState keeps its default:
         * loading false with Right(null).
         */
        if (session.config.sponsorsConfig.active) {
            viewModelScope.launch {
                sponsorsState.value = UiStateSponsors(loading = true)
                val sponsorConfig = session.config.sponsorsConfig
                val templatesIds: String = sponsorConfig.format
                val userId: String = session.userId
                // Flatten the ids of every configured collection into one list
                val collections: MutableList<String> = mutableListOf()
                // For example, collections holding [a, b] and [c] give the request [a, b, c];
                // duplicates are kept.
                for (collectionId in sponsorConfig.collection) {
                    collections.addAll(collectionId.collection)
                }
                val response = getSponsorsByFormatUseCase.invoke(
                    formatId = templatesIds,
                    userId = userId,
                    collections = collections
                )
                sponsorsState.value = sponsorsState.value.copy(
                    loading = false,
                    sponsors = response
                )
            }
        }
    }

    private fun getAppLanguages() {
        viewModelScope.launch {
            languagesState.value = UiStateLanguages(loading = true)
            // The request uses the language code of the default locale at the moment this
            // coroutine runs.
            val languagesCode = Locale.getDefault().language
            val response = languagesUseCase.invoke(lang = languagesCode)
            languagesState.value = languagesState.value.copy(
                loading = false,
                languages = response
            )
        }
    }

}
