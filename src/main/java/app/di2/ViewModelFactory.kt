/*
 * Builds the app's view models by hand for Hilt's view-model lookup, keyed by each view model's
 * fully qualified class name. getHiltViewModelMap() gathers ModelProvider objects into a
 * class-keyed map. When a caller picks a provider and calls get(), the provider branches on its
 * stored index and fetches each dependency through get() on an AppComponent provider. View models
 * that need one also receive the factory's SavedStateHandle. Companion helpers supply the login
 * objects, session store and file uploader some constructors need, and every view model built
 * through one factory shares its AppComponent and its single SavedStateHandle instance.
 */
package app.di2

import app.consents.ConsentsDruidViewModel
import app.ralrivel.validation.PersonalDataRalriVelValidationViewModel
import app.ralrivel.validation.RalriVelValidationViewModel
import androidx.compose.runtime.mutableStateMapOf
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.ui.competitionplayers.CompetitionPlayersViewModel
import allplayers.AllPlayersViewModel
import app.slider.SliderViewModel
import calendar.matches.ui.CalendarMatchesViewModel
import app.ui.fans.FanDirectoryViewModel
import app.ui.nextevents.NextEventsViewModel
import ui.top10.Top10ViewModel
import uj.PrimaryAndSecondaryViewModel
import dalnoto.DalnoToViewModel
import velrarex.VelraRexViewModel
import shop.ui.ShopInfoViewModel
import nk.SessionStore
import ph.CompetitionTeamsViewModel
import hb.FileUploader
import app.ticketsale.buttons.TicketingViewModel
import qh.CurrentGameweekViewModel
import uc.VideoViewModel
import news.latest.LatestNewsViewModel
import tb.GalleryViewModel
import hero.ui.HeroViewModel
import ui.games.GamesViewModel
import predictions2.PredictionsHomeViewModel
import ui.account.AccountViewModel
import app.forms.FormViewModel
import app.ui.generic.LayoutGenericViewModel
import app.favteam.FavTeamViewModel
import app.favourites.InterestsViewModel
import app.favourites.FavouritesPlayersViewModel
import app.favourites.FavouriteTeamViewModel
import app.ui.more.MoreViewModel
import predictions2.PredictionsMatchViewModel
import predictions2.PredictionsViewModel
import profile.ProfileViewModel
import search.SearchResultsViewModel
import y9.MoreNavigationViewModel
import app.profile.consents.ProfileConsentsPutViewModel
import app.profile.consents.ProfileConsentsSaveViewModel
import ai.StatsSingleViewModel
import app.search.SearchViewModel
import ui.classification.ClassificationViewModel
import app.allnews.AllNewsViewModel
import reactions.ReactionsViewModel
import news.detail.NewsDetailViewModel
import evvotro.EvvoTroViewModel
import com.google.common.collect.ImmutableMap
import dagger.internal.LazyClassKeyMap
import dagger.internal.Provider
import app.ui.AppViewModel
import app.ui.MakerAppScaffoldViewModel
import lineups.LineupsViewModel
import comments.FeedViewModel
import app.ui.generic.GenericScreenViewModel
import faqs.FaqsViewModel
import webview.WebViewModel
import ve.DranoLinAccountViewModel
import matchheader.MatchContentViewModel
import matchheader.MatchHeaderViewModel
import login.druid.LoginScreenDruidViewModel
import app.gallery.RelatedGalleriesHorizontalViewModel
import app.login.dsp.LoginScreenDspViewModel
import relatednews.RelatedNewsHorizontalViewModel
import gamedetail.summary.SummaryViewModel
import relatedvideos.ui.RelatedVideosHorizontalViewModel
import app.calendar.paged.CalendarViewModel
import app.gallery.detail.GalleryDetailViewModel
import onboarding.OnboardingViewModel
import app.banner.BannerViewModel
import app.authentication.login.LoginAlliance
import app.authentication.login.LoginDruid
import app.authentication.login.LoginDsp
import app.authentication.login.NoLogin
import app.video.allvideos.AllVideosViewModel
import app.videodetail.VideoDetailViewModel
import app.classification.competition.ClassificationCompetitionViewModel
import app.events.NotificationsViewModel
import previewapp.PreviewAppScreenViewModel
import widget.audioplayer.WidgetAudioPlayerViewModel
import football.ui.detail.PlayerDetailViewModel
import app.stats.StatsViewModel
import consents.ConsentsDspViewModel
import ralrivel.ui.RalriVelViewModel
import ralrivel.ui.TicketDetailViewModel

/**
 * Every provider property below is created while the constructor runs and is handed `this`, but
 * ModelProvider only stores that reference. The owner's savedStateHandle and companion helpers are
 * read later, when get() is called. savedStateHandle is one constructor value, so every view model
 * built here that takes a SavedStateHandle receives the same instance. A key written through one
 * of them is visible to the others.
 */
class ViewModelFactory(
    val appComponent: AppComponent,
    holdersComponent: HoldersComponent,
    val savedStateHandle: SavedStateHandle
) : SaveFavouritesEffect() {

    /**
     * Each provider is created once per factory and keeps only its index. The view model itself is
     * built on each call to get(). The index must match the branch in ModelProvider.get() that
     * builds the view model named by the property: index 0 builds VelraRexViewModel. Reusing
     * an index gives two properties the same view model, and an index with no branch throws
     * AssertionError when get() is called.
     */
    val velraRexViewModelProvider = ModelProvider<ViewModel>(appComponent, this, 0)
    /**
     * 1 / 100 = 0, so index 1 lands in the first group and then in the branch that passes the
     * all-news categories use case and the content and news repositories to AllNewsViewModel.
     */
    val allNewsViewModelProvider = ModelProvider<ViewModel>(appComponent, this, 1)
    val allPlayersViewModelProvider = ModelProvider<ViewModel>(appComponent, this, 2)
    val allVideosViewModelProvider = ModelProvider<ViewModel>(appComponent, this, 3)
    /**
     * No property is given index 4, so the numbering jumps from 3 to 5. A provider built with 4
     * would find no branch in the first group and throw AssertionError(4).
     */
    val bannerViewModelProvider = ModelProvider<ViewModel>(appComponent, this, 5)
    val dalnoToViewModelProvider = ModelProvider<ViewModel>(appComponent, this, 6)
    val calendarMatchesViewModelProvider = ModelProvider<ViewModel>(appComponent, this, 7)
    val calendarViewModelProvider = ModelProvider<ViewModel>(appComponent, this, 8)
    val classificationCompetitionViewModelProvider = ModelProvider<ViewModel>(appComponent, this, 9)
    /**
     * Index 11 builds ClassificationViewModel, while 9 above builds
     * ClassificationCompetitionViewModel. Indexes 10 and 12 have no branch, so only these numbers
     * and the map keys tell the two classification view models apart.
     */
    val classificationViewModelProvider = ModelProvider<ViewModel>(appComponent, this, 11)
    val competitionTeamsViewModelProvider = ModelProvider<ViewModel>(appComponent, this, 13)
    val competitionPlayersViewModelProvider = ModelProvider<ViewModel>(appComponent, this, 14)
    /**
     * Indexes 15 and 16 have no branch, so the count runs from 14 for competition players straight
     * to 17 for the Druid consents view model and 18 for the Dsp one.
     */
    val consentsDruidViewModelProvider = ModelProvider<ViewModel>(appComponent, this, 17)
    val consentsDspViewModelProvider = ModelProvider<ViewModel>(appComponent, this, 18)
    val primaryAndSecondaryViewModelProvider = ModelProvider<ViewModel>(appComponent, this, 19)
    /**
     * Index 20 builds RalriVelValidationViewModel from the shared SavedStateHandle alone, with
     * nothing taken from AppComponent.
     */
    val ralriVelValidationViewModelProvider = ModelProvider<ViewModel>(appComponent, this, 20)
    val ralriVelViewModelProvider = ModelProvider<ViewModel>(appComponent, this, 21)
    val faqsViewModelProvider = ModelProvider<ViewModel>(appComponent, this, 23)
    val favTeamViewModelProvider = ModelProvider<ViewModel>(appComponent, this, 26)
    val favouritesPlayersViewModelProvider = ModelProvider<ViewModel>(appComponent, this, 27)
    val favouriteTeamViewModelProvider = ModelProvider<ViewModel>(appComponent, this, 28)
    /**
     * The property is named for comments, but index 29 builds FeedViewModel, and the map entry
     * keyed "comments.FeedViewModel" points here.
     */
    val commentsViewModelProvider = ModelProvider<ViewModel>(appComponent, this, 29)
    val formViewModelProvider = ModelProvider<ViewModel>(appComponent, this, 30)
    /**
     * Index 31 builds app.gallery.detail.GalleryDetailViewModel. galleryViewModelProvider further
     * down uses 41 and builds tb.GalleryViewModel, a different class with its own map key.
     */
    val galleryDetailViewModelProvider = ModelProvider<ViewModel>(appComponent, this, 31)
    val predictionsHomeViewModelProvider = ModelProvider<ViewModel>(appComponent, this, 33)
    val gamesViewModelProvider = ModelProvider<ViewModel>(appComponent, this, 34)
    val genericScreenViewModelProvider = ModelProvider<ViewModel>(appComponent, this, 35)
    val shopInfoViewModelProvider = ModelProvider<ViewModel>(appComponent, this, 36)
    val heroViewModelProvider = ModelProvider<ViewModel>(appComponent, this, 38)
    val galleryViewModelProvider = ModelProvider<ViewModel>(appComponent, this, 41)
    val latestNewsViewModelProvider = ModelProvider<ViewModel>(appComponent, this, 42)
    val videoViewModelProvider = ModelProvider<ViewModel>(appComponent, this, 43)
    val layoutGenericViewModelProvider = ModelProvider<ViewModel>(appComponent, this, 44)
    val predictionsMatchViewModelProvider = ModelProvider<ViewModel>(appComponent, this, 46)
    val lineupsViewModelProvider = ModelProvider<ViewModel>(appComponent, this, 48)
    val loginScreenDruidViewModelProvider = ModelProvider<ViewModel>(appComponent, this, 49)
    val loginScreenDspViewModelProvider = ModelProvider<ViewModel>(appComponent, this, 50)
    val makerAppScaffoldViewModelProvider = ModelProvider<ViewModel>(appComponent, this, 51)
    /**
     * Index 52 builds AppViewModel, the one branch that takes all four login objects from the
     * companion helpers. Index 51 just above builds MakerAppScaffoldViewModel, and 53 has no
     * branch.
     */
    val appViewModelProvider = ModelProvider<ViewModel>(appComponent, this, 52)
    val matchContentViewModelProvider = ModelProvider<ViewModel>(appComponent, this, 54)
    val matchHeaderViewModelProvider = ModelProvider<ViewModel>(appComponent, this, 55)
    val currentGameweekViewModelProvider = ModelProvider<ViewModel>(appComponent, this, 56)
    val moreViewModelProvider = ModelProvider<ViewModel>(appComponent, this, 57)
    val moreNavigationViewModelProvider = ModelProvider<ViewModel>(appComponent, this, 58)
    val newsDetailViewModelProvider = ModelProvider<ViewModel>(appComponent, this, 59)
    val notificationsViewModelProvider = ModelProvider<ViewModel>(appComponent, this, 61)
    val onboardingViewModelProvider = ModelProvider<ViewModel>(appComponent, this, 62)
    /**
     * Index 64 builds PersonalDataRalriVelValidationViewModel. Its map key is that class's full
     * name "app.ralrivel.validation.PersonalDataRalriVelValidationViewModel", not the shorter
     * property name.
     */
    val personalDataValidationViewModelProvider = ModelProvider<ViewModel>(appComponent, this, 64)
    val playerDetailViewModelProvider = ModelProvider<ViewModel>(appComponent, this, 65)
    val predictionsViewModelProvider = ModelProvider<ViewModel>(appComponent, this, 66)
    val previewAppScreenViewModelProvider = ModelProvider<ViewModel>(appComponent, this, 67)
    val profileConsentsSaveViewModelProvider = ModelProvider<ViewModel>(appComponent, this, 68)
    val profileConsentsPutViewModelProvider = ModelProvider<ViewModel>(appComponent, this, 69)
    val accountViewModelProvider = ModelProvider<ViewModel>(appComponent, this, 70)
    val profileViewModelProvider = ModelProvider<ViewModel>(appComponent, this, 71)
    val reactionsViewModelProvider = ModelProvider<ViewModel>(appComponent, this, 72)
    /**
     * Indexes 73 and 74 have no branch, so after reactions at 72 the three related-content
     * providers take 75, 76 and 77 in a row.
     */
    val relatedGalleriesHorizontalViewModelProvider = ModelProvider<ViewModel>(appComponent, this, 75)
    val relatedNewsHorizontalViewModelProvider = ModelProvider<ViewModel>(appComponent, this, 76)
    val relatedVideosHorizontalViewModelProvider = ModelProvider<ViewModel>(appComponent, this, 77)
    val searchViewModelProvider = ModelProvider<ViewModel>(appComponent, this, 79)
    val searchResultsViewModelProvider = ModelProvider<ViewModel>(appComponent, this, 80)
    val interestsViewModelProvider = ModelProvider<ViewModel>(appComponent, this, 81)
    val sliderViewModelProvider = ModelProvider<ViewModel>(appComponent, this, 84)
    val dranoLinAccountViewModelProvider = ModelProvider<ViewModel>(appComponent, this, 86)
    val statsSingleViewModelProvider = ModelProvider<ViewModel>(appComponent, this, 88)
    /**
     * Index 90 builds StatsViewModel, and 88 above builds StatsSingleViewModel. Both branches pass
     * appComponent.statsSingleUseCase, so the two view models get whatever that provider's get()
     * returns.
     */
    val statsViewModelProvider = ModelProvider<ViewModel>(appComponent, this, 90)
    val summaryViewModelProvider = ModelProvider<ViewModel>(appComponent, this, 91)
    val evvoTroViewModelProvider = ModelProvider<ViewModel>(appComponent, this, 92)
    val ticketDetailViewModelProvider = ModelProvider<ViewModel>(appComponent, this, 93)
    val ticketingViewModelProvider = ModelProvider<ViewModel>(appComponent, this, 94)
    val top10ViewModelProvider = ModelProvider<ViewModel>(appComponent, this, 95)
    val videoDetailViewModelProvider = ModelProvider<ViewModel>(appComponent, this, 96)
    val webViewModelProvider = ModelProvider<ViewModel>(appComponent, this, 98)
    /**
     * 99 / 100 = 0, so 99 is the highest index the first group can reach. Index 100 would move
     * into the second group, which has no branch for it.
     */
    val widgetAudioPlayerViewModelProvider = ModelProvider<ViewModel>(appComponent, this, 99)
    /**
     * 101 / 100 = 1, so this provider is served by the second group of branches, where
     * FanDirectoryViewModel is built from the miscellaneous repository.
     */
    val fanDirectoryViewModelProvider = ModelProvider<ViewModel>(appComponent, this, 101)
    val nextEventsViewModelProvider = ModelProvider<ViewModel>(appComponent, this, 102)
    // The team page's tab bodies, written with the page (their drawers take them by hiltViewModel())
    val teamMatchesViewModelProvider = ModelProvider<ViewModel>(appComponent, this, 103)
    /**
     * Index 104 builds teamplayers.TeamPlayersViewModel from the competition squad use case and
     * the shared SavedStateHandle, next to 103 for matches and 105 for the stats header.
     */
    val teamPlayersViewModelProvider = ModelProvider<ViewModel>(appComponent, this, 104)
    val teamStatsHeaderViewModelProvider = ModelProvider<ViewModel>(appComponent, this, 105)
    /**
     * Index 106 builds videolist.VideoListViewModel. Its branch makes a new
     * GetVideosHighLightsUseCase on each get() rather than taking one from AppComponent.
     */
    val videoListViewModelProvider = ModelProvider<ViewModel>(appComponent, this, 106)

    /**
     * Builds a new map on every call but reuses the same provider objects, so two calls give maps
     * whose values are identical providers. Each of those providers still constructs a fresh view
     * model per get(). Guava's ImmutableMap.Builder throws IllegalArgumentException from build()
     * if a key is put twice. A second entry for an existing class name therefore makes every call
     * here fail. The expected size only presizes the builder; the map holds exactly the entries
     * put.
     */
    override fun getHiltViewModelMap(): Map<Class<*>, javax.inject.Provider<ViewModel>> {
        // LazyClassKeyMap keys the entries by class-name strings, and a lookup by Class matches on
        // that class's name. A key string that differs from the view model's real fully qualified
        // name leaves its provider unreachable by class. ModelProvider fits the
        // javax.inject.Provider value type because dagger.internal.Provider extends it.
        return LazyClassKeyMap.of(
            ImmutableMap.builderWithExpectedSize<String, javax.inject.Provider<ViewModel>>(101)
                .put("velrarex.VelraRexViewModel", velraRexViewModelProvider)
                .put("app.allnews.AllNewsViewModel", allNewsViewModelProvider)
                .put("allplayers.AllPlayersViewModel", allPlayersViewModelProvider)
                .put("app.video.allvideos.AllVideosViewModel", allVideosViewModelProvider)
                .put("app.banner.BannerViewModel", bannerViewModelProvider)
                .put("dalnoto.DalnoToViewModel", dalnoToViewModelProvider)
                .put("calendar.matches.ui.CalendarMatchesViewModel", calendarMatchesViewModelProvider)
                .put("app.calendar.paged.CalendarViewModel", calendarViewModelProvider)
                .put("app.classification.competition.ClassificationCompetitionViewModel", classificationCompetitionViewModelProvider)
                .put("ui.classification.ClassificationViewModel", classificationViewModelProvider)
                .put("ph.CompetitionTeamsViewModel", competitionTeamsViewModelProvider)
                .put("app.ui.competitionplayers.CompetitionPlayersViewModel", competitionPlayersViewModelProvider)
                .put("app.consents.ConsentsDruidViewModel", consentsDruidViewModelProvider)
                .put("consents.ConsentsDspViewModel", consentsDspViewModelProvider)
                .put("uj.PrimaryAndSecondaryViewModel", primaryAndSecondaryViewModelProvider)
                .put("app.ralrivel.validation.PersonalDataRalriVelValidationViewModel", personalDataValidationViewModelProvider)
                .put("app.ralrivel.validation.RalriVelValidationViewModel", ralriVelValidationViewModelProvider)
                .put("ralrivel.ui.RalriVelViewModel", ralriVelViewModelProvider)
                .put("faqs.FaqsViewModel", faqsViewModelProvider)
                .put("app.favteam.FavTeamViewModel", favTeamViewModelProvider)
                .put("app.favourites.FavouritesPlayersViewModel", favouritesPlayersViewModelProvider)
                .put("app.favourites.FavouriteTeamViewModel", favouriteTeamViewModelProvider)
                .put("comments.FeedViewModel", commentsViewModelProvider)
                .put("app.forms.FormViewModel", formViewModelProvider)
                .put("app.gallery.detail.GalleryDetailViewModel", galleryDetailViewModelProvider)
                .put("predictions2.PredictionsHomeViewModel", predictionsHomeViewModelProvider)
                .put("ui.games.GamesViewModel", gamesViewModelProvider)
                .put("app.ui.generic.GenericScreenViewModel", genericScreenViewModelProvider)
                .put("shop.ui.ShopInfoViewModel", shopInfoViewModelProvider)
                .put("hero.ui.HeroViewModel", heroViewModelProvider)
                .put("tb.GalleryViewModel", galleryViewModelProvider)
                .put("news.latest.LatestNewsViewModel", latestNewsViewModelProvider)
                .put("uc.VideoViewModel", videoViewModelProvider)
                .put("app.ui.generic.LayoutGenericViewModel", layoutGenericViewModelProvider)
                .put("predictions2.PredictionsMatchViewModel", predictionsMatchViewModelProvider)
                .put("lineups.LineupsViewModel", lineupsViewModelProvider)
                .put("login.druid.LoginScreenDruidViewModel", loginScreenDruidViewModelProvider)
                .put("app.login.dsp.LoginScreenDspViewModel", loginScreenDspViewModelProvider)
                .put("app.ui.MakerAppScaffoldViewModel", makerAppScaffoldViewModelProvider)
                .put("app.ui.AppViewModel", appViewModelProvider)
                .put("matchheader.MatchContentViewModel", matchContentViewModelProvider)
                .put("matchheader.MatchHeaderViewModel", matchHeaderViewModelProvider)
                .put("qh.CurrentGameweekViewModel", currentGameweekViewModelProvider)
                .put("app.ui.more.MoreViewModel", moreViewModelProvider)
                .put("y9.MoreNavigationViewModel", moreNavigationViewModelProvider)
                .put("news.detail.NewsDetailViewModel", newsDetailViewModelProvider)
                .put("app.events.NotificationsViewModel", notificationsViewModelProvider)
                .put("onboarding.OnboardingViewModel", onboardingViewModelProvider)
                .put("football.ui.detail.PlayerDetailViewModel", playerDetailViewModelProvider)
                .put("predictions2.PredictionsViewModel", predictionsViewModelProvider)
                .put("previewapp.PreviewAppScreenViewModel", previewAppScreenViewModelProvider)
                .put("app.profile.consents.ProfileConsentsSaveViewModel", profileConsentsSaveViewModelProvider)
                .put("app.profile.consents.ProfileConsentsPutViewModel", profileConsentsPutViewModelProvider)
                .put("ui.account.AccountViewModel", accountViewModelProvider)
                .put("profile.ProfileViewModel", profileViewModelProvider)
                .put("reactions.ReactionsViewModel", reactionsViewModelProvider)
                .put("app.gallery.RelatedGalleriesHorizontalViewModel", relatedGalleriesHorizontalViewModelProvider)
                .put("relatednews.RelatedNewsHorizontalViewModel", relatedNewsHorizontalViewModelProvider)
                .put("relatedvideos.ui.RelatedVideosHorizontalViewModel", relatedVideosHorizontalViewModelProvider)
                .put("app.search.SearchViewModel", searchViewModelProvider)
                .put("search.SearchResultsViewModel", searchResultsViewModelProvider)
                .put("app.favourites.InterestsViewModel", interestsViewModelProvider)
                .put("app.slider.SliderViewModel", sliderViewModelProvider)
                .put("ve.DranoLinAccountViewModel", dranoLinAccountViewModelProvider)
                .put("ai.StatsSingleViewModel", statsSingleViewModelProvider)
                .put("app.stats.StatsViewModel", statsViewModelProvider)
                .put("gamedetail.summary.SummaryViewModel", summaryViewModelProvider)
                .put("evvotro.EvvoTroViewModel", evvoTroViewModelProvider)
                .put("ralrivel.ui.TicketDetailViewModel", ticketDetailViewModelProvider)
                .put("app.ticketsale.buttons.TicketingViewModel", ticketingViewModelProvider)
                .put("ui.top10.Top10ViewModel", top10ViewModelProvider)
                .put("app.videodetail.VideoDetailViewModel", videoDetailViewModelProvider)
                .put("webview.WebViewModel", webViewModelProvider)
                .put("widget.audioplayer.WidgetAudioPlayerViewModel", widgetAudioPlayerViewModelProvider)
                .put("app.ui.fans.FanDirectoryViewModel", fanDirectoryViewModelProvider)
                .put("app.ui.nextevents.NextEventsViewModel", nextEventsViewModelProvider)
                .put("teammatches.TeamMatchesViewModel", teamMatchesViewModelProvider)
                .put("teamplayers.TeamPlayersViewModel", teamPlayersViewModelProvider)
                .put("teamstatsheader.TeamStatsHeaderViewModel", teamStatsHeaderViewModelProvider)
                .put("videolist.VideoListViewModel", videoListViewModelProvider)
                .build()
        )
    }

    /**
     * Returns an empty immutable map, so every lookup in it finds nothing and nothing can be added
     * to it. All view models here come only from the map above.
     */
    override fun getHiltViewModelAssistedMap(): Map<Class<*>, Any> = ImmutableMap.of()

    /**
     * The suppression covers the `as T` at the end of get(). Generics are erased, so the cast is
     * not checked at runtime. A ModelProvider<ViewModel> works because every branch returns a
     * ViewModel subclass.
     */
    @Suppress("UNCHECKED_CAST")
    class ModelProvider<T>(
        val appComponent: AppComponent,
        val owner: ViewModelFactory,
        val index: Int
    ) : Provider<T> {

        // Indices are grouped by hundreds; the second group holds index 100 and the written 101 and 102
        override fun get(): T = when (index / 100) {
            // Indexes 0 to 99 divide to 0 and are matched here. Kotlin division truncates toward
            // zero, so a negative index such as -5 also gives 0, finds no branch and throws
            // AssertionError(-5). Worked case: index 55 gives 55 / 100 = 0, then matches 55 and
            // builds MatchHeaderViewModel.
            0 -> when (index) {
                // Each get() builds a new VelraRexViewModel. Whether its content repository and
                // gallery list use case are new or shared is decided by the AppComponent
                // providers, not here.
                0 -> // qb
                    VelraRexViewModel(
                        appComponent.contentRepository.get(),
                        appComponent.galleryListUseCase.get()
                    )
                1 -> // bc
                    AllNewsViewModel(
                        appComponent.allNewsCategoriesUseCase.get(),
                        appComponent.contentRepository.get(),
                        appComponent.newsRepository.get()
                    )
                // The smallest branch: AllPlayersViewModel needs only the all-players use case.
                2 -> // lg
                    AllPlayersViewModel(appComponent.allPlayersUseCase.get())
                3 -> // sc
                    AllVideosViewModel(
                        appComponent.contentRepository.get(),
                        appComponent.getAllVideosUseCase.get()
                    )
                // appComponent.appSession.get() is passed to many branches. Every view model that
                // takes it receives whatever that one provider returns at the moment of
                // construction.
                5 -> // rj
                    BannerViewModel(
                        appComponent.appSession.get(),
                        appComponent.getBannerUseCase.get()
                    )
                // DalnoToViewModel and CalendarMatchesViewModel below both read quaviLorRepository
                // and appSession. Both of these are passed last, after their skeleton and game use
                // cases.
                6 -> // pg
                    DalnoToViewModel(
                        appComponent.getCompetitionSkeletonCarouselUseCase.get(),
                        appComponent.gamesCarouselByEditionUseCase.get(),
                        appComponent.quaviLorRepository.get(),
                        appComponent.appSession.get()
                    )
                7 -> // qg
                    CalendarMatchesViewModel(
                        appComponent.getCompetitionSkeletonUseCase.get(),
                        appComponent.getEditionSkeletonUseCase.get(),
                        appComponent.getGamesByEditionUseCase.get(),
                        appComponent.quaviLorRepository.get(),
                        appComponent.appSession.get()
                    )
                8 -> // ng
                    CalendarViewModel(appComponent.calendarUseCase.get())
                9 -> // tg
                    ClassificationCompetitionViewModel(appComponent.getClassificationCompetitionUseCase.get())
                11 -> // sg
                    ClassificationViewModel(
                        appComponent.getClassificationUseCase.get(),
                        appComponent.getEditionsCurrentUseCase.get()
                    )
                13 -> // ph
                    CompetitionTeamsViewModel(
                        appComponent.getCompetitionEditionsCurrentUseCase.get(),
                        appComponent.getCompetitionTeamsUseCase.get()
                    )
                // The last argument is owner.savedStateHandle, the factory's one handle.
                // CompetitionPlayersViewModel shares it with every other view model here that
                // takes a handle.
                14 -> // vg
                    CompetitionPlayersViewModel(
                        appComponent.getCompetitionPlayersByCategoryUseCase.get(),
                        appComponent.getCompetitionSquadUseCase.get(),
                        appComponent.getCompetitionStatsUseCase.get(),
                        appComponent.teamsByCompetitionUseCase.get(),
                        owner.savedStateHandle
                    )
                // Arguments are positional. Where two neighbouring constructor parameters share a
                // type, swapping them still compiles and mixes up the dependencies silently, so
                // order changes must be checked against the constructor.
                17 -> // ae
                    ConsentsDruidViewModel(
                        appComponent.language.get(),
                        appComponent.appSession.get(),
                        appComponent.consentsDruidRepository.get(),
                        appComponent.getLocalGuestUseCase.get(),
                        appComponent.getLocalAuthRepository.get(),
                        appComponent.saveLimitAddTrackUseCase.get(),
                        appComponent.logoutUseCase.get(),
                        appComponent.getProspectConsentsUseCase.get(),
                        appComponent.getGuestConsentsDruidUseCase.get(),
                        appComponent.putProspectUseCase.get(),
                        appComponent.putGuestDruidUseCase.get(),
                        appComponent.deleteFanMeDruidUseCase.get(),
                        appComponent.loginManager.get()
                    )
                // Mirrors the Druid consents branch but passes the Dsp consents repository and the
                // guest, fan-me and delete use cases for Dsp. The language, appSession, local
                // guest, local auth, limit-add-track and logout dependencies come first and in the
                // same order in both branches.
                18 -> // zd
                    ConsentsDspViewModel(
                        appComponent.language.get(),
                        appComponent.appSession.get(),
                        appComponent.consentsDspRepository.get(),
                        appComponent.getLocalGuestUseCase.get(),
                        appComponent.getLocalAuthRepository.get(),
                        appComponent.saveLimitAddTrackUseCase.get(),
                        appComponent.logoutUseCase.get(),
                        appComponent.putGuestUserUseCase.get(),
                        appComponent.getGuestConsentsDspUseCase.get(),
                        appComponent.getFanMeConsentsDspUseCase.get(),
                        appComponent.putFanMeConsentsDspUseCase.get(),
                        appComponent.deleteFanMeDspUseCase.get()
                    )
                19 -> // uj
                    PrimaryAndSecondaryViewModel(
                        appComponent.primaryUseCase.get(),
                        appComponent.getMagazineCategoriesUseCase.get(),
                        appComponent.secondaryUseCase.get()
                    )
                // No AppComponent dependency. The view model gets only the shared
                // SavedStateHandle, as PersonalDataRalriVelValidationViewModel does at 64.
                20 -> // ak
                    RalriVelValidationViewModel(owner.savedStateHandle)
                // Among the largest constructions here: every RalriVel use case plus the logout
                // and refresh-token deletion use cases. Each is fetched freshly through get() when
                // this branch runs.
                21 -> // zj
                    RalriVelViewModel(
                        appComponent.appSession.get(),
                        appComponent.getDigitalPassesUseCase.get(),
                        appComponent.getRalriVelByIdUseCase.get(),
                        appComponent.newRalriVelUseCase.get(),
                        appComponent.deleteRalriVelUseCase.get(),
                        appComponent.editRalriVelUseCase.get(),
                        appComponent.downloadRalriVelUseCase.get(),
                        appComponent.deleteDruidRefreshTokenUseCase.get(),
                        appComponent.logoutUseCase.get(),
                        appComponent.getRalriVelPersonalDataByIdUseCase.get(),
                        appComponent.editRalriVelPersonalDataUseCase.get(),
                        appComponent.getCountriesDPUseCase.get(),
                        appComponent.getStreetTypesUseCase.get()
                    )
                23 -> // h9
                    FaqsViewModel(
                        appComponent.faqsRepository.get()
                    )
                26 -> // td
                    FavTeamViewModel(appComponent.getTeamsUseCase.get())
                // This branch and the one for FavouriteTeamViewModel both pass
                // postFavouritesDspUseCase and loginManager. Each view model gets the result of a
                // separate get() on those providers.
                27 -> // fd
                    FavouritesPlayersViewModel(
                        appComponent.appSession.get(),
                        appComponent.getSquadUseCase.get(),
                        appComponent.postFavouritesDspUseCase.get(),
                        appComponent.loginManager.get()
                    )
                28 -> // fd
                    FavouriteTeamViewModel(
                        appComponent.appSession.get(),
                        appComponent.getTeamsUseCase.get(),
                        appComponent.getFavouritesDspUseCase.get(),
                        appComponent.postFavouritesDspUseCase.get(),
                        appComponent.loginManager.get()
                    )
                29 -> // dh
                    FeedViewModel(
                        appComponent.getCommentsMatchUseCase.get(),
                        owner.savedStateHandle
                    )
                // owner.provideFileUploader() wraps a fresh fileUploadApi.get() in a new
                // FileUploader, so every FormViewModel built here owns its own uploader.
                30 -> // lb
                    FormViewModel(
                        appComponent.formRepository.get(),
                        owner.provideFileUploader()
                    )
                // The handle comes first for GalleryDetailViewModel, while
                // CompetitionPlayersViewModel and FeedViewModel take it last. Its position follows
                // each constructor.
                31 -> // rb
                    GalleryDetailViewModel(
                        owner.savedStateHandle,
                        appComponent.appSession.get(),
                        appComponent.getGalleryDetailUseCase.get()
                    )
                33 -> // vh
                    PredictionsHomeViewModel(
                        appComponent.appSession.get(),
                        appComponent.getActivePredictionsHomeUseCase.get(),
                        appComponent.predictionsListUseCase.get(),
                        appComponent.predictionsStatsUseCase.get(),
                        appComponent.predictionsDetailUseCase.get(),
                        appComponent.predictionsUserUseCase.get()
                    )
                34 -> // nh
                    GamesViewModel(
                        appComponent.gamesUseCase.get()
                    )
                // GenericScreenViewModel and LayoutGenericViewModel at 44 both take the handle
                // first and both pass getBrandingsByIdUseCase. The generic screen adds the page
                // and hidden-page use cases.
                35 -> // gd
                    GenericScreenViewModel(
                        owner.savedStateHandle,
                        appComponent.appSession.get(),
                        appComponent.getPageUseCase.get(),
                        appComponent.getHiddenPageUseCase.get(),
                        appComponent.getBrandingsByIdUseCase.get()
                    )
                // provideSessionStore(owner) builds a new SessionStore around
                // shopSessionSource.get() each time, so two ShopInfoViewModel instances never
                // share a SessionStore object.
                36 -> // ok
                    ShopInfoViewModel(
                        provideSessionStore(owner)
                    )
                38 -> // ik
                    HeroViewModel(
                        appComponent.getHeroConfigUseCase.get(),
                        appComponent.appSession.get()
                    )
                41 -> // tb
                    GalleryViewModel(
                        appComponent.galleryUseCase.get()
                    )
                42 -> // ec
                    LatestNewsViewModel(
                        appComponent.getLatestNews.get()
                    )
                43 -> // uc
                    VideoViewModel(
                        appComponent.videoUseCase.get()
                    )
                44 -> // gd
                    LayoutGenericViewModel(
                        owner.savedStateHandle,
                        appComponent.appSession.get(),
                        appComponent.getLayoutsUseCase.get(),
                        appComponent.getMatchUseCase.get(),
                        appComponent.getSourceUseCase.get(),
                        appComponent.getActivePredictionsHomeUseCase.get(),
                        appComponent.getBrandingsByIdUseCase.get(),
                        appComponent.getLayoutDataUseCase.get(),
                        appComponent.getVenueUseCase.get()
                    )
                46 -> // vh
                    PredictionsMatchViewModel(
                        appComponent.appSession.get(),
                        appComponent.predictionsRepository.get()
                    )
                48 -> // eh
                    LineupsViewModel(
                        appComponent.getTeamLineupUseCase.get(),
                        owner.savedStateHandle
                    )
                49 -> // kd
                    LoginScreenDruidViewModel(
                        appComponent.appSession.get(),
                        appComponent.dataStorePreferences.get(),
                        appComponent.getLocalGuestUseCase.get(),
                        appComponent.getTokenProspectUserUseCase.get(),
                        appComponent.logoutUseCase.get(),
                        appComponent.language.get(),
                        appComponent.getShowPrivacyPolicyDsp.get(),
                        appComponent.getPrivacyPolicyDruidUseCase.get(),
                        appComponent.getDruidFanMeUserUseCase.get(),
                        appComponent.convertFanToProspectUseCase.get(),
                        appComponent.getProfileDruidDspUseCase.get(),
                        appComponent.postAssociateGuestFanUseCase.get(),
                        appComponent.deleteDruidRefreshTokenUseCase.get(),
                        appComponent.loginManager.get()
                    )
                50 -> // ld
                    LoginScreenDspViewModel(
                        appComponent.appSession.get(),
                        appComponent.dataStorePreferences.get(),
                        appComponent.getLocalGuestUseCase.get(),
                        appComponent.getTokenUserDspUseCase.get(),
                        appComponent.logoutUseCase.get(),
                        appComponent.fanMeUserRepository.get(),
                        appComponent.language.get(),
                        appComponent.getShowPrivacyPolicyDsp.get(),
                        appComponent.getPrivacyPolicyDspUseCase.get(),
                        appComponent.postAssociateGuestFanUseCase.get(),
                        appComponent.loginManager.get()
                    )
                51 -> // ed
                    MakerAppScaffoldViewModel(
                        appComponent.getDeeplinkGeneratorUseCase.get(),
                        appComponent.getIsLimitAddTrackEnabledChangeUseCase.get(),
                        appComponent.dataStorePreferences.get(),
                        appComponent.loginManager.get()
                    )
                // The last four arguments come from the companion's private extension helpers.
                // Each calls get() on its AppComponent provider when this branch runs, in the
                // order Druid, NoLogin, Dsp, Alliance.
                52 -> // ed
                    AppViewModel(
                        appComponent.appSession.get(),
                        appComponent.language.get(),
                        appComponent.loginManager.get(),
                        appComponent.initSessionUseCase.get(),
                        appComponent.dataStorePreferences.get(),
                        appComponent.getLocalGuestUseCase.get(),
                        appComponent.putNotificationsEnabledUseCase.get(),
                        owner.provideLoginDruid(),
                        owner.provideNoLogin(),
                        owner.provideLoginDsp(),
                        owner.provideLoginAlliance()
                    )
                // MatchContentViewModel and MatchHeaderViewModel take the same first five
                // dependencies in the same order. The header adds getBrandingsByIdUseCase at the
                // end.
                54 -> // id
                    MatchContentViewModel(
                        owner.savedStateHandle,
                        appComponent.appSession.get(),
                        appComponent.getMatchUseCase.get(),
                        appComponent.getSourceUseCase.get(),
                        appComponent.getTicketingUseCase.get()
                    )
                55 -> // id
                    MatchHeaderViewModel(
                        owner.savedStateHandle,
                        appComponent.appSession.get(),
                        appComponent.getMatchUseCase.get(),
                        appComponent.getSourceUseCase.get(),
                        appComponent.getTicketingUseCase.get(),
                        appComponent.getBrandingsByIdUseCase.get()
                    )
                56 -> // qh
                    CurrentGameweekViewModel(
                        appComponent.getMatchesCurrentGameweekUseCase.get()
                    )
                57 -> // md
                    MoreViewModel(
                        appComponent.appSession.get(),
                        appComponent.language.get(),
                        appComponent.dataStorePreferences.get(),
                        appComponent.moreProfileItemsList.get(),
                        appComponent.getLocalFanUseCase.get(),
                        appComponent.getSocialNetworksUseCase.get(),
                        appComponent.logoutUseCase.get(),
                        appComponent.getAppLanguagesUseCase.get(),
                        appComponent.saveUserLanguageUseCase.get(),
                        appComponent.getSponsorsUserUseCase.get(),
                        appComponent.getSponsorsByFormatUseCase.get()
                    )
                58 -> // y9
                    MoreNavigationViewModel(
                        appComponent.navigationUseCase.get()
                    )
                // NewsDetailViewModel is the one branch that passes dispatcherProvider. It reads
                // the news detail, related news and next news from AppComponent providers whose
                // names lack the UseCase suffix.
                59 -> // cc
                    NewsDetailViewModel(
                        owner.savedStateHandle,
                        appComponent.appSession.get(),
                        appComponent.getNewsDetail.get(),
                        appComponent.getRelatedNewsByCategory.get(),
                        appComponent.getNextNews.get(),
                        appComponent.dispatcherProvider.get()
                    )
                // The handle goes last for NotificationsViewModel, after eight AppComponent
                // dependencies including loginManager and dataStorePreferences.
                61 -> // vd
                    NotificationsViewModel(
                        appComponent.appSession.get(),
                        appComponent.getNotificationsUserUseCase.get(),
                        appComponent.getNotificationsForUserUseCase.get(),
                        appComponent.postNotificationsForUserUseCase.get(),
                        appComponent.putNotificationsEnabledUseCase.get(),
                        appComponent.dataStorePreferences.get(),
                        appComponent.getUserIdUseCase.get(),
                        appComponent.loginManager.get(),
                        owner.savedStateHandle
                    )
                62 -> // rd
                    OnboardingViewModel(
                        appComponent.appSession.get(),
                        appComponent.postFavouritesDspUseCase.get(),
                        appComponent.getWelcomeUseCase.get(),
                        appComponent.getInterestsUseCase.get(),
                        appComponent.postInterestsDspUseCase.get()
                    )
                // Same shape as the RalriVel validation branch at 20: only the shared
                // SavedStateHandle is passed in.
                64 -> // ak
                    PersonalDataRalriVelValidationViewModel(owner.savedStateHandle)
                65 -> // yg
                    PlayerDetailViewModel(
                        owner.savedStateHandle,
                        appComponent.getDetailPlayerUseCase.get(),
                        appComponent.getStatsPlayerUseCase.get()
                    )
                // PredictionsViewModel shares appSession, getActivePredictionsHomeUseCase and
                // predictionsListUseCase with PredictionsHomeViewModel at 33. Only this one takes
                // getUserTypeUseCase.
                66 -> // vh
                    PredictionsViewModel(
                        appComponent.appSession.get(),
                        appComponent.getActivePredictionsHomeUseCase.get(),
                        appComponent.predictionsListUseCase.get(),
                        appComponent.getUserTypeUseCase.get()
                    )
                67 -> // xd
                    PreviewAppScreenViewModel(
                        appComponent.getPagePreviewUseCase.get(),
                        appComponent.getBrandingsByIdUseCase.get(),
                        appComponent.appSession.get()
                    )
                // The Save and Put profile consents branches differ only in their middle pair: the
                // Druid privacy policy and guest use cases here, the Dsp privacy policy and
                // guest-user use cases at 69.
                68 -> // yd
                    ProfileConsentsSaveViewModel(
                        appComponent.appSession.get(),
                        appComponent.getPrivacyPolicyDruidUseCase.get(),
                        appComponent.putGuestDruidUseCase.get(),
                        appComponent.language.get(),
                        appComponent.loginManager.get()
                    )
                69 -> // yd
                    ProfileConsentsPutViewModel(
                        appComponent.appSession.get(),
                        appComponent.getPrivacyPolicyDspUseCase.get(),
                        appComponent.putGuestUserUseCase.get(),
                        appComponent.language.get(),
                        appComponent.loginManager.get()
                    )
                70 -> // ee
                    AccountViewModel(
                        appComponent.appSession.get(),
                        appComponent.logoutUseCase.get(),
                        appComponent.singleSignOutUserDranoLinUseCase.get(),
                        appComponent.deleteAccountDranoLinUseCase.get()
                    )
                71 -> // de
                    ProfileViewModel(
                        appComponent.language.get(),
                        appComponent.appSession.get(),
                        appComponent.getCountriesUseCase.get(),
                        appComponent.patchFanMeUserUseCase.get(),
                        appComponent.postFanMeAvatarUseCase.get(),
                        appComponent.deleteDruidRefreshTokenUseCase.get(),
                        appComponent.logoutUseCase.get(),
                        appComponent.loginManager.get(),
                        appComponent.singleSignOutUserDranoLinUseCase.get(),
                        appComponent.deleteAccountDranoLinUseCase.get(),
                        appComponent.getStaticInterestsUseCase.get()
                    )
                72 -> // ca
                    ReactionsViewModel(
                        appComponent.appSession.get(),
                        appComponent.getReactionsUseCase.get(),
                        appComponent.getUserReactionUseCase.get(),
                        appComponent.postUserReactionUseCase.get(),
                        appComponent.getUserTypeUseCase.get()
                    )
                75 -> // l9
                    RelatedGalleriesHorizontalViewModel(
                        appComponent.appSession.get(),
                        appComponent.getMetadatasUseCase.get(),
                        appComponent.getRelatedGalleries.get()
                    )
                76 -> // m9
                    RelatedNewsHorizontalViewModel(
                        appComponent.appSession.get(),
                        appComponent.getMetadatasUseCase.get(),
                        appComponent.getRelatedNewsByCategory.get()
                    )
                77 -> // n9
                    RelatedVideosHorizontalViewModel(
                        appComponent.appSession.get(),
                        appComponent.getMetadatasUseCase.get(),
                        appComponent.getRelatedVideosByCategoryUseCase.get()
                    )
                // SearchViewModel gets only the shared handle. The search repository goes to
                // SearchResultsViewModel at 80 instead.
                79 -> // qe
                    SearchViewModel(owner.savedStateHandle)
                80 -> // fe
                    SearchResultsViewModel(
                        appComponent.searchRepository.get()
                    )
                // InterestsViewModel reads both the fetched and the static interests use cases.
                // getStaticInterestsUseCase is also passed to ProfileViewModel at 71.
                81 -> // fd
                    InterestsViewModel(
                        appComponent.appSession.get(),
                        appComponent.getInterestsUseCase.get(),
                        appComponent.getStaticInterestsUseCase.get(),
                        appComponent.postInterestsDspUseCase.get(),
                        appComponent.loginManager.get()
                    )
                84 -> // qk
                    SliderViewModel(
                        appComponent.getLatestNews.get(),
                        appComponent.videoUseCase.get(),
                        appComponent.galleryUseCase.get(),
                        appComponent.getSlidersUseCase.get()
                    )
                86 -> // ve
                    DranoLinAccountViewModel(
                        owner.savedStateHandle,
                        appComponent.appSession.get(),
                        appComponent.logoutUseCase.get(),
                        appComponent.singleSignOutUserDranoLinUseCase.get(),
                        appComponent.getUserDranoLinUseCase.get(),
                        appComponent.language.get()
                    )
                88 -> // ai
                    StatsSingleViewModel(
                        appComponent.statsSingleUseCase.get(),
                        owner.savedStateHandle
                    )
                // StatsViewModel combines six dependencies, two of which, statsSingleUseCase and
                // teamInfoUseCase, are also passed to StatsSingleViewModel and EvvoTroViewModel
                // respectively.
                90 -> // yh
                    StatsViewModel(
                        appComponent.statsSingleUseCase.get(),
                        appComponent.recentlyPlayedUseCase.get(),
                        appComponent.getCompetitionSkeletonCarouselUseCase.get(),
                        appComponent.getClassificationUseCase.get(),
                        appComponent.getDetailPlayerUseCase.get(),
                        appComponent.teamInfoUseCase.get()
                    )
                91 -> // mh
                    SummaryViewModel(
                        appComponent.getEventsMatchUseCase.get(),
                        appComponent.getVenuesUseCase.get(),
                        owner.savedStateHandle,
                        appComponent.appSession.get()
                    )
                // EvvoTroViewModel and SummaryViewModel at 91 both pass getVenuesUseCase and the
                // shared handle, but the handle sits in a different position in each constructor.
                92 -> // ci
                    EvvoTroViewModel(
                        appComponent.teamInfoUseCase.get(),
                        appComponent.getVenuesUseCase.get(),
                        owner.savedStateHandle
                    )
                // TicketDetailViewModel takes appSession followed by ten ticket and product use
                // cases, all fetched through get() when this branch runs.
                93 -> // zj
                    TicketDetailViewModel(
                        appComponent.appSession.get(),
                        appComponent.getRalriVelTicketsUseCase.get(),
                        appComponent.getRalriVelTicketUseCase.get(),
                        appComponent.bookTicketUseCase.get(),
                        appComponent.giveTicketUseCase.get(),
                        appComponent.recoverTicketUseCase.get(),
                        appComponent.resendEmailBookTicketUseCase.get(),
                        appComponent.getTicketUseCase.get(),
                        appComponent.getLocalTicketUseCase.get(),
                        appComponent.createLocalTicketUseCase.get(),
                        appComponent.getProductsUseCase.get()
                    )
                94 -> // mi
                    TicketingViewModel(
                        appComponent.getGamesWithTicketsUseCase.get()
                    )
                95 -> // ni
                    Top10ViewModel(
                        appComponent.getMatchesFootballLiveUseCase.get(),
                        appComponent.getCompetitionEditionsCarouselUseCase.get(),
                        owner.savedStateHandle
                    )
                96 -> // tc
                    VideoDetailViewModel(
                        owner.savedStateHandle,
                        appComponent.appSession.get(),
                        appComponent.getVideoDetailUseCase.get(),
                        appComponent.getRelatedVideosByCategoryUseCase.get(),
                        appComponent.getNextVideoUseCase.get(),
                        appComponent.language.get()
                    )
                // WebViewModel takes the handle first, then dataStorePreferences, the local guest
                // use case and language.
                98 -> // ia
                    WebViewModel(
                        owner.savedStateHandle,
                        appComponent.dataStorePreferences.get(),
                        appComponent.getLocalGuestUseCase.get(),
                        appComponent.language.get()
                    )
                // Index 99 is the last case of the first group, and any index from 0 to 99 without
                // a branch falls to the else below. For example, 97 throws AssertionError(97).
                99 -> // y8
                    WidgetAudioPlayerViewModel(owner.savedStateHandle)
                else -> throw AssertionError(index)
            }
            // Example: index 100 gives 100 / 100 = 1 and lands here. Index 103 also gives 1 but
            // has no case, so it throws AssertionError(103). Index 250 gives 2 and falls to the
            // outer else.
            1 -> when (index) {
                // The fan-directory and next-events modules' view models, written with their drawers
                101 -> FanDirectoryViewModel(appComponent.miscellaneousRepository.get())
                // 102 / 100 = 1 puts this index in the second group. Indexes 101 to 106 all have
                // branches here, while 100 or 107 would throw AssertionError with that number.
                102 -> NextEventsViewModel(appComponent.getNextEventsUseCase.get())
                // Index 103 builds TeamMatchesViewModel from recentlyPlayedUseCase and the shared
                // handle, so the team page's view models all read the same SavedStateHandle.
                103 -> teammatches.TeamMatchesViewModel(appComponent.recentlyPlayedUseCase.get(), owner.savedStateHandle)
                // Index 104 passes getCompetitionSquadUseCase, the same provider
                // CompetitionPlayersViewModel reads at 14.
                104 -> teamplayers.TeamPlayersViewModel(appComponent.getCompetitionSquadUseCase.get(), owner.savedStateHandle)
                // Index 105 passes statsSingleUseCase, shared as a provider with
                // StatsSingleViewModel and StatsViewModel.
                105 -> teamstatsheader.TeamStatsHeaderViewModel(appComponent.statsSingleUseCase.get(), owner.savedStateHandle)
                // A new GetVideosHighLightsUseCase is constructed on every get(), wrapping
                // videoRepository.get(). Only the repository comes from AppComponent.
                106 -> videolist.VideoListViewModel(app.video.usecase.GetVideosHighLightsUseCase(appComponent.videoRepository.get()), owner.savedStateHandle)
                else -> throw AssertionError(index)
            }
            else -> throw AssertionError(index)
        } as T
    }

    /**
     * DEFAULT_INDEX is 0, the same index given to velraRexViewModelProvider. A ModelProvider built
     * with it therefore builds VelraRexViewModel.
     */
    object Defaults {
        const val DEFAULT_INDEX = 0
    }

    /**
     * These helpers are private to the companion, yet ModelProvider can call them because it is
     * nested in the same class. The extension forms are called as owner.provideX().
     */
    companion object {

        /**
         * The graph's LoginDruid (built once), handed to AppViewModel
         */
        private fun ViewModelFactory.provideLoginDruid(): LoginDruid {
            // Calls appComponent.loginDruid.get() each time AppViewModel is built, so whether two
            // AppViewModel instances share one LoginDruid depends on that provider.
            return this.appComponent.loginDruid.get()
        }

        /**
         * The graph's LoginDsp, handed to AppViewModel
         */
        private fun ViewModelFactory.provideLoginDsp(): LoginDsp {
            // Same pattern as the Druid helper: a fresh get() on appComponent.loginDsp per
            // AppViewModel construction.
            return this.appComponent.loginDsp.get()
        }

        /**
         * The graph's LoginAlliance, handed to AppViewModel
         */
        private fun ViewModelFactory.provideLoginAlliance(): LoginAlliance {
            // Returns whatever appComponent.loginAlliance.get() yields at the moment AppViewModel
            // is built.
            return this.appComponent.loginAlliance.get()
        }

        /**
         * The graph's NoLogin, handed to AppViewModel
         */
        private fun ViewModelFactory.provideNoLogin(): NoLogin {
            // Returns appComponent.noLogin.get(). It is passed to AppViewModel between the Druid
            // and Dsp login objects.
            return this.appComponent.noLogin.get()
        }

        /**
         * Unlike the extension helpers, this one takes the factory as a plain parameter. It is
         * called as provideSessionStore(owner) from ShopInfoViewModel's branch.
         */
        private fun provideSessionStore(owner: ViewModelFactory): SessionStore {
            // A new SessionStore is made per call around the current shopSessionSource.get()
            // result.
            return SessionStore(
                owner.appComponent.shopSessionSource.get()
            )
        }

        /**
         * The expression body infers FileUploader as the return type. Each call builds a new
         * uploader around fileUploadApi.get(), used only by FormViewModel's branch.
         */
        private fun ViewModelFactory.provideFileUploader() =
            FileUploader(
                this.appComponent.fileUploadApi.get()
            )
    }
}
