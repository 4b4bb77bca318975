package app.di2

import android.content.Context
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.preferencesDataStoreFile
import androidx.room.Room
import app.auth.dsp.FanMeUserRepositoryHolder
import app.auth.dsp.GetCountriesUseCase
import app.auth.dsp.GetFanMeConsentsDspUseCase
import app.auth.dsp.GetFavouritesDspUseCase
import app.auth.dsp.GetGuestConsentsDspUseCase
import app.auth.dsp.GetPrivacyPolicyDspUseCase
import app.auth.dsp.GetShowPrivacyPolicyDsp
import app.auth.dsp.GetTokenUserDspUseCase
import app.auth.dsp.PostFavouritesDspUseCase
import app.auth.dsp.PostInterestsDspUseCase
import app.auth.dsp.PutFanMeConsentsDspUseCase
import app.authentication.druid.ConvertFanToProspectUseCase
import app.authentication.druid.DeleteDruidRefreshTokenUseCase
import app.authentication.druid.GetDruidFanMeUserUseCase
import app.authentication.druid.GetGuestConsentsDruidUseCase
import app.authentication.druid.GetPrivacyPolicyDruidUseCase
import app.authentication.druid.GetProfileDruidDspUseCase
import app.authentication.druid.GetProspectConsentsUseCase
import app.authentication.druid.GetTokenProspectUserUseCase
import app.authentication.druid.PutProspectUseCase
import app.authentication.druid.UpdatePrivacyPolicyUseCase
import app.authentication.login.LoginManager
import app.calendar.CalendarUseCase
import app.consents2.GetBrandingsByIdUseCase
import app.consents2.GetHiddenPageUseCase
import app.consents2.LogoutUseCase
import app.consents2.PostNotificationsForUserUseCase
import app.consents2.SaveLimitAddTrackUseCase
import app.consents2.UseCaseHolder
import app.db.MakerDatabase
import app.notifications.usecase.GetNotificationsForUserUseCase
import app.notifications.usecase.GetNotificationsUserUseCase
import app.notifications.usecase.PostAssociateGuestFanUseCase
import app.notifications.usecase.PutNotificationsEnabledUseCase
import app.ralrivel.BookTicketUseCase
import app.localtickets.CreateLocalTicketUseCase
import app.localtickets.GetLocalTicketUseCase
import app.consents2.GetProductsUseCase
import app.repositories.ProductRepository
import app.ralrivel.DeleteRalriVelUseCase
import app.ralrivel.DownloadRalriVelUseCase
import app.ralrivel.EditRalriVelPersonalDataUseCase
import app.ralrivel.EditRalriVelUseCase
import app.ralrivel.GetCountriesDPUseCase
import app.ralrivel.GetRalriVelByIdUseCase
import app.ralrivel.GetRalriVelPersonalDataByIdUseCase
import app.ralrivel.GetRalriVelTicketUseCase
import app.ralrivel.GetRalriVelTicketsUseCase
import app.ralrivel.GetStreetTypesUseCase
import app.ralrivel.GetTicketUseCase
import app.ralrivel.GiveTicketUseCase
import app.ralrivel.NewRalriVelUseCase
import app.ralrivel.RalriVelDataSourceHolder
import app.ralrivel.RecoverTicketUseCase
import app.ralrivel.ResendEmailBookTicketUseCase
import app.repositories.BrandingsRepository
import app.repositories.CategoryRepository
import app.repositories.ConfigRepository
import app.repositories.ConsentsRepository
import app.repositories.CountryRepository
import app.repositories.DeeplinkRepository
import app.repositories.FootballRepository
import app.repositories.LanguageRepository
import app.repositories.NewsRepository
import app.repositories.NotificationsRepository
import app.repositories.PageRepository
import app.repositories.PrivacyPolicyRepository
import app.repositories.ProfileRepository
import app.repositories.ReactionsRepository
import app.repositories.VenueRepository
import app.session.Session
import core.data.network.ServiceFactory
import data.local.AuthLocalDataSourceImpl
import data.local.FanLocalDataSourceImpl
import data.local.GuestLocalDataSourceImpl
import data.local.TicketLocalDataSourceImpl
import data.source.AuthLocalDataSource
import data.source.FanLocalDataSource
import data.source.GuestLocalDataSource
import data.source.TicketLocalDataSource
import domain.usecases.GetInterestsUseCase
import domain.usecases.GetLayoutsUseCase
import domain.usecases.GetPagePreviewUseCase
import domain.usecases.GetPageUseCase
import domain.usecases.GetStaticInterestsUseCase
import domain.usecases.GetWelcomeUseCase
import domain.usecases.SaveUserLanguageUseCase
import locale.Language
import news.NewsRepositoryHolder
import preferences.DataStorePreferences
import repoconfig.RepositoryConfig
import source.GetSourceUseCase
import usecases.GetReactionsUseCase
import usecases.GetUserReactionUseCase
import usecases.PostUserReactionUseCase
import util.log.Logger2

/**
 * The program's object graph, written by hand in place of the Dagger component the view-model
 * factory reads: each member is created once, on its first get(), and then handed out to every
 * caller (one OkHttp client and Retrofit for the club backend at the settings' base URL, one Room
 * database, one DataStore, one session, one of each repository and use case). Members are
 * dagger.Lazy, as ViewModelFactory reads them (appComponent.x.get()).
 */
class AppComponent(
    context: Context,
    val settings: AppSettings = AppSettings(),
) {
    val context: Context = context.applicationContext ?: context

    private fun <T : Any> single(create: () -> T): dagger.Lazy<T> = Single(create)

    private class Single<T : Any>(create: () -> T) : dagger.Lazy<T> {
        private val value by lazy(create)
        override fun get(): T = value
    }

    // Settings, network, storage
    val config = single { settings.config() }
    val repositoryConfig: dagger.Lazy<RepositoryConfig> = single { settings.repositoryConfig() }
    val language = single { Language(settings.language) }
    val serviceFactory = single { ServiceFactory(settings.baseUrl, language.get()) }
    val database: dagger.Lazy<MakerDatabase> = single {
        Room.databaseBuilder(this.context, MakerDatabase::class.java, MakerDatabase.NAME).build()
    }
    val dataStorePreferences = single {
        DataStorePreferences(PreferenceDataStoreFactory.create { this.context.preferencesDataStoreFile("settings") })
    }
    val appSession = single { Session(config.get()) }

    // Local data sources over the database
    val guestLocalDataSource: dagger.Lazy<GuestLocalDataSource> = single {
        GuestLocalDataSourceImpl(database.get().guestDao()) { Logger2.d("Guest stored: ${it.uuid}") }
    }
    val fanLocalDataSource: dagger.Lazy<FanLocalDataSource> = single { FanLocalDataSourceImpl(database.get().userDao()) }
    val authLocalDataSource: dagger.Lazy<AuthLocalDataSource> = single { AuthLocalDataSourceImpl(database.get().authInfoDao()) }
    val ticketLocalDataSource: dagger.Lazy<TicketLocalDataSource> = single {
        TicketLocalDataSourceImpl(database.get().ticketDao()) { Logger2.d("Ticket resend stored: ${it.ticketId}") }
    }

    val loginManager = single { LoginManager(config.get(), guestLocalDataSource.get()) }

    // Repositories
    private inline fun <reified T> api(): T = serviceFactory.get().create(T::class.java)

    val profileRepository = single {
        ProfileRepository(
            repositoryConfig.get(), api(), api(), dataStorePreferences.get(), guestLocalDataSource.get(),
            fanLocalDataSource.get(), authLocalDataSource.get(), ticketLocalDataSource.get()
        )
    }
    val consentsRepository = single { ConsentsRepository(repositoryConfig.get(), api()) }
    val privacyPolicyRepository = single {
        PrivacyPolicyRepository(
            repositoryConfig.get(), api(), guestLocalDataSource.get(), fanLocalDataSource.get(),
            authLocalDataSource.get(), dataStorePreferences.get()
        )
    }
    val notificationsRepository = single { NotificationsRepository(repositoryConfig.get(), api()) }
    val countryRepository = single { CountryRepository(repositoryConfig.get(), api()) }
    val categoryRepository = single { CategoryRepository(repositoryConfig.get(), api(), api()) }
    val footballRepository = single { FootballRepository(repositoryConfig.get(), api()) }
    val configRepository = single { ConfigRepository(repositoryConfig.get(), api()) }
    val pageRepository = single { PageRepository(repositoryConfig.get(), api()) }
    val languageRepository = single { LanguageRepository(repositoryConfig.get(), api(), guestLocalDataSource.get()) }
    val newsContentRepository = single { NewsRepository(repositoryConfig.get(), api()) }
    val reactionsRepository = single { ReactionsRepository(repositoryConfig.get(), api(), api()) }
    val deeplinkRepository = single { DeeplinkRepository(repositoryConfig.get(), api()) }
    val brandingsRepository = single { BrandingsRepository(repositoryConfig.get(), api()) }
    val faqsRepository = single { VenueRepository(repositoryConfig.get(), api()) }
    val newsRepository = single { NewsRepositoryHolder(newsContentRepository.get()) }
    val fanMeUserRepository = single { FanMeUserRepositoryHolder(profileRepository.get()) }

    // Use cases: pages, football, content
    val getPageUseCase = single { GetPageUseCase(configRepository.get()) }
    val getPagePreviewUseCase = single { GetPagePreviewUseCase(configRepository.get()) }
    val getLayoutsUseCase = single { GetLayoutsUseCase(configRepository.get()) }
    val getHiddenPageUseCase = single { GetHiddenPageUseCase(pageRepository.get()) }
    val getBrandingsByIdUseCase = single { GetBrandingsByIdUseCase(brandingsRepository.get()) }
    val getSourceUseCase = single { GetSourceUseCase(footballRepository.get()) }
    val calendarUseCase = single { CalendarUseCase(footballRepository.get()) }
    val allNewsCategoriesUseCase = single { UseCaseHolder(categoryRepository.get()) }
    val saveUserLanguageUseCase = single { SaveUserLanguageUseCase(languageRepository.get()) }
    val getReactionsUseCase = single { GetReactionsUseCase(reactionsRepository.get()) }
    val getUserReactionUseCase = single { GetUserReactionUseCase(reactionsRepository.get(), appSession.get()) }
    val postUserReactionUseCase = single { PostUserReactionUseCase(reactionsRepository.get(), appSession.get()) }

    // Use cases: notifications
    val getNotificationsForUserUseCase = single { GetNotificationsForUserUseCase(notificationsRepository.get()) }
    val getNotificationsUserUseCase = single { GetNotificationsUserUseCase(notificationsRepository.get()) }
    val postAssociateGuestFanUseCase = single { PostAssociateGuestFanUseCase(notificationsRepository.get()) }
    val putNotificationsEnabledUseCase = single { PutNotificationsEnabledUseCase(notificationsRepository.get()) }
    val postNotificationsForUserUseCase = single { PostNotificationsForUserUseCase(notificationsRepository.get()) }

    // Use cases: login, profile and consents
    val logoutUseCase = single { LogoutUseCase(profileRepository.get()) }
    val saveLimitAddTrackUseCase = single { SaveLimitAddTrackUseCase(guestLocalDataSource.get()) }
    val deleteDruidRefreshTokenUseCase = single {
        DeleteDruidRefreshTokenUseCase(loginManager.get(), appSession.get(), profileRepository.get())
    }
    val convertFanToProspectUseCase = single { ConvertFanToProspectUseCase(profileRepository.get()) }
    val getDruidFanMeUserUseCase = single { GetDruidFanMeUserUseCase(profileRepository.get()) }
    val getTokenProspectUserUseCase = single { GetTokenProspectUserUseCase(profileRepository.get()) }
    val getProfileDruidDspUseCase = single { GetProfileDruidDspUseCase(profileRepository.get()) }
    val getPrivacyPolicyDruidUseCase = single { GetPrivacyPolicyDruidUseCase(privacyPolicyRepository.get()) }
    val updatePrivacyPolicyUseCase = single { UpdatePrivacyPolicyUseCase(privacyPolicyRepository.get()) }
    val getProspectConsentsUseCase = single { GetProspectConsentsUseCase(consentsRepository.get()) }
    val getGuestConsentsDruidUseCase = single { GetGuestConsentsDruidUseCase(consentsRepository.get()) }
    val putProspectUseCase = single { PutProspectUseCase(consentsRepository.get()) }
    val getGuestConsentsDspUseCase = single { GetGuestConsentsDspUseCase(consentsRepository.get()) }
    val getFanMeConsentsDspUseCase = single { GetFanMeConsentsDspUseCase(consentsRepository.get()) }
    val putFanMeConsentsDspUseCase = single { PutFanMeConsentsDspUseCase(consentsRepository.get()) }
    val getPrivacyPolicyDspUseCase = single { GetPrivacyPolicyDspUseCase(privacyPolicyRepository.get()) }
    val getShowPrivacyPolicyDsp = single { GetShowPrivacyPolicyDsp(privacyPolicyRepository.get()) }
    val getTokenUserDspUseCase = single { GetTokenUserDspUseCase(profileRepository.get()) }
    val postFavouritesDspUseCase = single { PostFavouritesDspUseCase(profileRepository.get()) }
    val postInterestsDspUseCase = single { PostInterestsDspUseCase(profileRepository.get()) }
    val getFavouritesDspUseCase = single { GetFavouritesDspUseCase(profileRepository.get()) }
    val getCountriesUseCase = single { GetCountriesUseCase(profileRepository.get()) }
    val getWelcomeUseCase = single { GetWelcomeUseCase(profileRepository.get()) }
    val getInterestsUseCase = single { GetInterestsUseCase(profileRepository.get()) }
    val getStaticInterestsUseCase = single { GetStaticInterestsUseCase(profileRepository.get()) }

    // Use cases: digital passes and tickets
    val getDigitalPassesUseCase = single { RalriVelDataSourceHolder(appSession.get(), profileRepository.get()) }
    val getRalriVelByIdUseCase = single { GetRalriVelByIdUseCase(appSession.get(), profileRepository.get()) }
    val newRalriVelUseCase = single { NewRalriVelUseCase(appSession.get(), profileRepository.get()) }
    val deleteRalriVelUseCase = single { DeleteRalriVelUseCase(appSession.get(), profileRepository.get()) }
    val editRalriVelUseCase = single { EditRalriVelUseCase(appSession.get(), profileRepository.get()) }
    val downloadRalriVelUseCase = single { DownloadRalriVelUseCase(appSession.get(), profileRepository.get()) }
    val getRalriVelPersonalDataByIdUseCase = single {
        GetRalriVelPersonalDataByIdUseCase(appSession.get(), profileRepository.get())
    }
    val editRalriVelPersonalDataUseCase = single { EditRalriVelPersonalDataUseCase(appSession.get(), profileRepository.get()) }
    val getCountriesDPUseCase = single { GetCountriesDPUseCase(appSession.get(), countryRepository.get()) }
    val getStreetTypesUseCase = single { GetStreetTypesUseCase(appSession.get(), profileRepository.get()) }
    val getRalriVelTicketsUseCase = single { GetRalriVelTicketsUseCase(appSession.get(), profileRepository.get()) }
    val getRalriVelTicketUseCase = single { GetRalriVelTicketUseCase(appSession.get(), profileRepository.get()) }
    val bookTicketUseCase = single { BookTicketUseCase(appSession.get(), profileRepository.get()) }
    val giveTicketUseCase = single { GiveTicketUseCase(appSession.get(), profileRepository.get()) }
    val recoverTicketUseCase = single { RecoverTicketUseCase(appSession.get(), profileRepository.get()) }
    val resendEmailBookTicketUseCase = single { ResendEmailBookTicketUseCase(appSession.get(), profileRepository.get()) }
    val getTicketUseCase = single { GetTicketUseCase(appSession.get(), profileRepository.get()) }
    val getLocalTicketUseCase = single { GetLocalTicketUseCase(profileRepository.get()) }
    val createLocalTicketUseCase = single { CreateLocalTicketUseCase(profileRepository.get()) }
    val productRepository = single { ProductRepository(repositoryConfig.get(), api()) }
    val getProductsUseCase = single { GetProductsUseCase(productRepository.get()) }

    // Content
    val videoRepository = single { app.repositories.VideoRepository(repositoryConfig.get(), api()) }
    val contentRepository = single { app.consents2.GetTabsCategoriesUseCase(categoryRepository.get()) }
    val getAllVideosUseCase = single { app.video.usecase.GetPagedVideosByCategory(videoRepository.get()) }
    val getVideoDetailUseCase = single { app.video.usecase.GetVideoDetail(videoRepository.get()) }
    val getRelatedVideosByCategoryUseCase = single { app.video.usecase.GetRelatedVideosByCategory(videoRepository.get()) }
    val getNextVideoUseCase = single { app.video.usecase.GetNextVideo(videoRepository.get()) }
}
