package app.di2

import app.consents.ConsentsDruidViewModel
import ai.StatsSingleViewModel
import app.ralrivel.validation.RalriVelValidationViewModel
import app.ralrivel.validation.PersonalDataValidationViewModel
import androidx.compose.runtime.mutableStateMapOf
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.allnews.AllNewsViewModel
import reactions.ReactionsViewModel
import news.detail.NewsDetailViewModel
import ce.NewsViewModel
import ch.ClassificationMatchCenterViewModel
import evvotro.EvvoTroViewModel
import com.google.common.collect.ImmutableMap
import d9.RelatedBlogViewModel
import dagger.internal.LazyClassKeyMap
import dagger.internal.Provider
import profile.ProfileViewModel
import comments.CommentsViewModel
import dk.ConfigViewModel
import news.latest.LatestNewsViewModel
import app.ui.AppViewModel
import app.ui.MakerAppScaffoldViewModel
import ui.account.AccountViewModel
import lineups.LineupsViewModel
import app.favourites.FavouriteTeamViewModel
import app.favourites.FavouritesPlayersViewModel
import app.favourites.InterestsViewModel
import search.SearchResultsViewModel
import fi.RecentlyPlayedViewModel
import app.ui.generic.GenericScreenViewModel
import app.ui.generic.LayoutGenericViewModel
import faqs.FaqsViewModel
import hb.FileUploader
import quavilor.QuaviLorViewModel
import i9.GalleryCarouselViewModel
import webview.WebViewModel
import matchheader.MatchContentViewModel
import matchheader.MatchHeaderViewModel
import hero.ui.HeroViewModel
import jc.RelatedContentViewModel
import kc.ContentViewModel
import login.druid.LoginScreenDruidViewModel
import ki.GamesCalendarViewModel
import app.gallery.RelatedGalleriesHorizontalViewModel
import app.forms.FormViewModel
import app.login.dsp.LoginScreenDspViewModel
import allplayers.AllPlayersViewModel
import app.football.stats.FootballStatsViewModel
import li.VideoHighlightsViewModel
import relatednews.RelatedNewsHorizontalViewModel
import mb.FormDataEntryHandler
import app.ui.more.MoreViewModel
import gamedetail.summary.SummaryViewModel
import app.ticketsale.buttons.TicketingViewModel
import relatedvideos.ui.RelatedVideosHorizontalViewModel
import app.calendar.paged.CalendarViewModel
import ui.games.GamesListViewModel
import ui.games.GamesViewModel
import ui.top10.Top10ViewModel
import nj.StateMapViewModel
import nk.SessionStore
import app.password.PasswordViewModel
import shop.ui.ShopInfoViewModel
import dalnoto.DalnoToViewModel
import ph.CompetitionTeamsViewModel
import q9.SponsorsViewModel
import velrarex.VelraRexViewModel
import app.search.SearchViewModel
import calendar.matches.ui.CalendarMatchesViewModel
import qh.CurrentGameweekViewModel
import app.slider.SliderViewModel
import app.gallery.detail.GalleryDetailViewModel
import onboarding.OnboardingViewModel
import rh.ProfileHeaderViewModel
import app.banner.BannerViewModel
import app.authentication.login.LoginAlliance
import app.authentication.login.LoginDruid
import app.authentication.login.LoginDsp
import app.authentication.login.NoLogin
import app.video.allvideos.AllVideosViewModel
import rentador.FavouritePlayerViewModel
import ui.classification.ClassificationViewModel
import tb.GalleryViewModel
import app.videodetail.VideoDetailViewModel
import app.favteam.FavTeamViewModel
import te.DranoLinViewModel
import app.classification.competition.ClassificationCompetitionViewModel
import uc.VideoViewModel
import ug.CompetitionClassificationViewModel
import uj.PrimaryAndSecondaryViewModel
import uk.CustomCollectionViewModel
import app.events.NotificationsViewModel
import ve.DranoLinAccountViewModel
import app.ui.competitionplayers.CompetitionPlayersViewModel
import predictions2.PredictionsHomeViewModel
import predictions2.PredictionsMatchViewModel
import predictions2.PredictionsViewModel
import wh.SportsCalendarViewModel
import previewapp.PreviewAppScreenViewModel
import widget.audioplayer.AudioPlayerViewModel
import widget.audioplayer.WidgetAudioPlayerViewModel
import y9.MoreNavigationViewModel
import app.profile.consents.ProfileConsentsDruidViewModel
import app.profile.consents.ProfileConsentsDspViewModel
import app.profile.consents.ProfileConsentsPutViewModel
import app.profile.consents.ProfileConsentsSaveViewModel
import app.profile.consents.ProfileConsentsSettingsViewModel
import football.ui.detail.PlayerDetailViewModel
import app.stats.StatsViewModel
import consents.ConsentsDspViewModel
import ralrivel.ui.RalriVelViewModel
import ralrivel.ui.TicketDetailViewModel

/**
 * Holds one provider for each of 101 view models, with indices 0 to 100, and maps them for lookup
 * by class. The SavedStateHandle given here is the same instance handed to every view model built
 * by this factory that takes one. A key written by one of those view models can therefore be read
 * by the others.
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
    val allNewsViewModelProvider = ModelProvider<ViewModel>(appComponent, this, 1)
    val allPlayersViewModelProvider = ModelProvider<ViewModel>(appComponent, this, 2)
    val allVideosViewModelProvider = ModelProvider<ViewModel>(appComponent, this, 3)
    val audioPlayerViewModelProvider = ModelProvider<ViewModel>(appComponent, this, 4)
    val bannerViewModelProvider = ModelProvider<ViewModel>(appComponent, this, 5)
    val dalnoToViewModelProvider = ModelProvider<ViewModel>(appComponent, this, 6)
    val calendarMatchesViewModelProvider = ModelProvider<ViewModel>(appComponent, this, 7)
    val calendarViewModelProvider = ModelProvider<ViewModel>(appComponent, this, 8)
    val classificationCompetitionViewModelProvider = ModelProvider<ViewModel>(appComponent, this, 9)
    val classificationMatchCenterViewModelProvider = ModelProvider<ViewModel>(appComponent, this, 10)
    val classificationViewModelProvider = ModelProvider<ViewModel>(appComponent, this, 11)
    val competitionClassificationViewModelProvider = ModelProvider<ViewModel>(appComponent, this, 12)
    val competitionTeamsViewModelProvider = ModelProvider<ViewModel>(appComponent, this, 13)
    val competitionPlayersViewModelProvider = ModelProvider<ViewModel>(appComponent, this, 14)
    val profileConsentsDruidViewModelProvider = ModelProvider<ViewModel>(appComponent, this, 15)
    val profileConsentsDspViewModelProvider = ModelProvider<ViewModel>(appComponent, this, 16)
    val consentsDruidViewModelProvider = ModelProvider<ViewModel>(appComponent, this, 17)
    val consentsDspViewModelProvider = ModelProvider<ViewModel>(appComponent, this, 18)
    val primaryAndSecondaryViewModelProvider = ModelProvider<ViewModel>(appComponent, this, 19)
    val ralriVelValidationViewModelProvider = ModelProvider<ViewModel>(appComponent, this, 20)
    val ralriVelViewModelProvider = ModelProvider<ViewModel>(appComponent, this, 21)
    val relatedBlogViewModelProvider = ModelProvider<ViewModel>(appComponent, this, 22)
    val faqsViewModelProvider = ModelProvider<ViewModel>(appComponent, this, 23)
    val configViewModelProvider = ModelProvider<ViewModel>(appComponent, this, 24)
    val favouritePlayerViewModelProvider = ModelProvider<ViewModel>(appComponent, this, 25)
    val favTeamViewModelProvider = ModelProvider<ViewModel>(appComponent, this, 26)
    val favouritesPlayersViewModelProvider = ModelProvider<ViewModel>(appComponent, this, 27)
    val favouriteTeamViewModelProvider = ModelProvider<ViewModel>(appComponent, this, 28)
    val commentsViewModelProvider = ModelProvider<ViewModel>(appComponent, this, 29)
    val formViewModelProvider = ModelProvider<ViewModel>(appComponent, this, 30)
    val galleryDetailViewModelProvider = ModelProvider<ViewModel>(appComponent, this, 31)
    val galleryCarouselViewModelProvider = ModelProvider<ViewModel>(appComponent, this, 32)
    val predictionsHomeViewModelProvider = ModelProvider<ViewModel>(appComponent, this, 33)
    val gamesViewModelProvider = ModelProvider<ViewModel>(appComponent, this, 34)
    val genericScreenViewModelProvider = ModelProvider<ViewModel>(appComponent, this, 35)
    val shopInfoViewModelProvider = ModelProvider<ViewModel>(appComponent, this, 36)
    val gamesListViewModelProvider = ModelProvider<ViewModel>(appComponent, this, 37)
    val heroViewModelProvider = ModelProvider<ViewModel>(appComponent, this, 38)
    val formDataEntryHandlerProvider = ModelProvider<ViewModel>(appComponent, this, 39)
    val newsViewModelProvider = ModelProvider<ViewModel>(appComponent, this, 40)
    val galleryViewModelProvider = ModelProvider<ViewModel>(appComponent, this, 41)
    val latestNewsViewModelProvider = ModelProvider<ViewModel>(appComponent, this, 42)
    val videoViewModelProvider = ModelProvider<ViewModel>(appComponent, this, 43)
    val layoutGenericViewModelProvider = ModelProvider<ViewModel>(appComponent, this, 44)
    val sponsorsViewModelProvider = ModelProvider<ViewModel>(appComponent, this, 45)
    val predictionsMatchViewModelProvider = ModelProvider<ViewModel>(appComponent, this, 46)
    val profileConsentsSettingsViewModelProvider = ModelProvider<ViewModel>(appComponent, this, 47)
    val lineupsViewModelProvider = ModelProvider<ViewModel>(appComponent, this, 48)
    val loginScreenDruidViewModelProvider = ModelProvider<ViewModel>(appComponent, this, 49)
    val loginScreenDspViewModelProvider = ModelProvider<ViewModel>(appComponent, this, 50)
    val makerAppScaffoldViewModelProvider = ModelProvider<ViewModel>(appComponent, this, 51)
    val appViewModelProvider = ModelProvider<ViewModel>(appComponent, this, 52)
    val quaviLorViewModelProvider = ModelProvider<ViewModel>(appComponent, this, 53)
    val matchContentViewModelProvider = ModelProvider<ViewModel>(appComponent, this, 54)
    val matchHeaderViewModelProvider = ModelProvider<ViewModel>(appComponent, this, 55)
    val currentGameweekViewModelProvider = ModelProvider<ViewModel>(appComponent, this, 56)
    val moreViewModelProvider = ModelProvider<ViewModel>(appComponent, this, 57)
    val moreNavigationViewModelProvider = ModelProvider<ViewModel>(appComponent, this, 58)
    val newsDetailViewModelProvider = ModelProvider<ViewModel>(appComponent, this, 59)
    val profileHeaderViewModelProvider = ModelProvider<ViewModel>(appComponent, this, 60)
    val notificationsViewModelProvider = ModelProvider<ViewModel>(appComponent, this, 61)
    val onboardingViewModelProvider = ModelProvider<ViewModel>(appComponent, this, 62)
    val passwordViewModelProvider = ModelProvider<ViewModel>(appComponent, this, 63)
    val personalDataValidationViewModelProvider = ModelProvider<ViewModel>(appComponent, this, 64)
    val playerDetailViewModelProvider = ModelProvider<ViewModel>(appComponent, this, 65)
    val predictionsViewModelProvider = ModelProvider<ViewModel>(appComponent, this, 66)
    val previewAppScreenViewModelProvider = ModelProvider<ViewModel>(appComponent, this, 67)
    val profileConsentsSaveViewModelProvider = ModelProvider<ViewModel>(appComponent, this, 68)
    val profileConsentsPutViewModelProvider = ModelProvider<ViewModel>(appComponent, this, 69)
    val accountViewModelProvider = ModelProvider<ViewModel>(appComponent, this, 70)
    val profileViewModelProvider = ModelProvider<ViewModel>(appComponent, this, 71)
    val reactionsViewModelProvider = ModelProvider<ViewModel>(appComponent, this, 72)
    val recentlyPlayedViewModelProvider = ModelProvider<ViewModel>(appComponent, this, 73)
    val relatedContentViewModelProvider = ModelProvider<ViewModel>(appComponent, this, 74)
    val relatedGalleriesHorizontalViewModelProvider = ModelProvider<ViewModel>(appComponent, this, 75)
    val relatedNewsHorizontalViewModelProvider = ModelProvider<ViewModel>(appComponent, this, 76)
    val relatedVideosHorizontalViewModelProvider = ModelProvider<ViewModel>(appComponent, this, 77)
    val sportsCalendarViewModelProvider = ModelProvider<ViewModel>(appComponent, this, 78)
    val searchViewModelProvider = ModelProvider<ViewModel>(appComponent, this, 79)
    val searchResultsViewModelProvider = ModelProvider<ViewModel>(appComponent, this, 80)
    val interestsViewModelProvider = ModelProvider<ViewModel>(appComponent, this, 81)
    val dranoLinViewModelProvider = ModelProvider<ViewModel>(appComponent, this, 82)
    val contentViewModelProvider = ModelProvider<ViewModel>(appComponent, this, 83)
    val sliderViewModelProvider = ModelProvider<ViewModel>(appComponent, this, 84)
    val customCollectionViewModelProvider = ModelProvider<ViewModel>(appComponent, this, 85)
    val dranoLinAccountViewModelProvider = ModelProvider<ViewModel>(appComponent, this, 86)
    val gamesCalendarViewModelProvider = ModelProvider<ViewModel>(appComponent, this, 87)
    val statsSingleViewModelProvider = ModelProvider<ViewModel>(appComponent, this, 88)
    val footballStatsViewModelProvider = ModelProvider<ViewModel>(appComponent, this, 89)
    val statsViewModelProvider = ModelProvider<ViewModel>(appComponent, this, 90)
    val summaryViewModelProvider = ModelProvider<ViewModel>(appComponent, this, 91)
    val evvoTroViewModelProvider = ModelProvider<ViewModel>(appComponent, this, 92)
    val ticketDetailViewModelProvider = ModelProvider<ViewModel>(appComponent, this, 93)
    val ticketingViewModelProvider = ModelProvider<ViewModel>(appComponent, this, 94)
    val top10ViewModelProvider = ModelProvider<ViewModel>(appComponent, this, 95)
    val videoDetailViewModelProvider = ModelProvider<ViewModel>(appComponent, this, 96)
    val videoHighlightsViewModelProvider = ModelProvider<ViewModel>(appComponent, this, 97)
    val webViewModelProvider = ModelProvider<ViewModel>(appComponent, this, 98)
    val widgetAudioPlayerViewModelProvider = ModelProvider<ViewModel>(appComponent, this, 99)
    /**
     * This is the only index in the second hundred, so it is handled by the outer branch 1 in
     * ModelProvider.get(). A new provider at index 101 needs its own case in that branch, a new
     * entry below, and a higher expected size in the map builder.
     */
    val stateMapViewModelProvider = ModelProvider<ViewModel>(appComponent, this, 100)

    /**
     * Builds a new map on every call and reuses the provider objects held in the properties above.
     * It contains 101 entries, one per provider. Looking up a class that has no entry finds
     * nothing here rather than building a view model.
     */
    override fun getHiltViewModelMap(): Map<Class<*>, javax.inject.Provider<ViewModel>> {
        // Keys are strings rather than Class objects, and LazyClassKeyMap resolves a Class lookup
        // against them. Each key must stay paired with its provider on the same line.
        // ImmutableMap's build() throws IllegalArgumentException on a repeated key, so adding an
        // entry whose key is already present fails when this map is built. The expected size of
        // 101 equals the number of put calls. It only presizes the builder, so a mismatch affects
        // allocation and not the contents.
        return LazyClassKeyMap.of(
            ImmutableMap.builderWithExpectedSize<String, javax.inject.Provider<ViewModel>>(101)
                .put("velrarex.VelraRexViewModel", velraRexViewModelProvider)
                .put("app.allnews.AllNewsViewModel", allNewsViewModelProvider)
                .put("allplayers.AllPlayersViewModel", allPlayersViewModelProvider)
                .put("app.video.allvideos.AllVideosViewModel", allVideosViewModelProvider)
                .put("widget.audioplayer.AudioPlayerViewModel", audioPlayerViewModelProvider)
                .put("app.banner.BannerViewModel", bannerViewModelProvider)
                .put("dalnoto.DalnoToViewModel", dalnoToViewModelProvider)
                .put("calendar.matches.ui.CalendarMatchesViewModel", calendarMatchesViewModelProvider)
                .put("app.calendar.paged.CalendarViewModel", calendarViewModelProvider)
                .put("app.classification.competition.ClassificationCompetitionViewModel", classificationCompetitionViewModelProvider)
                .put("ch.ClassificationMatchCenterViewModel", classificationMatchCenterViewModelProvider)
                .put("ui.classification.ClassificationViewModel", classificationViewModelProvider)
                .put("ug.CompetitionClassificationViewModel", competitionClassificationViewModelProvider)
                .put("ph.CompetitionTeamsViewModel", competitionTeamsViewModelProvider)
                .put("app.ui.competitionplayers.CompetitionPlayersViewModel", competitionPlayersViewModelProvider)
                .put("app.profile.consents.ProfileConsentsDruidViewModel", profileConsentsDruidViewModelProvider)
                .put("app.profile.consents.ProfileConsentsDspViewModel", profileConsentsDspViewModelProvider)
                .put("app.consents.ConsentsDruidViewModel", consentsDruidViewModelProvider)
                .put("consents.ConsentsDspViewModel", consentsDspViewModelProvider)
                .put("uj.PrimaryAndSecondaryViewModel", primaryAndSecondaryViewModelProvider)
                .put("app.ralrivel.validation.RalriVelValidationViewModel", ralriVelValidationViewModelProvider)
                .put("ralrivel.ui.RalriVelViewModel", ralriVelViewModelProvider)
                .put("d9.RelatedBlogViewModel", relatedBlogViewModelProvider)
                .put("faqs.FaqsViewModel", faqsViewModelProvider)
                .put("dk.ConfigViewModel", configViewModelProvider)
                .put("rentador.FavouritePlayerViewModel", favouritePlayerViewModelProvider)
                .put("app.favteam.FavTeamViewModel", favTeamViewModelProvider)
                .put("app.favourites.FavouritesPlayersViewModel", favouritesPlayersViewModelProvider)
                .put("app.favourites.FavouriteTeamViewModel", favouriteTeamViewModelProvider)
                .put("comments.CommentsViewModel", commentsViewModelProvider)
                .put("app.forms.FormViewModel", formViewModelProvider)
                .put("app.gallery.detail.GalleryDetailViewModel", galleryDetailViewModelProvider)
                .put("i9.GalleryCarouselViewModel", galleryCarouselViewModelProvider)
                .put("predictions2.PredictionsHomeViewModel", predictionsHomeViewModelProvider)
                .put("ui.games.GamesViewModel", gamesViewModelProvider)
                .put("app.ui.generic.GenericScreenViewModel", genericScreenViewModelProvider)
                .put("shop.ui.ShopInfoViewModel", shopInfoViewModelProvider)
                .put("ui.games.GamesListViewModel", gamesListViewModelProvider)
                .put("hero.ui.HeroViewModel", heroViewModelProvider)
                .put("mb.FormDataEntryHandler", formDataEntryHandlerProvider)
                .put("ce.NewsViewModel", newsViewModelProvider)
                .put("tb.GalleryViewModel", galleryViewModelProvider)
                .put("news.latest.LatestNewsViewModel", latestNewsViewModelProvider)
                .put("uc.VideoViewModel", videoViewModelProvider)
                .put("app.ui.generic.LayoutGenericViewModel", layoutGenericViewModelProvider)
                .put("q9.SponsorsViewModel", sponsorsViewModelProvider)
                .put("predictions2.PredictionsMatchViewModel", predictionsMatchViewModelProvider)
                .put("app.profile.consents.ProfileConsentsSettingsViewModel", profileConsentsSettingsViewModelProvider)
                .put("lineups.LineupsViewModel", lineupsViewModelProvider)
                .put("login.druid.LoginScreenDruidViewModel", loginScreenDruidViewModelProvider)
                .put("app.login.dsp.LoginScreenDspViewModel", loginScreenDspViewModelProvider)
                .put("app.ui.MakerAppScaffoldViewModel", makerAppScaffoldViewModelProvider)
                .put("app.ui.AppViewModel", appViewModelProvider)
                .put("quavilor.QuaviLorViewModel", quaviLorViewModelProvider)
                .put("matchheader.MatchContentViewModel", matchContentViewModelProvider)
                .put("matchheader.MatchHeaderViewModel", matchHeaderViewModelProvider)
                .put("qh.CurrentGameweekViewModel", currentGameweekViewModelProvider)
                .put("app.ui.more.MoreViewModel", moreViewModelProvider)
                .put("y9.MoreNavigationViewModel", moreNavigationViewModelProvider)
                .put("news.detail.NewsDetailViewModel", newsDetailViewModelProvider)
                .put("rh.ProfileHeaderViewModel", profileHeaderViewModelProvider)
                .put("app.events.NotificationsViewModel", notificationsViewModelProvider)
                .put("onboarding.OnboardingViewModel", onboardingViewModelProvider)
                .put("app.password.PasswordViewModel", passwordViewModelProvider)
                .put("app.ralrivel.validation.PersonalDataValidationViewModel", personalDataValidationViewModelProvider)
                .put("football.ui.detail.PlayerDetailViewModel", playerDetailViewModelProvider)
                .put("predictions2.PredictionsViewModel", predictionsViewModelProvider)
                .put("previewapp.PreviewAppScreenViewModel", previewAppScreenViewModelProvider)
                .put("app.profile.consents.ProfileConsentsSaveViewModel", profileConsentsSaveViewModelProvider)
                .put("app.profile.consents.ProfileConsentsPutViewModel", profileConsentsPutViewModelProvider)
                .put("ui.account.AccountViewModel", accountViewModelProvider)
                .put("profile.ProfileViewModel", profileViewModelProvider)
                .put("reactions.ReactionsViewModel", reactionsViewModelProvider)
                .put("fi.RecentlyPlayedViewModel", recentlyPlayedViewModelProvider)
                .put("jc.RelatedContentViewModel", relatedContentViewModelProvider)
                .put("app.gallery.RelatedGalleriesHorizontalViewModel", relatedGalleriesHorizontalViewModelProvider)
                .put("relatednews.RelatedNewsHorizontalViewModel", relatedNewsHorizontalViewModelProvider)
                .put("relatedvideos.ui.RelatedVideosHorizontalViewModel", relatedVideosHorizontalViewModelProvider)
                .put("wh.SportsCalendarViewModel", sportsCalendarViewModelProvider)
                .put("app.search.SearchViewModel", searchViewModelProvider)
                .put("search.SearchResultsViewModel", searchResultsViewModelProvider)
                .put("app.favourites.InterestsViewModel", interestsViewModelProvider)
                .put("te.DranoLinViewModel", dranoLinViewModelProvider)
                .put("kc.ContentViewModel", contentViewModelProvider)
                .put("app.slider.SliderViewModel", sliderViewModelProvider)
                .put("uk.CustomCollectionViewModel", customCollectionViewModelProvider)
                .put("ve.DranoLinAccountViewModel", dranoLinAccountViewModelProvider)
                .put("ki.GamesCalendarViewModel", gamesCalendarViewModelProvider)
                .put("ai.StatsSingleViewModel", statsSingleViewModelProvider)
                .put("app.football.stats.FootballStatsViewModel", footballStatsViewModelProvider)
                .put("app.stats.StatsViewModel", statsViewModelProvider)
                .put("gamedetail.summary.SummaryViewModel", summaryViewModelProvider)
                .put("evvotro.EvvoTroViewModel", evvoTroViewModelProvider)
                .put("ralrivel.ui.TicketDetailViewModel", ticketDetailViewModelProvider)
                .put("app.ticketsale.buttons.TicketingViewModel", ticketingViewModelProvider)
                .put("ui.top10.Top10ViewModel", top10ViewModelProvider)
                .put("app.videodetail.VideoDetailViewModel", videoDetailViewModelProvider)
                .put("li.VideoHighlightsViewModel", videoHighlightsViewModelProvider)
                .put("webview.WebViewModel", webViewModelProvider)
                .put("widget.audioplayer.WidgetAudioPlayerViewModel", widgetAudioPlayerViewModelProvider)
                .put("nj.StateMapViewModel", stateMapViewModelProvider)
                .build()
        )
    }

    /**
     * No view model here uses assisted injection, so this map is always empty and every lookup
     * goes through the map above.
     */
    override fun getHiltViewModelAssistedMap(): Map<Class<*>, Any> = ImmutableMap.of()

    /**
     * A single provider class serves all view models, with the index selecting what get() builds.
     * The result is cast to T unchecked. Every property declares T as ViewModel, so a wrong T
     * would fail where the value is used, not inside get(). Each call constructs a new instance
     * and calls get() on each dependency it needs at that moment. Whether those dependencies are
     * shared is decided by the component, not here.
     */
    @Suppress("UNCHECKED_CAST")
    class ModelProvider<T>(
        val appComponent: AppComponent,
        val owner: ViewModelFactory,
        val index: Int
    ) : Provider<T> {

        // Indices are grouped by hundreds; the second group holds only index 100
        override fun get(): T = when (index / 100) {
            // Example: index 57 gives 57 / 100 = 0, and the inner case 57 builds MoreViewModel.
            // Integer division truncates toward zero, so a negative index such as -5 also lands in
            // this branch and then reaches the inner else, throwing AssertionError(-5).
            0 -> when (index) {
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
                2 -> // lg
                    AllPlayersViewModel(appComponent.allPlayersUseCase.get())
                3 -> // sc
                    AllVideosViewModel(
                        appComponent.contentRepository.get(),
                        appComponent.getAllVideosUseCase.get()
                    )
                // This is one of several view models that take owner.savedStateHandle. They all
                // receive the single handle passed to the factory, not one scoped to each view
                // model.
                4 -> // y8
                    AudioPlayerViewModel(appComponent.audioPlayerUseCase.get(), owner.savedStateHandle)
                5 -> // rj
                    BannerViewModel(
                        appComponent.appSession.get(),
                        appComponent.getBannerUseCase.get()
                    )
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
                10 -> // ch
                    ClassificationMatchCenterViewModel(
                        appComponent.getClassificationMatchCenterUseCase.get(),
                        owner.savedStateHandle
                    )
                11 -> // sg
                    ClassificationViewModel(
                        appComponent.getClassificationUseCase.get(),
                        appComponent.getEditionsCurrentUseCase.get()
                    )
                12 -> // ug
                    CompetitionClassificationViewModel(
                        appComponent.getCompetitionEditionsCarouselUseCase.get(),
                        appComponent.clubsUseCase.get()
                    )
                13 -> // ph
                    CompetitionTeamsViewModel(
                        appComponent.getCompetitionEditionsCurrentUseCase.get(),
                        appComponent.getCompetitionTeamsUseCase.get()
                    )
                14 -> // vg
                    CompetitionPlayersViewModel(
                        appComponent.getCompetitionPlayersByCategoryUseCase.get(),
                        appComponent.getCompetitionSquadUseCase.get(),
                        appComponent.getCompetitionStatsUseCase.get(),
                        appComponent.teamsByCompetitionUseCase.get(),
                        owner.savedStateHandle
                    )
                // Arguments are positional, so their order must follow this constructor's
                // parameter list. The consents view models at 15, 16, 17, 18 and 47 take
                // overlapping dependencies in different orders. Copying a list from one case to
                // another does not keep the right order.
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
                // Same shape as case 15 but wired to the Dsp repository and use cases. It takes
                // putGuestUserUseCase where case 15 takes putGuestDruidUseCase.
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
                // Unlike the profile consents view model at 15, this one also receives
                // loginManager, as its last argument.
                17 -> // ae
                    ConsentsDruidViewModel(
                        appComponent.language.get(),
                        appComponent.appSession.get(),
                        appComponent.consentsDruidRepository.get(),
                        appComponent.getLocalGuestUseCase.get(),
                        appComponent.getLocalAuthRepository.get(),
                        appComponent.saveLimitAddTrackUseCase.get(),
                        appComponent.logoutUseCase.get(),
                        appComponent.deleteFanMeDruidUseCase.get(),
                        appComponent.getProspectConsentsUseCase.get(),
                        appComponent.putProspectUseCase.get(),
                        appComponent.putGuestDruidUseCase.get(),
                        appComponent.getGuestConsentsDruidUseCase.get(),
                        appComponent.loginManager.get()
                    )
                // Takes both getGuestConsentsDspUseCase and getFanMeConsentsDspUseCase plus
                // deleteFanMeDspUseCase. These are the Dsp counterparts of the Druid use cases
                // passed in case 17.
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
                // Depends only on the shared SavedStateHandle. The same holds for cases 40, 63,
                // 64, 79 and 99.
                20 -> // ak
                    RalriVelValidationViewModel(owner.savedStateHandle)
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
                22 -> // d9
                    RelatedBlogViewModel(
                        appComponent.logoutUseCase.get()
                    )
                23 -> // h9
                    FaqsViewModel(
                        appComponent.faqsRepository.get()
                    )
                24 -> // dk
                    ConfigViewModel(appComponent.configUseCase.get())
                25 -> // sd
                    FavouritePlayerViewModel(
                        appComponent.appSession.get(),
                        appComponent.getSquadUseCase.get()
                    )
                26 -> // td
                    FavTeamViewModel(appComponent.getTeamsUseCase.get())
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
                    CommentsViewModel(
                        appComponent.getCommentsMatchUseCase.get(),
                        owner.savedStateHandle
                    )
                // owner.provideFileUploader() builds a new FileUploader for every FormViewModel,
                // wrapping the fileUploadApi returned at that moment.
                30 -> // lb
                    FormViewModel(
                        appComponent.formRepository.get(),
                        owner.provideFileUploader()
                    )
                31 -> // rb
                    GalleryDetailViewModel(
                        owner.savedStateHandle,
                        appComponent.appSession.get(),
                        appComponent.getGalleryDetailUseCase.get()
                    )
                32 -> // i9
                    GalleryCarouselViewModel(
                        appComponent.appSession.get()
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
                35 -> // gd
                    GenericScreenViewModel(
                        owner.savedStateHandle,
                        appComponent.appSession.get(),
                        appComponent.getPageUseCase.get(),
                        appComponent.getHiddenPageUseCase.get(),
                        appComponent.getBrandingsByIdUseCase.get()
                    )
                // provideSessionStore builds a new SessionStore for each ShopInfoViewModel, so two
                // instances do not share a store object created here.
                36 -> // ok
                    ShopInfoViewModel(
                        provideSessionStore(owner)
                    )
                37 -> // nh
                    GamesListViewModel(
                        appComponent.getVenuesUseCase.get(),
                        owner.savedStateHandle,
                        appComponent.appSession.get()
                    )
                38 -> // ik
                    HeroViewModel(
                        appComponent.getHeroConfigUseCase.get(),
                        appComponent.appSession.get()
                    )
                // Built with no dependencies. The property holding this provider is still typed as
                // ViewModel, and the unchecked cast in get() is what lets it be returned as T.
                39 -> // mb
                    FormDataEntryHandler()
                40 -> // ce
                    NewsViewModel(owner.savedStateHandle)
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
                45 -> // q9
                    SponsorsViewModel(
                        appComponent.appSession.get(),
                        appComponent.getSponsorsByFormatUseCase.get()
                    )
                46 -> // vh
                    PredictionsMatchViewModel(
                        appComponent.appSession.get(),
                        appComponent.predictionsRepository.get()
                    )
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
                // Takes the shared SavedStateHandle as its last argument, after the use case.
                // Other view models here take it first (31, 35, 44), so the position varies per
                // constructor.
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
                // All four login objects are constructed on every call, whichever one the session
                // later uses. Each is built with its own fresh get() calls on its dependencies.
                // Their argument order here is Druid, NoLogin, Dsp, Alliance, and it must match
                // AppViewModel's constructor.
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
                53 -> // hh
                    QuaviLorViewModel(
                        appComponent.appSession.get(),
                        appComponent.dataStorePreferences.get(),
                        appComponent.quaviLorRepository.get()
                    )
                54 -> // id
                    MatchContentViewModel(
                        owner.savedStateHandle,
                        appComponent.appSession.get(),
                        appComponent.getMatchUseCase.get(),
                        appComponent.getSourceUseCase.get(),
                        appComponent.getTicketingUseCase.get(),
                        appComponent.getActivePredictionsHomeUseCase.get()
                    )
                55 -> // id
                    MatchHeaderViewModel(
                        owner.savedStateHandle,
                        appComponent.appSession.get(),
                        appComponent.getMatchUseCase.get(),
                        appComponent.getSourceUseCase.get(),
                        appComponent.getTicketingUseCase.get(),
                        appComponent.getActivePredictionsHomeUseCase.get(),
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
                        appComponent.moreProfileItemsList.get(),
                        appComponent.navigationUseCase.get()
                    )
                59 -> // cc
                    NewsDetailViewModel(
                        owner.savedStateHandle,
                        appComponent.appSession.get(),
                        appComponent.getNewsDetail.get(),
                        appComponent.getRelatedNewsByCategory.get(),
                        appComponent.getNextNews.get(),
                        appComponent.dispatcherProvider.get()
                    )
                60 -> // rh
                    ProfileHeaderViewModel(
                        appComponent.headerRepository.get()
                    )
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
                63 -> // oc
                    PasswordViewModel(owner.savedStateHandle)
                64 -> // ak
                    PersonalDataValidationViewModel(owner.savedStateHandle)
                65 -> // yg
                    PlayerDetailViewModel(
                        owner.savedStateHandle,
                        appComponent.getDetailPlayerUseCase.get(),
                        appComponent.getStatsPlayerUseCase.get()
                    )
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
                68 -> // yd
                    ProfileConsentsSaveViewModel(
                        appComponent.appSession.get(),
                        appComponent.getPrivacyPolicyDruidUseCase.get(),
                        appComponent.putGuestDruidUseCase.get(),
                        appComponent.language.get()
                    )
                69 -> // yd
                    ProfileConsentsPutViewModel(
                        appComponent.appSession.get(),
                        appComponent.getPrivacyPolicyDspUseCase.get(),
                        appComponent.putGuestUserUseCase.get(),
                        appComponent.language.get()
                    )
                70 -> // ee
                    AccountViewModel(
                        appComponent.appSession.get(),
                        appComponent.logoutUseCase.get(),
                        appComponent.getUserDranoLinUseCase.get(),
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
                        appComponent.getUserDranoLinUseCase.get(),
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
                73 -> // fi
                    RecentlyPlayedViewModel(
                        appComponent.recentlyPlayedUseCase.get(),
                        owner.savedStateHandle
                    )
                74 -> // jc
                    RelatedContentViewModel(
                        appComponent.venuesRepository.get(),
                        appComponent.getRelatedContentUseCase.get()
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
                78 -> // wh
                    SportsCalendarViewModel(
                        appComponent.getCalendarMatchesUseCase.get()
                    )
                79 -> // qe
                    SearchViewModel(owner.savedStateHandle)
                80 -> // fe
                    SearchResultsViewModel(
                        appComponent.searchRepository.get()
                    )
                81 -> // fd
                    InterestsViewModel(
                        appComponent.appSession.get(),
                        appComponent.getInterestsUseCase.get(),
                        appComponent.getStaticInterestsUseCase.get(),
                        appComponent.postInterestsDspUseCase.get(),
                        appComponent.loginManager.get()
                    )
                82 -> // te
                    DranoLinViewModel(
                        appComponent.postUserAuthTokenDranoLinUseCase.get(),
                        appComponent.getUserAccountExistsDranoLinUseCase.get(),
                        appComponent.singleSignOutUserDranoLinUseCase.get(),
                        appComponent.logoutUseCase.get(),
                        appComponent.postAssociateGuestFanUseCase.get(),
                        appComponent.appSession.get()
                    )
                83 -> // kc
                    ContentViewModel(
                        appComponent.appSession.get()
                    )
                84 -> // qk
                    SliderViewModel(
                        appComponent.getLatestNews.get(),
                        appComponent.videoUseCase.get(),
                        appComponent.galleryUseCase.get(),
                        appComponent.getSlidersUseCase.get()
                    )
                85 -> // uk
                    CustomCollectionViewModel(
                        appComponent.appSession.get(),
                        appComponent.customCollectionUseCase.get()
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
                87 -> // ki
                    GamesCalendarViewModel(
                        appComponent.getCalendarMatchesUseCase.get(),
                        owner.savedStateHandle
                    )
                88 -> // ai
                    StatsSingleViewModel(
                        appComponent.statsSingleUseCase.get(),
                        owner.savedStateHandle
                    )
                89 -> // lh
                    FootballStatsViewModel(
                        appComponent.getActiveAssistsUseCase.get(),
                        appComponent.getActiveCardsUseCase.get(),
                        appComponent.getActiveScorersUseCase.get(),
                        owner.savedStateHandle
                    )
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
                92 -> // ci
                    EvvoTroViewModel(
                        appComponent.teamInfoUseCase.get(),
                        appComponent.getVenuesUseCase.get(),
                        owner.savedStateHandle
                    )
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
                97 -> // li
                    VideoHighlightsViewModel(
                        appComponent.getMetadataUseCase.get(),
                        appComponent.getVideosHighlightsUseCase.get(),
                        owner.savedStateHandle
                    )
                98 -> // ia
                    WebViewModel(
                        owner.savedStateHandle,
                        appComponent.dataStorePreferences.get(),
                        appComponent.getLocalGuestUseCase.get(),
                        appComponent.language.get()
                    )
                // Index 99 is the last case of the first hundred. Any index from 0 to 99 without a
                // case, and any index below 0, reaches the else and throws AssertionError with
                // that index.
                99 -> // y8
                    WidgetAudioPlayerViewModel(owner.savedStateHandle)
                else -> throw AssertionError(index)
            }
            // Example: index 100 gives 100 / 100 = 1 and lands here. Index 101 also gives 1 but
            // has no case, so it throws AssertionError(101). Index 250 gives 2 and falls to the
            // outer else.
            1 -> when (index) {
                100 -> { // nj
                    appComponent.appSession.get()
                    // Each StateMapViewModel gets its own new mutableStateMapOf. Compose snapshot
                    // reads of that map are tracked per instance, and no two view models share the
                    // map. The map is assigned after construction, so it is empty when the view
                    // model is first returned.
                    StateMapViewModel().apply { stateMap = mutableStateMapOf() }
                }
                else -> throw AssertionError(index)
            }
            else -> throw AssertionError(index)
        } as T
    }

    object Defaults {
        const val DEFAULT_INDEX = 0
    }

    /**
     * These builders are private but reachable from ModelProvider because it is nested in this
     * class. The extension functions are called as owner.provideX(), while provideSessionStore
     * takes the owner as a parameter. Each one returns a new object on every call.
     */
    companion object {

        /**
         * Wraps the shopSessionSource current at call time. It is called once per
         * ShopInfoViewModel built at index 36.
         */
        private fun provideSessionStore(owner: ViewModelFactory): SessionStore {
            return SessionStore(
                owner.appComponent.shopSessionSource.get()
            )
        }

        /**
         * Called once per FormViewModel built at index 30. Each uploader gets the fileUploadApi
         * returned by its own get() call.
         */
        private fun ViewModelFactory.provideFileUploader() =
            FileUploader(
                this.appComponent.fileUploadApi.get()
            )

        /**
         * Builds the LoginDruid handed to AppViewModel
         */
        private fun ViewModelFactory.provideLoginDruid(): LoginDruid {
            // Twenty positional arguments whose order must follow LoginDruid's constructor.
            // profileRepository is passed as held by the component, without a get() call, unlike
            // its neighbours.
            return LoginDruid(
                this.appComponent.loginManager.get(),
                this.appComponent.consentsDruidDataStore.get(),
                this.appComponent.consentsDruidUseCase.get(),
                this.appComponent.prospectConsentsRepository.get(),
                this.appComponent.guestConsentsUseCase.get(),
                this.appComponent.prospectUserRepository.get(),
                this.appComponent.putGuestUserRepository.get(),
                this.appComponent.profileRepository,
                this.appComponent.localGuestRepository.get(),
                this.appComponent.localAuthRepository.get(),
                this.appComponent.privacyPolicyDruidRepository.get(),
                this.appComponent.privacyPolicyRepository.get(),
                this.appComponent.dataStoreRepository.get(),
                this.appComponent.putGuestDspRepository.get(),
                this.appComponent.guestReactFanUseCase.get(),
                this.appComponent.deleteFanMeRepository.get(),
                this.appComponent.logoutRepository.get(),
                this.appComponent.profileCacheRepository.get(),
                this.appComponent.appSession.get(),
                this.appComponent.language.get()
            )
        }

        /**
         * Builds the LoginDsp handed to AppViewModel
         */
        private fun ViewModelFactory.provideLoginDsp(): LoginDsp {
            // Twenty positional arguments in the order of LoginDsp's constructor.
            // consentsStoreRepository is passed in two positions, and both come from separate
            // get() calls.
            return LoginDsp(
                this.appComponent.loginManager.get(),
                this.appComponent.dspPrivacyPolicyRepository.get(),
                this.appComponent.dspGuestRepository.get(),
                this.appComponent.privacyPolicyData.get(),
                this.appComponent.fanMeConsentsDspStore.get(),
                this.appComponent.putGuestUserRepository.get(),
                this.appComponent.consentsStoreRepository.get(),
                this.appComponent.guestConsentsUseCase.get(),
                this.appComponent.consentsStoreRepository.get(),
                this.appComponent.consentsDspStore.get(),
                this.appComponent.privacyPolicyDspStore.get(),
                this.appComponent.fanMeConsentsDspRepository.get(),
                this.appComponent.deleteFanMeDspRepository.get(),
                this.appComponent.consentsFanMeDspRepository.get(),
                this.appComponent.deleteFanMeRepository.get(),
                this.appComponent.convertGuestToFanRepository.get(),
                this.appComponent.fanMeOnlyRepository.get(),
                this.appComponent.profileRepository,
                this.appComponent.appSession.get(),
                this.appComponent.language.get()
            )
        }

        /**
         * Builds the LoginAlliance handed to AppViewModel
         */
        private fun ViewModelFactory.provideLoginAlliance(): LoginAlliance {
            // dranoLinRepository is passed as held by the component, without a get() call.
            // The other five arguments are resolved here.
            return LoginAlliance(
                this.appComponent.loginManager.get(),
                this.appComponent.getGuestUseCase.get(),
                this.appComponent.dranoLinRepository,
                this.appComponent.statsUseCase.get(),
                this.appComponent.eventsUseCase.get(),
                this.appComponent.appSession.get()
            )
        }

        /**
         * Builds the NoLogin handed to AppViewModel
         */
        private fun ViewModelFactory.provideNoLogin(): NoLogin {
            // Needs only the guest use case and the session, the smallest set of the four login
            // objects built for AppViewModel.
            return NoLogin(
                this.appComponent.getGuestUseCase.get(),
                this.appComponent.appSession.get()
            )
        }
    }
}
