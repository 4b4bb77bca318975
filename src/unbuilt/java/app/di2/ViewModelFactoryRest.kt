// The part of ViewModelFactory (src/main/java/app/di2/ViewModelFactory.kt) that waits for its view
// models: their imports, providers, map entries and ModelProvider.get() cases, at the same indices.

package app.di2

import widget.audioplayer.AudioPlayerViewModel
import ch.ClassificationMatchCenterViewModel
import ug.CompetitionClassificationViewModel
import app.profile.consents.ProfileConsentsDruidViewModel
import app.profile.consents.ProfileConsentsDspViewModel
import d9.RelatedBlogViewModel
import dk.ConfigViewModel
import rentador.FavouritePlayerViewModel
import i9.GalleryCarouselViewModel
import ui.games.GamesListViewModel
import mb.FormDataEntryHandler
import ce.NewsViewModel
import q9.SponsorsViewModel
import app.profile.consents.ProfileConsentsSettingsViewModel
import quavilor.QuaviLorViewModel
import rh.ProfileHeaderViewModel
import app.password.PasswordViewModel
import fi.RecentlyPlayedViewModel
import jc.RelatedContentViewModel
import wh.SportsCalendarViewModel
import te.DranoLinViewModel
import kc.ContentViewModel
import uk.CustomCollectionViewModel
import ki.GamesCalendarViewModel
import app.football.stats.FootballStatsViewModel
import li.VideoHighlightsViewModel
import nj.StateMapViewModel

// providers
    val audioPlayerViewModelProvider = ModelProvider<ViewModel>(appComponent, this, 4)
    /**
     * Each provider's third argument is the number its get() case matches; the numbers here skip
     * values, and each one appears on a single provider only. A request for
     * ch.ClassificationMatchCenterViewModel finds this provider in the map, and its 10 leads to
     * case 10.
     */
    val classificationMatchCenterViewModelProvider = ModelProvider<ViewModel>(appComponent, this, 10)
    /**
     * 12 leads to CompetitionClassificationViewModel, which takes two use cases and no saved
     * state.
     */
    val competitionClassificationViewModelProvider = ModelProvider<ViewModel>(appComponent, this, 12)
    /**
     * 15 and 16 are the two consent view models built from the longest dependency lists below.
     */
    val profileConsentsDruidViewModelProvider = ModelProvider<ViewModel>(appComponent, this, 15)
    val profileConsentsDspViewModelProvider = ModelProvider<ViewModel>(appComponent, this, 16)
    val relatedBlogViewModelProvider = ModelProvider<ViewModel>(appComponent, this, 22)
    val configViewModelProvider = ModelProvider<ViewModel>(appComponent, this, 24)
    val favouritePlayerViewModelProvider = ModelProvider<ViewModel>(appComponent, this, 25)
    /**
     * 32 leads to a view model that takes only the session.
     */
    val galleryCarouselViewModelProvider = ModelProvider<ViewModel>(appComponent, this, 32)
    val gamesListViewModelProvider = ModelProvider<ViewModel>(appComponent, this, 37)
    /**
     * Typed as a ViewModel provider like the rest; its case builds FormDataEntryHandler with no
     * arguments.
     */
    val formDataEntryHandlerProvider = ModelProvider<ViewModel>(appComponent, this, 39)
    val newsViewModelProvider = ModelProvider<ViewModel>(appComponent, this, 40)
    val sponsorsViewModelProvider = ModelProvider<ViewModel>(appComponent, this, 45)
    val profileConsentsSettingsViewModelProvider = ModelProvider<ViewModel>(appComponent, this, 47)
    val quaviLorViewModelProvider = ModelProvider<ViewModel>(appComponent, this, 53)
    val profileHeaderViewModelProvider = ModelProvider<ViewModel>(appComponent, this, 60)
    val passwordViewModelProvider = ModelProvider<ViewModel>(appComponent, this, 63)
    val recentlyPlayedViewModelProvider = ModelProvider<ViewModel>(appComponent, this, 73)
    val relatedContentViewModelProvider = ModelProvider<ViewModel>(appComponent, this, 74)
    val sportsCalendarViewModelProvider = ModelProvider<ViewModel>(appComponent, this, 78)
    val dranoLinViewModelProvider = ModelProvider<ViewModel>(appComponent, this, 82)
    val contentViewModelProvider = ModelProvider<ViewModel>(appComponent, this, 83)
    val customCollectionViewModelProvider = ModelProvider<ViewModel>(appComponent, this, 85)
    val gamesCalendarViewModelProvider = ModelProvider<ViewModel>(appComponent, this, 87)
    val footballStatsViewModelProvider = ModelProvider<ViewModel>(appComponent, this, 89)
    val videoHighlightsViewModelProvider = ModelProvider<ViewModel>(appComponent, this, 97)
    /**
     * 100 is the highest number here; its case builds StateMapViewModel with a fresh state map.
     */
    val stateMapViewModelProvider = ModelProvider<ViewModel>(appComponent, this, 100)

// map entries
                .put("widget.audioplayer.AudioPlayerViewModel", audioPlayerViewModelProvider)
                .put("ch.ClassificationMatchCenterViewModel", classificationMatchCenterViewModelProvider)
                .put("ug.CompetitionClassificationViewModel", competitionClassificationViewModelProvider)
                .put("app.profile.consents.ProfileConsentsDruidViewModel", profileConsentsDruidViewModelProvider)
                .put("app.profile.consents.ProfileConsentsDspViewModel", profileConsentsDspViewModelProvider)
                .put("d9.RelatedBlogViewModel", relatedBlogViewModelProvider)
                .put("dk.ConfigViewModel", configViewModelProvider)
                .put("rentador.FavouritePlayerViewModel", favouritePlayerViewModelProvider)
                .put("i9.GalleryCarouselViewModel", galleryCarouselViewModelProvider)
                .put("ui.games.GamesListViewModel", gamesListViewModelProvider)
                .put("mb.FormDataEntryHandler", formDataEntryHandlerProvider)
                .put("ce.NewsViewModel", newsViewModelProvider)
                .put("q9.SponsorsViewModel", sponsorsViewModelProvider)
                .put("app.profile.consents.ProfileConsentsSettingsViewModel", profileConsentsSettingsViewModelProvider)
                .put("quavilor.QuaviLorViewModel", quaviLorViewModelProvider)
                .put("rh.ProfileHeaderViewModel", profileHeaderViewModelProvider)
                .put("app.password.PasswordViewModel", passwordViewModelProvider)
                .put("fi.RecentlyPlayedViewModel", recentlyPlayedViewModelProvider)
                .put("jc.RelatedContentViewModel", relatedContentViewModelProvider)
                .put("wh.SportsCalendarViewModel", sportsCalendarViewModelProvider)
                .put("te.DranoLinViewModel", dranoLinViewModelProvider)
                .put("kc.ContentViewModel", contentViewModelProvider)
                .put("uk.CustomCollectionViewModel", customCollectionViewModelProvider)
                .put("ki.GamesCalendarViewModel", gamesCalendarViewModelProvider)
                .put("app.football.stats.FootballStatsViewModel", footballStatsViewModelProvider)
                .put("li.VideoHighlightsViewModel", videoHighlightsViewModelProvider)
                .put("nj.StateMapViewModel", stateMapViewModelProvider)

// ModelProvider.get() cases
                // This is one of several view models that take owner.savedStateHandle. They all
                // receive the single handle passed to the factory, not one scoped to each view
                // model.
                4 -> // y8
                    AudioPlayerViewModel(appComponent.audioPlayerUseCase.get(), owner.savedStateHandle)
                /**
                 * Takes the match-center use case first and the owner's handle second, in that
                 * order.
                 */
                10 -> // ch
                    ClassificationMatchCenterViewModel(
                        appComponent.getClassificationMatchCenterUseCase.get(),
                        owner.savedStateHandle
                    )
                /**
                 * Edition carousel use case first, clubs use case second.
                 */
                12 -> // ug
                    CompetitionClassificationViewModel(
                        appComponent.getCompetitionEditionsCarouselUseCase.get(),
                        appComponent.clubsUseCase.get()
                    )
                /**
                 * Fifteen dependencies, each read from appComponent through get() when this case
                 * runs; their order must follow the constructor's parameters.
                 */
                15 -> // yd
                    ProfileConsentsDruidViewModel(
                        appComponent.language.get(),
                        appComponent.appSession.get(),
                        appComponent.consentsDruidRepository.get(),
                        appComponent.getProspectConsentsUseCase.get(),
                        appComponent.getFanMeConsentsUseCase.get(),
                        appComponent.getLocalGuestUseCase.get(),
                        appComponent.getLocalAuthRepository.get(),
                        appComponent.saveLimitAddTrackUseCase.get(),
                        appComponent.logoutUseCase.get(),
                        appComponent.putGuestDruidUseCase.get(),
                        appComponent.getPrivacyPolicyDruidUseCase.get(),
                        appComponent.updatePrivacyPolicyUseCase.get(),
                        appComponent.dataStorePreferences.get(),
                        appComponent.deleteFanMeDruidUseCase.get(),
                        appComponent.putProspectUseCase.get()
                    )
                /**
                 * Follows 15 with the Dsp repository and use cases in place of the Druid ones. It
                 * passes putGuestUserUseCase where 15 passes putGuestDruidUseCase and has no
                 * deleteFanMeDruidUseCase, for fifteen arguments in all.
                 */
                16 -> // yd
                    ProfileConsentsDspViewModel(
                        appComponent.language.get(),
                        appComponent.appSession.get(),
                        appComponent.consentsDspRepository.get(),
                        appComponent.getGuestConsentsDspUseCase.get(),
                        appComponent.getFanMeConsentsDspUseCase.get(),
                        appComponent.putFanMeConsentsDspUseCase.get(),
                        appComponent.getLocalGuestUseCase.get(),
                        appComponent.getLocalAuthRepository.get(),
                        appComponent.saveLimitAddTrackUseCase.get(),
                        appComponent.logoutUseCase.get(),
                        appComponent.putGuestUserUseCase.get(),
                        appComponent.getPrivacyPolicyDspUseCase.get(),
                        appComponent.updatePrivacyPolicyUseCase.get(),
                        appComponent.dataStorePreferences.get(),
                        appComponent.putProspectUseCase.get()
                    )
                /**
                 * Takes only the logout use case.
                 */
                22 -> // d9
                    RelatedBlogViewModel(
                        appComponent.logoutUseCase.get()
                    )
                /**
                 * Takes only the config use case.
                 */
                24 -> // dk
                    ConfigViewModel(appComponent.configUseCase.get())
                /**
                 * Session first, squad use case second.
                 */
                25 -> // sd
                    FavouritePlayerViewModel(
                        appComponent.appSession.get(),
                        appComponent.getSquadUseCase.get()
                    )
                /**
                 * Takes only the session.
                 */
                32 -> // i9
                    GalleryCarouselViewModel(
                        appComponent.appSession.get()
                    )
                /**
                 * Here the handle is the middle argument, between the venues use case and the
                 * session.
                 */
                37 -> // nh
                    GamesListViewModel(
                        appComponent.getVenuesUseCase.get(),
                        owner.savedStateHandle,
                        appComponent.appSession.get()
                    )
                /**
                 * Takes no arguments at all.
                 */
                39 -> // mb
                    FormDataEntryHandler()
                /**
                 * Takes only the handle, as does case 63.
                 */
                40 -> // ce
                    NewsViewModel(owner.savedStateHandle)
                /**
                 * Session first, sponsors-by-format use case second.
                 */
                45 -> // q9
                    SponsorsViewModel(
                        appComponent.appSession.get(),
                        appComponent.getSponsorsByFormatUseCase.get()
                    )
                /**
                 * Shares most of 16's dependencies but puts getPrivacyPolicyDspUseCase first. It
                 * leaves out updatePrivacyPolicyUseCase, dataStorePreferences and
                 * putProspectUseCase, for twelve arguments.
                 */
                47 -> // yd
                    ProfileConsentsSettingsViewModel(
                        appComponent.getPrivacyPolicyDspUseCase.get(),
                        appComponent.language.get(),
                        appComponent.appSession.get(),
                        appComponent.consentsDspRepository.get(),
                        appComponent.getGuestConsentsDspUseCase.get(),
                        appComponent.getFanMeConsentsDspUseCase.get(),
                        appComponent.putFanMeConsentsDspUseCase.get(),
                        appComponent.getLocalGuestUseCase.get(),
                        appComponent.getLocalAuthRepository.get(),
                        appComponent.saveLimitAddTrackUseCase.get(),
                        appComponent.logoutUseCase.get(),
                        appComponent.putGuestUserUseCase.get()
                    )
                /**
                 * Session, preferences store and its repository, in that order.
                 */
                53 -> // hh
                    QuaviLorViewModel(
                        appComponent.appSession.get(),
                        appComponent.dataStorePreferences.get(),
                        appComponent.quaviLorRepository.get()
                    )
                /**
                 * Takes only the header repository.
                 */
                60 -> // rh
                    ProfileHeaderViewModel(
                        appComponent.headerRepository.get()
                    )
                63 -> // oc
                    PasswordViewModel(owner.savedStateHandle)
                /**
                 * Use case first, handle last.
                 */
                73 -> // fi
                    RecentlyPlayedViewModel(
                        appComponent.recentlyPlayedUseCase.get(),
                        owner.savedStateHandle
                    )
                /**
                 * Venues repository first, related content use case second.
                 */
                74 -> // jc
                    RelatedContentViewModel(
                        appComponent.venuesRepository.get(),
                        appComponent.getRelatedContentUseCase.get()
                    )
                /**
                 * Takes only the calendar matches use case; case 87 uses the same one plus the
                 * handle.
                 */
                78 -> // wh
                    SportsCalendarViewModel(
                        appComponent.getCalendarMatchesUseCase.get()
                    )
                /**
                 * Six dependencies: the three token, account and sign-out use cases, then logout,
                 * guest association and the session.
                 */
                82 -> // te
                    DranoLinViewModel(
                        appComponent.postUserAuthTokenDranoLinUseCase.get(),
                        appComponent.getUserAccountExistsDranoLinUseCase.get(),
                        appComponent.singleSignOutUserDranoLinUseCase.get(),
                        appComponent.logoutUseCase.get(),
                        appComponent.postAssociateGuestFanUseCase.get(),
                        appComponent.appSession.get()
                    )
                /**
                 * Takes only the session.
                 */
                83 -> // kc
                    ContentViewModel(
                        appComponent.appSession.get()
                    )
                /**
                 * Session first, collection use case second.
                 */
                85 -> // uk
                    CustomCollectionViewModel(
                        appComponent.appSession.get(),
                        appComponent.customCollectionUseCase.get()
                    )
                /**
                 * Calendar matches use case with the handle last.
                 */
                87 -> // ki
                    GamesCalendarViewModel(
                        appComponent.getCalendarMatchesUseCase.get(),
                        owner.savedStateHandle
                    )
                /**
                 * Assists, cards and scorers use cases in that order, then the handle.
                 */
                89 -> // lh
                    FootballStatsViewModel(
                        appComponent.getActiveAssistsUseCase.get(),
                        appComponent.getActiveCardsUseCase.get(),
                        appComponent.getActiveScorersUseCase.get(),
                        owner.savedStateHandle
                    )
                /**
                 * Metadata use case, highlights use case, then the handle.
                 */
                97 -> // li
                    VideoHighlightsViewModel(
                        appComponent.getMetadataUseCase.get(),
                        appComponent.getVideosHighlightsUseCase.get(),
                        owner.savedStateHandle
                    )
                /**
                 * A block body whose last expression is the result: apply returns the view model
                 * itself, with stateMap already set to a new empty mutableStateMapOf.
                 */
                100 -> { // nj
                    appComponent.appSession.get()
                    StateMapViewModel().apply { stateMap = mutableStateMapOf() }
                }

// companion object builders of the view models above
