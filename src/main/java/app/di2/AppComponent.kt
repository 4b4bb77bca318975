/*
 * Builds the program's shared objects on demand from an AppSettings and a Context. Constructing
 * the component runs no factory block; a member's first get() runs its block, which calls get() on
 * whatever it needs, so one request can build a whole chain from the service factory and database
 * up to a use case. The session, database, DataStore and the guest, fan and auth local data
 * sources are the shared state: those three data sources are given callbacks that copy what they
 * report into the session, and repositories, use cases and the four login flows read the same
 * instances. Because blocks run only at get(), a member may refer to one declared further down,
 * but a block that reaches itself through other get() calls would recurse without end. Several
 * members near the end are getters that return another member's wrapper under a second name.
 */
package app.di2

import android.app.Application
import app.remoteconfig.FirebaseRemoteConfigRepository
import android.content.Context
import app.consents2.GetTabsCategoriesUseCase
import app.video.usecase.GetPagedVideosByCategory
import app.banner.domain.GetBannerUseCase
import classification.usecase.GetClassificationCompetitionUseCase
import classification.usecase.GetClassificationUseCase
import app.usecase.clubs.GetCompetitionSkeletonCarouselUseCase
import deeplink.GetDeeplinkGeneratorUseCase
import usecases.GetDetailPlayerUseCase
import eventsmatch.GetEventsMatchUseCase
import feedusecase.GetCommentsMatchUseCase
import app.gallery.domain.GetGalleryDetailUseCase
import app.consents2.GetIsLimitAddTrackEnabledChange
import app.guest.GetLocalAuthRepository
import match.GetMatchUseCase
import app.consents2.GetMetadatasUseCase
import news.GetNewsDetail
import news.GetNextNews
import app.video.usecase.GetNextVideo
import app.gallery.domain.GetRelatedGalleries
import news.GetRelatedNewsByCategory
import app.video.usecase.GetRelatedVideosByCategory
import usecases.GetStatsPlayerUseCase
import lineup.usecase.GetTeamLineupUseCase
import ticketing.GetTicketingUseCase
import app.user.GetUserIdUseCase
import usecases.GetUserTypeUseCase
import app.consents2.GetVenuesListUseCase
import app.video.usecase.GetVideoDetail
import games.GetRecentlyPlayedGamesUseCase
import statistics.StatsSingleUseCase
import app.usecase.clubs.TeamInfoUseCase
import app.authentication.druid.GetConsentsDruidUseCase
import app.auth.dsp.GetConsentsDspUseCase
import app.repositories.VideoRepository
import app.repositories.GalleryRepository
import app.repositories.RelatedContentRepository
import app.repositories.BannerRepository
import app.repositories.ClubsRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.auth.dsp.DeleteFanMeDspUserUseCase
import app.auth.dsp.GetExternalIdentitiesDspUseCase
import app.auth.dsp.GetIsoCodeAuthUseCase
import app.auth.dsp.GuestUserRepositoryHolder
import app.auth.dsp.PutGuestUserUseDspCase
import app.authentication.druid.DeleteFanMeUserDruidUseCase
import app.authentication.druid.GetExternalIdentitiesDruidUseCase
import app.authentication.druid.GetLoginUrlDruidUseCase
import app.authentication.druid.GetLoginUrlDspUseCase
import app.authentication.druid.GetShowPrivacyPolicyDruid
import app.authentication.druid.GuestUserDruidUseCase
import app.authentication.druid.PostFavouritesDruidUseCase
import app.authentication.druid.PostInterestsDruidUseCase
import app.authentication.druid.PutGuestUserUseDruidCase
import app.authentication.login.LoginAlliance
import app.authentication.login.LoginDruid
import app.authentication.login.LoginDsp
import app.authentication.login.NoLogin
import app.consents2.CreateGuestUserUseCase
import app.consents2.GetBrandStylesUseCase
import app.consents2.GetBrandingsDefaultUseCase
import app.consents2.GetIsLimitAddTrackEnabled
import app.consents2.GuestAdIdShouldBeUpdatedUseCase
import app.consents2.InitSessionUseCase
import app.guest.GetLocalGuestUseCase
import app.repositories.DranoLinRepository
import app.repositories.GuestUserRepository
import app.repositories.IsoCodeRepository
import app.repositories.LocalGuestProfileStore
import usecase.dranolin.DeleteAccountDranoLinUseCase
import usecase.dranolin.SingleSignOutUserDranoLinUseCase
import androidx.datastore.preferences.SharedPreferencesMigration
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
import app.converters.toUserFromSession
import app.onboarding.mapping.toSessionData
import data.local.AuthLocalDataSourceImpl
import data.local.FanLocalDataSourceImpl
import data.local.GuestLocalDataSourceImpl
import app.converters.toEntity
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
import app.session.Language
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
    /**
     * Keeping the application context rather than an Activity lets long-lived members such as the
     * database and DataStore outlive a recreated Activity without holding on to it. The elvis
     * falls back to the given context when applicationContext is null. remoteConfig casts this
     * value to Application, so in that fallback case the given context must itself be an
     * Application for that member to build.
     */
    val context: Context = context.applicationContext ?: context

    /**
     * The declared dagger.Lazy<T> return type gives public members a public type; inferring the
     * private Single instead would not compile for a public property.
     */
    private fun <T : Any> single(create: () -> T): dagger.Lazy<T> = Single(create)

    /**
     * Adapts a Kotlin lazy to the dagger.Lazy interface, so callers that read dagger.Lazy values
     * can take these members as they are.
     */
    private class Single<T : Any>(create: () -> T) : dagger.Lazy<T> {
        // lazy without a mode is synchronized, so concurrent first get() calls wait for one run of
        // create and then share its result. If create throws, nothing is stored and the next get()
        // runs create again, so a failed build, such as the Room or DataStore setup, is retried
        // rather than cached.
        private val value by lazy(create)
        // There is no reset: once built, the object stays for the life of this component, and
        // nothing here clears or rebuilds it.
        override fun get(): T = value
    }

    // Settings, network, storage
    val config = single { settings.config() }
    /**
     * The repositories below receive this one instance as their first argument rather than each
     * building their own from the settings.
     */
    val repositoryConfig: dagger.Lazy<RepositoryConfig> = single { settings.repositoryConfig() }
    /**
     * Built from settings.language. loginManager, LoginDsp and LoginDruid receive this same object
     * rather than each building one from the string.
     */
    val language = single { Language(code = settings.language) }
    /**
     * One factory for the component; every api() call below asks it for a service interface, so
     * all services share its base URL and language. locale.Language is a different type from
     * app.session.Language above, built from the same settings.language string.
     */
    val serviceFactory = single { ServiceFactory(settings.baseUrl, locale.Language(settings.language)) }
    /**
     * Room's build() does not open the file; the database is opened on its first query, so this
     * block is cheap and any error in opening surfaces at the first DAO call. Besides the local
     * data sources, remoteConfig and patchFanMeUserUseCase take DAOs from it directly.
     */
    val database: dagger.Lazy<MakerDatabase> = single {
        Room.databaseBuilder(this.context, MakerDatabase::class.java, MakerDatabase.NAME).build()
    }
    /**
     * DataStore allows only one active instance per file in a process, and a second one over the
     * same file fails when it is read. This member must therefore stay the only place that builds
     * a DataStore for this name.
     */
    val dataStorePreferences = single {
        // the push token listener (OnTokenCompleteListener) saves into the SharedPreferences of this name
        val name = "MAKDataStorePreferences"
        // The migration copies the keys of the SharedPreferences file with this name into the
        // DataStore when the DataStore first reads its data, then clears them from the old file.
        // The DataStore's own file uses the same name string.
        DataStorePreferences(PreferenceDataStoreFactory.create(migrations = listOf(SharedPreferencesMigration(this.context, name))) {
            this.context.preferencesDataStoreFile(name)
        })
    }
    /**
     * The one Session read and written by the session-taking use cases, the login flows and the
     * local data sources' callbacks. It is built from config.get(), so requesting it also builds
     * config.
     */
    val appSession = single { Session(config.get()) }

    // Local data sources over the database; the session's guest, fan and tokens follow the stored ones.
    val guestLocalDataSource: dagger.Lazy<GuestLocalDataSource> = single {
        // Whenever the data source invokes this lambda, it calls appSession.get(), so that call
        // may be the one that first builds the session. The guest value is not nullable here, so
        // session.guest is replaced but never set to null by this path.
        GuestLocalDataSourceImpl(database.get().guestDao()) { appSession.get().guest = it.toEntity() }
    }
    val fanLocalDataSource: dagger.Lazy<FanLocalDataSource> = single {
        // Unlike the guest callback, this one takes a nullable fan: a null sets session.user to
        // null through the safe call.
        FanLocalDataSourceImpl(database.get().userDao()) { appSession.get().user = it?.toUserFromSession() }
    }
    val authLocalDataSource: dagger.Lazy<AuthLocalDataSource> = single {
        // Same pattern for auth: a null value sets session.sessionData to null, so the session
        // loses its session data whenever the source reports none.
        AuthLocalDataSourceImpl(database.get().authInfoDao()) { appSession.get().sessionData = it?.toSessionData() }
    }
    val ticketLocalDataSource: dagger.Lazy<TicketLocalDataSource> = single {
        // Unlike the other three, this callback touches no session state; it only writes a debug
        // log with the ticket id.
        TicketLocalDataSourceImpl(database.get().ticketDao()) { Logger2.d("Ticket resend stored: ${it.ticketId}") }
    }

    // The start's loads; the remote config is handed over by the start once Firebase is set up.
    val loginManager = single {
        // LoginManager gets two constructor arguments and then six properties through apply. lazy
        // stores the object only after apply has finished, so every caller of loginManager.get()
        // receives it with all six set.
        LoginManager(config.get(), guestLocalDataSource.get()).apply {
            // this@AppComponent picks the component's language member; inside apply a bare
            // language would be LoginManager's own property.
            language = this@AppComponent.language.get()
            // A new GetLocalGuestUseCase, separate from the getLocalGuestUseCase member further
            // down, though both read the same guest data source.
            getLocalGuestUseCase = GetLocalGuestUseCase(guestLocalDataSource.get())
            // Qualified for the same reason as language; getting it builds languageRepository and
            // the guest data source, and shares the one use case with any other caller of
            // saveUserLanguageUseCase.
            saveUserLanguageUseCase = this@AppComponent.saveUserLanguageUseCase.get()
            // The IsoCodeRepository is built inline and held only by this use case, so no other
            // member shares it; it still gets its service from the shared factory.
            isoCodeUseCase = GetIsoCodeAuthUseCase(appSession.get(), IsoCodeRepository(repositoryConfig.get(), api()))
            // Both brandings use cases share the single brandingsRepository and the session, so
            // building loginManager also builds brandingsRepository and its service.
            brandingsUseCase = GetBrandingsDefaultUseCase(appSession.get(), brandingsRepository.get())
            brandStylesUseCase = GetBrandStylesUseCase(appSession.get(), brandingsRepository.get())
        }
    }

    // One per launch: it stamps the launch time and adds its update listener once, not again when
    // the Activity is recreated.
    val remoteConfig = single {
        // Requesting this builds a large part of the graph at once: the DataStore, the database
        // and two of its DAOs, the guest, fan and auth data sources, and loginManager with its
        // repositories. The context is passed twice, once cast to Application; the cast throws
        // ClassCastException if the stored context is not an Application.
        FirebaseRemoteConfigRepository(
            dataStorePreferences.get(), this.context as Application, this.context, database.get().userDao(), guestLocalDataSource.get(),
            fanLocalDataSource.get(), authLocalDataSource.get(), database.get().guestDao(), loginManager.get()
        )
    }

    // Repositories
    private inline fun <reified T> api(): T = serviceFactory.get().create(T::class.java)

    /**
     * Each api() call asks serviceFactory for a service of the type the matching constructor
     * parameter expects, through the reified T, and runs create again for each argument.
     * ProfileRepository's two calls fill its two service parameters.
     */
    val profileRepository = single {
        // The only member that receives ticketLocalDataSource, and it also takes all three
        // session-writing data sources and the DataStore, so building it builds the database.
        ProfileRepository(
            repositoryConfig.get(), api(), api(), dataStorePreferences.get(), guestLocalDataSource.get(),
            fanLocalDataSource.get(), authLocalDataSource.get(), ticketLocalDataSource.get()
        )
    }
    /**
     * Serves every consents use case below for both flows, including consentsDruidRepository and
     * consentsDspRepository, which hold use cases built on it.
     */
    val consentsRepository = single { ConsentsRepository(repositoryConfig.get(), api()) }
    /**
     * Besides its service, it takes the guest, fan and auth data sources and the DataStore. The
     * Druid and Dsp privacy-policy use cases and the GetShowPrivacyPolicyDruid built inside
     * loginDruid all share this instance.
     */
    val privacyPolicyRepository = single {
        PrivacyPolicyRepository(
            repositoryConfig.get(), api(), guestLocalDataSource.get(), fanLocalDataSource.get(),
            authLocalDataSource.get(), dataStorePreferences.get()
        )
    }
    /**
     * All five notification use cases below share this one repository.
     */
    val notificationsRepository = single { NotificationsRepository(repositoryConfig.get(), api()) }
    val countryRepository = single { CountryRepository(repositoryConfig.get(), api()) }
    /**
     * Two api() calls, so the repository works over two service interfaces. It backs
     * allNewsCategoriesUseCase, contentRepository and getMagazineCategoriesUseCase.
     */
    val categoryRepository = single { CategoryRepository(repositoryConfig.get(), api(), api()) }
    /**
     * Backs the match, player, classification, games, ticketing and top-10 use cases below, and is
     * also handed out as quaviLorRepository.
     */
    val footballRepository = single { FootballRepository(repositoryConfig.get(), api()) }
    /**
     * Backs the page, page-preview, layout, layout-by-id and social-network use cases.
     */
    val configRepository = single { ConfigRepository(repositoryConfig.get(), api()) }
    val pageRepository = single { PageRepository(repositoryConfig.get(), api()) }
    /**
     * Also takes the guest data source. Through saveUserLanguageUseCase it is built whenever
     * loginManager is, and getAppLanguagesUseCase shares it.
     */
    val languageRepository = single { LanguageRepository(repositoryConfig.get(), api(), guestLocalDataSource.get()) }
    /**
     * The repository instance itself; newsRepository wraps this same object, and the news detail,
     * next, related and latest use cases read it.
     */
    val newsContentRepository = single { NewsRepository(repositoryConfig.get(), api()) }
    /**
     * Two api() calls, so reactions are read and posted over two service interfaces.
     */
    val reactionsRepository = single { ReactionsRepository(repositoryConfig.get(), api(), api()) }
    val deeplinkRepository = single { DeeplinkRepository(repositoryConfig.get(), api()) }
    val brandingsRepository = single { BrandingsRepository(repositoryConfig.get(), api()) }
    /**
     * faqsRepository holds a VenueRepository; getVenuesUseCase and getVenueUseCase both read it.
     */
    val faqsRepository = single { VenueRepository(repositoryConfig.get(), api()) }
    /**
     * Wraps the same NewsRepository instance as newsContentRepository, so both members reach one
     * repository object.
     */
    val newsRepository = single { NewsRepositoryHolder(newsContentRepository.get()) }
    /**
     * Wraps the shared profileRepository instance rather than building a second one.
     */
    val fanMeUserRepository = single { FanMeUserRepositoryHolder(profileRepository.get()) }

    // Use cases: pages, football, content
    val getPageUseCase = single { GetPageUseCase(configRepository.get()) }
    /**
     * Shares configRepository with the page and layout use cases, so all three reach one service
     * instance.
     */
    val getPagePreviewUseCase = single { GetPagePreviewUseCase(configRepository.get()) }
    val getLayoutsUseCase = single { GetLayoutsUseCase(configRepository.get()) }
    val getHiddenPageUseCase = single { GetHiddenPageUseCase(pageRepository.get()) }
    val getBrandingsByIdUseCase = single { GetBrandingsByIdUseCase(brandingsRepository.get()) }
    val getSourceUseCase = single { GetSourceUseCase(footballRepository.get()) }
    val calendarUseCase = single { CalendarUseCase(footballRepository.get()) }
    /**
     * A UseCaseHolder over the category repository, one of three members built on it.
     */
    val allNewsCategoriesUseCase = single { UseCaseHolder(categoryRepository.get()) }
    /**
     * Shared with loginManager, whichever asks for it first builds it.
     */
    val saveUserLanguageUseCase = single { SaveUserLanguageUseCase(languageRepository.get()) }
    val getReactionsUseCase = single { GetReactionsUseCase(reactionsRepository.get()) }
    /**
     * This and postUserReactionUseCase take the session as well as the repository, unlike
     * getReactionsUseCase.
     */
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
    /**
     * Works on the guest data source, so any guest that source reports reaches session.guest
     * through its callback.
     */
    val saveLimitAddTrackUseCase = single { SaveLimitAddTrackUseCase(guestLocalDataSource.get()) }
    /**
     * Requesting it also builds loginManager; loginDruid receives this same instance.
     */
    val deleteDruidRefreshTokenUseCase = single {
        DeleteDruidRefreshTokenUseCase(loginManager.get(), appSession.get(), profileRepository.get())
    }
    val convertFanToProspectUseCase = single { ConvertFanToProspectUseCase(profileRepository.get()) }
    val getDruidFanMeUserUseCase = single { GetDruidFanMeUserUseCase(profileRepository.get()) }
    val getTokenProspectUserUseCase = single { GetTokenProspectUserUseCase(profileRepository.get()) }
    val getProfileDruidDspUseCase = single { GetProfileDruidDspUseCase(profileRepository.get()) }
    val getPrivacyPolicyDruidUseCase = single { GetPrivacyPolicyDruidUseCase(privacyPolicyRepository.get()) }
    val updatePrivacyPolicyUseCase = single { UpdatePrivacyPolicyUseCase(privacyPolicyRepository.get()) }
    /**
     * getProspectConsentsUseCase, getGuestConsentsDruidUseCase and putProspectUseCase are handed
     * to loginDruid as these instances.
     */
    val getProspectConsentsUseCase = single { GetProspectConsentsUseCase(consentsRepository.get()) }
    val getGuestConsentsDruidUseCase = single { GetGuestConsentsDruidUseCase(consentsRepository.get()) }
    val putProspectUseCase = single { PutProspectUseCase(consentsRepository.get()) }
    /**
     * The Dsp consents use cases below are handed to loginDsp as these same instances.
     */
    val getGuestConsentsDspUseCase = single { GetGuestConsentsDspUseCase(consentsRepository.get()) }
    val getFanMeConsentsDspUseCase = single { GetFanMeConsentsDspUseCase(consentsRepository.get()) }
    val putFanMeConsentsDspUseCase = single { PutFanMeConsentsDspUseCase(consentsRepository.get()) }
    val getPrivacyPolicyDspUseCase = single { GetPrivacyPolicyDspUseCase(privacyPolicyRepository.get()) }
    /**
     * loginDsp receives this instance, whereas loginDruid builds its own GetShowPrivacyPolicyDruid
     * over the same privacy-policy repository.
     */
    val getShowPrivacyPolicyDsp = single { GetShowPrivacyPolicyDsp(privacyPolicyRepository.get()) }
    val getTokenUserDspUseCase = single { GetTokenUserDspUseCase(profileRepository.get()) }
    val postFavouritesDspUseCase = single { PostFavouritesDspUseCase(profileRepository.get()) }
    val postInterestsDspUseCase = single { PostInterestsDspUseCase(profileRepository.get()) }
    /**
     * loginDsp and loginDruid both receive this same instance.
     */
    val getFavouritesDspUseCase = single { GetFavouritesDspUseCase(profileRepository.get()) }
    val getCountriesUseCase = single { GetCountriesUseCase(profileRepository.get()) }
    val getWelcomeUseCase = single { GetWelcomeUseCase(profileRepository.get()) }
    val getInterestsUseCase = single { GetInterestsUseCase(profileRepository.get()) }
    val getStaticInterestsUseCase = single { GetStaticInterestsUseCase(profileRepository.get()) }

    // Use cases: digital passes and tickets
    val getDigitalPassesUseCase = single { RalriVelDataSourceHolder(appSession.get(), profileRepository.get()) }
    /**
     * The pass and ticket use cases from here down take the session and profileRepository, except
     * getCountriesDPUseCase, which reads countryRepository, and the two local-ticket ones, which
     * take no session.
     */
    val getRalriVelByIdUseCase = single { GetRalriVelByIdUseCase(appSession.get(), profileRepository.get()) }
    val newRalriVelUseCase = single { NewRalriVelUseCase(appSession.get(), profileRepository.get()) }
    val deleteRalriVelUseCase = single { DeleteRalriVelUseCase(appSession.get(), profileRepository.get()) }
    val editRalriVelUseCase = single { EditRalriVelUseCase(appSession.get(), profileRepository.get()) }
    val downloadRalriVelUseCase = single { DownloadRalriVelUseCase(appSession.get(), profileRepository.get()) }
    val getRalriVelPersonalDataByIdUseCase = single {
        GetRalriVelPersonalDataByIdUseCase(appSession.get(), profileRepository.get())
    }
    val editRalriVelPersonalDataUseCase = single { EditRalriVelPersonalDataUseCase(appSession.get(), profileRepository.get()) }
    /**
     * The only pass use case over countryRepository rather than profileRepository.
     */
    val getCountriesDPUseCase = single { GetCountriesDPUseCase(appSession.get(), countryRepository.get()) }
    val getStreetTypesUseCase = single { GetStreetTypesUseCase(appSession.get(), profileRepository.get()) }
    val getRalriVelTicketsUseCase = single { GetRalriVelTicketsUseCase(appSession.get(), profileRepository.get()) }
    val getRalriVelTicketUseCase = single { GetRalriVelTicketUseCase(appSession.get(), profileRepository.get()) }
    val bookTicketUseCase = single { BookTicketUseCase(appSession.get(), profileRepository.get()) }
    val giveTicketUseCase = single { GiveTicketUseCase(appSession.get(), profileRepository.get()) }
    val recoverTicketUseCase = single { RecoverTicketUseCase(appSession.get(), profileRepository.get()) }
    val resendEmailBookTicketUseCase = single { ResendEmailBookTicketUseCase(appSession.get(), profileRepository.get()) }
    val getTicketUseCase = single { GetTicketUseCase(appSession.get(), profileRepository.get()) }
    /**
     * No session here: the local-ticket use cases take only profileRepository, which is the member
     * holding ticketLocalDataSource.
     */
    val getLocalTicketUseCase = single { GetLocalTicketUseCase(profileRepository.get()) }
    val createLocalTicketUseCase = single { CreateLocalTicketUseCase(profileRepository.get()) }
    /**
     * getProductsUseCase is the only member built on this repository.
     */
    val productRepository = single { ProductRepository(repositoryConfig.get(), api()) }
    val getProductsUseCase = single { GetProductsUseCase(productRepository.get()) }

    // What the view-model factory reads, under its names
    val videoRepository = single { VideoRepository(repositoryConfig.get(), api()) }
    /**
     * internal limits the gallery repository and the gallery use cases built on it to this module.
     */
    internal val galleryRepository = single { GalleryRepository(repositoryConfig.get(), api()) }
    val relatedContentRepository = single { RelatedContentRepository(repositoryConfig.get(), api()) }
    val clubsRepository = single { ClubsRepository(repositoryConfig.get(), api()) }
    /**
     * Holds a GetTabsCategoriesUseCase over the shared category repository.
     */
    val contentRepository = single { GetTabsCategoriesUseCase(categoryRepository.get()) }
    val getAllVideosUseCase = single { GetPagedVideosByCategory(videoRepository.get()) }
    /**
     * The BannerRepository is built inline, so only this use case holds it.
     */
    val getBannerUseCase = single { GetBannerUseCase(BannerRepository(repositoryConfig.get(), api())) }
    val getClassificationCompetitionUseCase = single { GetClassificationCompetitionUseCase(footballRepository.get()) }
    val getClassificationUseCase = single { GetClassificationUseCase(footballRepository.get()) }
    val getCompetitionSkeletonCarouselUseCase = single { GetCompetitionSkeletonCarouselUseCase(clubsRepository.get()) }
    val getDeeplinkGeneratorUseCase = single { GetDeeplinkGeneratorUseCase(deeplinkRepository.get()) }
    val getDetailPlayerUseCase = single { GetDetailPlayerUseCase(footballRepository.get()) }
    val getStatsPlayerUseCase = single { GetStatsPlayerUseCase(footballRepository.get()) }
    val getEventsMatchUseCase = single { GetEventsMatchUseCase(footballRepository.get()) }
    val getCommentsMatchUseCase = single { GetCommentsMatchUseCase(footballRepository.get()) }
    val getMatchUseCase = single { GetMatchUseCase(footballRepository.get()) }
    val getTeamLineupUseCase = single { GetTeamLineupUseCase(footballRepository.get()) }
    val getTicketingUseCase = single { GetTicketingUseCase(footballRepository.get()) }
    val recentlyPlayedUseCase = single { GetRecentlyPlayedGamesUseCase(footballRepository.get()) }
    val statsSingleUseCase = single { StatsSingleUseCase(footballRepository.get()) }
    val teamInfoUseCase = single { TeamInfoUseCase(clubsRepository.get()) }
    internal val getGalleryDetailUseCase = single { GetGalleryDetailUseCase(galleryRepository.get()) }
    internal val getRelatedGalleries = single { GetRelatedGalleries(galleryRepository.get()) }
    val getMetadatasUseCase = single { GetMetadatasUseCase(relatedContentRepository.get()) }
    val getNewsDetail = single { GetNewsDetail(newsContentRepository.get()) }
    val getNextNews = single { GetNextNews(newsContentRepository.get()) }
    val getRelatedNewsByCategory = single { GetRelatedNewsByCategory(newsContentRepository.get()) }
    val getVideoDetailUseCase = single { GetVideoDetail(videoRepository.get()) }
    val getNextVideoUseCase = single { GetNextVideo(videoRepository.get()) }
    val getRelatedVideosByCategoryUseCase = single { GetRelatedVideosByCategory(videoRepository.get()) }
    /**
     * This and getUserTypeUseCase read only the session; predictionsUserUseCase returns the
     * user-type wrapper.
     */
    val getUserIdUseCase = single { GetUserIdUseCase(appSession.get()) }
    val getUserTypeUseCase = single { GetUserTypeUseCase(appSession.get()) }
    val getVenuesUseCase = single { GetVenuesListUseCase(faqsRepository.get()) }
    /**
     * Separate from the instance loginManager builds for itself, though both read the same guest
     * data source.
     */
    val getLocalGuestUseCase = single { GetLocalGuestUseCase(guestLocalDataSource.get()) }
    val getLocalAuthRepository = single { GetLocalAuthRepository(authLocalDataSource.get()) }
    /**
     * Takes the session and profileRepository, so its work goes through the same session object
     * the data-source callbacks write.
     */
    val initSessionUseCase = single { InitSessionUseCase(appSession.get(), profileRepository.get()) }
    val consentsDruidRepository = single { GetConsentsDruidUseCase(consentsRepository.get()) }
    val consentsDspRepository = single { GetConsentsDspUseCase(consentsRepository.get()) }
    /**
     * Separate from the PutGuestUserUseDruidCase that loginDruid builds for itself; both work over
     * guestUserRepository, declared further down, which is fine since the block runs only at
     * get().
     */
    val putGuestDruidUseCase = single { PutGuestUserUseDruidCase(guestUserRepository.get()) }
    /**
     * Separate from the putGuest object built inside loginDsp.
     */
    val putGuestUserUseCase = single { PutGuestUserUseDspCase(guestUserRepository.get()) }
    /**
     * This and deleteFanMeDspUseCase are separate from the delete use cases built inside
     * loginDruid and loginDsp.
     */
    val deleteFanMeDruidUseCase = single { DeleteFanMeUserDruidUseCase(profileRepository.get()) }
    val deleteFanMeDspUseCase = single { DeleteFanMeDspUserUseCase(profileRepository.get()) }
    /**
     * Not the same use case as getIsLimitAddTrackEnabled below; both read guestUserRepository.
     */
    val getIsLimitAddTrackEnabledChangeUseCase = single { GetIsLimitAddTrackEnabledChange(guestUserRepository.get()) }
    /**
     * Dispatchers.IO is one shared object, so the wrapper adds only the dagger.Lazy type.
     */
    val dispatcherProvider = single { Dispatchers.IO }

    // The four login flows, as AppViewModel hands them to the manager
    val guestUserRepository = single {
        // The LocalGuestProfileStore is built inline over the same guest data source and DataStore
        // that are also passed directly, so both paths reach one DataStore instance.
        GuestUserRepository(
            repositoryConfig.get(), api(), LocalGuestProfileStore(guestLocalDataSource.get(), dataStorePreferences.get()),
            guestLocalDataSource.get(), dataStorePreferences.get()
        )
    }
    /**
     * Takes the DataStore and the three session-writing data sources; loginAlliance and the
     * DranoLin use cases share it.
     */
    val dranoLinRepository = single {
        DranoLinRepository(
            repositoryConfig.get(), api(), dataStorePreferences.get(), guestLocalDataSource.get(),
            fanLocalDataSource.get(), authLocalDataSource.get()
        )
    }
    /**
     * getIsLimitAddTrackEnabled and guestAdIdShouldBeUpdatedUseCase are passed to both loginDsp
     * and loginDruid as these same instances.
     */
    val getIsLimitAddTrackEnabled = single { GetIsLimitAddTrackEnabled(guestUserRepository.get()) }
    val guestAdIdShouldBeUpdatedUseCase = single { GuestAdIdShouldBeUpdatedUseCase(guestUserRepository.get()) }
    /**
     * A CreateGuestUserUseCase, shared by loginAlliance and noLogin.
     */
    val getGuestUseCase = single { CreateGuestUserUseCase(guestUserRepository.get()) }
    val loginDsp = single {
        // One PutGuestUserUseDspCase is built and passed in two parameter positions, so both roles
        // in LoginDsp use the same object; it is separate from the putGuestUserUseCase member.
        val putGuest = PutGuestUserUseDspCase(guestUserRepository.get())
        // profileRepository is passed as the dagger.Lazy itself, not its value, so LoginDsp
        // resolves it on its own; the other arguments are resolved here, which builds
        // loginManager, guestUserRepository and the profile, consents and privacy-policy
        // repositories. GetLoginUrlDspUseCase, GetExternalIdentitiesDspUseCase and
        // DeleteFanMeDspUserUseCase are new instances for this flow.
        LoginDsp(
            loginManager.get(), GetLoginUrlDspUseCase(profileRepository.get()), GuestUserRepositoryHolder(guestUserRepository.get()),
            getShowPrivacyPolicyDsp.get(), GetExternalIdentitiesDspUseCase(profileRepository.get()),
            guestAdIdShouldBeUpdatedUseCase.get(), putGuest, getIsLimitAddTrackEnabled.get(), putGuest,
            getGuestConsentsDspUseCase.get(), getFanMeConsentsDspUseCase.get(), DeleteFanMeDspUserUseCase(profileRepository.get()),
            putFanMeConsentsDspUseCase.get(), getFavouritesDspUseCase.get(), postFavouritesDspUseCase.get(),
            postInterestsDspUseCase.get(), profileRepository, appSession.get(), language.get()
        )
    }
    val loginDruid = single {
        // Built the same way as loginDsp: profileRepository goes in as the dagger.Lazy, while
        // GetShowPrivacyPolicyDruid, PutGuestUserUseDruidCase, GuestUserDruidUseCase and the Druid
        // favourites and interests use cases are new instances for this flow.
        LoginDruid(
            loginManager.get(), GetLoginUrlDruidUseCase(profileRepository.get()), GetShowPrivacyPolicyDruid(privacyPolicyRepository.get()),
            GetExternalIdentitiesDruidUseCase(profileRepository.get()), getIsLimitAddTrackEnabled.get(),
            PutGuestUserUseDruidCase(guestUserRepository.get()), guestAdIdShouldBeUpdatedUseCase.get(), profileRepository,
            deleteDruidRefreshTokenUseCase.get(), getGuestConsentsDruidUseCase.get(), getProspectConsentsUseCase.get(),
            DeleteFanMeUserDruidUseCase(profileRepository.get()), putProspectUseCase.get(), GuestUserDruidUseCase(guestUserRepository.get()),
            getFavouritesDspUseCase.get(), PostFavouritesDruidUseCase(profileRepository.get()),
            PostInterestsDruidUseCase(profileRepository.get()), appSession.get(), language.get()
        )
    }
    val loginAlliance = single {
        // dranoLinRepository goes in as the dagger.Lazy and is also resolved for the two inline
        // use cases, so a later get() inside LoginAlliance returns that same repository. These two
        // use cases are separate from the members of the same types further down.
        LoginAlliance(
            loginManager.get(), getGuestUseCase.get(), dranoLinRepository,
            SingleSignOutUserDranoLinUseCase(dranoLinRepository.get()), DeleteAccountDranoLinUseCase(dranoLinRepository.get()),
            appSession.get()
        )
    }
    /**
     * Needs only the guest-creating use case and the session; unlike the other three flows, it
     * takes no loginManager.
     */
    val noLogin = single { NoLogin(getGuestUseCase.get(), appSession.get()) }
    // Football
    val getEditionsCurrentUseCase = single { classification.usecase.GetEditionsCurrentUseCase(footballRepository.get()) }
    // Shell: the bottom navigation bar's entries (MoreNavigationViewModel)
    internal val navigationUseCase = single { app.navigation3.NavigationUseCase(app.repositories.NavBarRepository(repositoryConfig.get(), api())) }
    // Search
    val searchRepository = single { search3.SearchRepository(repositoryConfig.get(), api()) }
    // More
    val getSocialNetworksUseCase = single { domain.usecases.GetSocialNetworksUseCase(configRepository.get()) }
    /**
     * Also takes loginManager, so requesting it builds loginManager if nothing else has.
     */
    val getAppLanguagesUseCase = single { domain.usecases.GetAppLanguagesUseCase(languageRepository.get(), loginManager.get()) }
    val sponsorsRepository = single { app.repositories.SponsorsRepository(repositoryConfig.get(), api()) }
    val getSponsorsByFormatUseCase = single { app.consents2.GetSponsorsByFormatUseCase(sponsorsRepository.get()) }
    // Profile: the profile screen's view model (ProfileViewModel)
    val patchFanMeUserUseCase = single { app.auth.dsp.PatchFanMeUserUseCase(appSession.get(), profileRepository.get(), database.get().userDao()) }
    val postFanMeAvatarUseCase = single { app.auth.dsp.PostFanMeAvatarUseCase(appSession.get(), profileRepository.get()) }
    /**
     * This and deleteAccountDranoLinUseCase are separate from the instances built inside
     * loginAlliance.
     */
    val singleSignOutUserDranoLinUseCase = single { SingleSignOutUserDranoLinUseCase(dranoLinRepository.get()) }
    val deleteAccountDranoLinUseCase = single { DeleteAccountDranoLinUseCase(dranoLinRepository.get()) }
    // DranoLin account portal (DranoLinAccountViewModel)
    val getUserDranoLinUseCase = single { usecase.dranolin.GetUserDranoLinUseCase(dranoLinRepository.get()) }
    // Football: predictions (PredictionsViewModel, PredictionsMatchViewModel)
    val predictionsRepository = single { app.repositories.PredictionsRepository(repositoryConfig.get(), api()) }
    val getActivePredictionsHomeUseCase = single { predictions.GetActivePredictionsHomeUseCase(predictionsRepository.get()) }
    /**
     * Shares predictionsRepository with the home and detail use cases and also takes the session;
     * predictionsStatsUseCase is built on this instance.
     */
    val predictionsListUseCase = single { predictions.PredictionsListUseCase(appSession.get(), predictionsRepository.get()) }
    // More tab (MoreViewModel): the menu items under the nav bar's entry holding children (route
    // "more"), a new list for each view model, filled when the layout service answers; the local fan.
    val moreProfileItemsList = dagger.Lazy {
        // Unlike the single members, this dagger.Lazy runs its block on every get(): each call
        // returns a new, empty snapshot-state list and starts a coroutine that fills it. Callers
        // receive the list before any item arrives, and Compose readers of the list recompose as
        // items are added.
        androidx.compose.runtime.mutableStateListOf<navbar.NavBarItem>().also { items ->
            kotlinx.coroutines.MainScope().launch {
                // MainScope runs on the main dispatcher, so the list is changed on the main
                // thread. get() builds the navigation use case and its repository on first use,
                // and the second pair of parentheses calls the use case itself.
                val entries = navigationUseCase.get()()
                // A result other than Either.Right leaves the list empty, with no retry here.
                // Entries with route "more" append their children in order: two such entries with
                // 3 and 2 children give 5 items, and null children add none through orEmpty.
                if (entries is either.Either.Right) entries.value.filter { it.route == "more" }.forEach { items.addAll(it.navBarItem.children.orEmpty()) }
            }
        }
    }
    /**
     * Reads fanLocalDataSource, the same source whose callback keeps session.user in step.
     */
    val getLocalFanUseCase = single { app.user.GetLocalFanUseCase(fanLocalDataSource.get()) }
    /**
     * A getter returning the getSponsorsByFormatUseCase wrapper, so both names yield the same
     * instance and no second one is built.
     */
    val getSponsorsUserUseCase get() = getSponsorsByFormatUseCase
    // Club services (favourites): the favourite team, player and interests view models
    val getTeamsUseCase = single { domain.usecases.GetTeamsUseCase(footballRepository.get()) }
    /**
     * getTeamsUseCase and getSquadUseCase share footballRepository.
     */
    val getSquadUseCase = single { domain.usecases.GetSquadUseCase(footballRepository.get()) }
    // Page engine: the layout screen (LayoutGenericViewModel)
    val getLayoutDataUseCase = single { domain.usecases.GetLayoutByIdUseCase(configRepository.get()) }
    /**
     * Shares faqsRepository with getVenuesUseCase.
     */
    val getVenueUseCase = single { app.consents2.GetVenueUseCase(faqsRepository.get()) }
    // Matches: the games, current gameweek and ticketing modules (GamesViewModel,
    // CurrentGameweekViewModel, TicketingViewModel)
    val gamesUseCase = single { games.GetGamesByModuleUseCase(footballRepository.get()) }
    val getMatchesCurrentGameweekUseCase = single { domain.matches.GetMatchesCurrentGameweekUseCase(footballRepository.get()) }
    /**
     * Like the games and gameweek use cases above it, built on footballRepository.
     */
    val getGamesWithTicketsUseCase = single { ticketing.GetGamesWitTicketsUseCase(footballRepository.get()) }
    // Club (page modules): the form module (FormViewModel)
    val formRepository = single { app.repositories.FormRepository(repositoryConfig.get(), api(), api()) }
    /**
     * A second wrapper around the same FormRepository object: get() on either name returns the
     * instance built by formRepository.
     */
    val fileUploadApi = single { formRepository.get() }
    // the predictions modules (PredictionsHomeViewModel); the user use case is the user-type one
    val predictionsStatsUseCase = single { predictions.PredictionsStatsUseCase(predictionsListUseCase.get()) }
    /**
     * Shares predictionsRepository with the list and home use cases.
     */
    val predictionsDetailUseCase = single { predictions.PredictionsDetailUseCase(predictionsRepository.get()) }
    /**
     * Returns the getUserTypeUseCase wrapper, so both names yield one instance.
     */
    val predictionsUserUseCase get() = getUserTypeUseCase
    // Content (page modules): the hero module (HeroViewModel)
    val heroRepository = single { app.repositories.HeroRepository(repositoryConfig.get(), api()) }
    /**
     * heroRepository is used only by this use case.
     */
    val getHeroConfigUseCase = single { app.hero.domain.GetHeroConfigUseCase(heroRepository.get()) }
    // the latest-news module (LatestNewsViewModel)
    val getLatestNews = single { news.GetLatestNews(newsContentRepository.get()) }
    // the latest-video and latest-gallery modules (VideoViewModel, GalleryViewModel)
    val videoUseCase = single { app.video.usecase.GetLatestVideos(videoRepository.get()) }
    /**
     * internal, like the other gallery members built on galleryRepository.
     */
    internal val galleryUseCase = single { app.gallery.domain.GetLatestGalleries(galleryRepository.get()) }
    // the clubs modules (CompetitionTeamsViewModel): the current edition and the competition's teams
    val getCompetitionEditionsCurrentUseCase get() = getEditionsCurrentUseCase
    /**
     * Also returned under the name teamsByCompetitionUseCase.
     */
    val getCompetitionTeamsUseCase = single { app.usecase.clubs.TeamsByCompetitionUseCase(clubsRepository.get()) }
    // Content (page modules): the galleries list (VelraRexViewModel; its tabs use case is contentRepository)
    internal val galleryListUseCase = single { app.gallery.domain.GetPagedGalleriesByCategory(galleryRepository.get()) }
    // the magazines modules (PrimaryAndSecondaryViewModel: the list's pages and categories, the row)
    val magazineRepository = single { app.repositories.MagazineRepository(repositoryConfig.get(), api()) }
    /**
     * This and secondaryUseCase share magazineRepository, while the categories come from the
     * shared category repository.
     */
    val primaryUseCase = single { app.magazine.GetMagazines(magazineRepository.get()) }
    val getMagazineCategoriesUseCase = single { app.consents2.GetMagazineCategoriesUseCase(categoryRepository.get()) }
    val secondaryUseCase = single { app.magazine.GetRowMagazines(magazineRepository.get()) }
    // the slider widget (SliderViewModel; its news, video and gallery use cases are the latest modules' above)
    val getSlidersUseCase = single { app.slider.GetCustomCollectionCTASliderUseCase() }
    // Football (page modules): the top-10 modules (Top10ViewModel): the edition's player rankings, and
    // the current edition when the preset names none
    val getMatchesFootballLiveUseCase = single { top10.GetTop10PlayersUseCase(footballRepository.get()) }
    /**
     * Returns the getEditionsCurrentUseCase wrapper; with getCompetitionEditionsCurrentUseCase and
     * the allPlayersUseCase block, one edition use case instance is reached under several names.
     */
    val getCompetitionEditionsCarouselUseCase get() = getEditionsCurrentUseCase
    // the next-events module (NextEventsViewModel): the events of the club's sites
    val getNextEventsUseCase = single { app.events.GetNextEventsUseCase(app.repositories.EventsRepository(repositoryConfig.get(), api())) }
    // the competition's current-gameweek module (DalnoToViewModel): the gameweek's games by edition;
    // the live-data (QuaviLor) calls are the football repository's
    val gamesCarouselByEditionUseCase = single { app.usecase.clubs.GamesCarouselByEditionUseCase(clubsRepository.get()) }
    /**
     * Returns the footballRepository wrapper, so the live-data calls go through the one football
     * repository instance.
     */
    val quaviLorRepository get() = footballRepository
    // the competition matches list (CalendarMatchesViewModel): the competition's or edition's skeleton, a gameweek's games
    val getCompetitionSkeletonUseCase = single { app.usecase.clubs.GetCompetitionSkeletonUseCase(clubsRepository.get()) }
    /**
     * The competition and edition skeleton use cases and the gameweek games use case all share
     * clubsRepository.
     */
    val getEditionSkeletonUseCase = single { app.usecase.clubs.GetEditionSkeletonUseCase(clubsRepository.get()) }
    /**
     * Reads a gameweek's games by edition from the same clubsRepository as the carousel use case.
     */
    val getGamesByEditionUseCase = single { app.usecase.clubs.GetGamesByEditionUseCase(clubsRepository.get()) }
    // Club services (page modules): the shop module (ShopInfoViewModel's SessionStore reads the shop's articles)
    val shopSessionSource = single { app.repositories.ShopRepository(repositoryConfig.get(), api()) }
    // the fan directory module (FanDirectoryViewModel): the fan clubs, paged through the miscellaneous service
    val miscellaneousRepository = single { app.repositories.MiscellaneousRepository(repositoryConfig.get(), api()) }
    // Players and stats (page modules): the players module and list (AllPlayersViewModel)
    val allPlayersUseCase = single { allplayers.AllPlayersUseCase(getEditionsCurrentUseCase.get(), players.GetTeamSquadUseCase(footballRepository.get())) }
    // the competition players list (CompetitionPlayersViewModel): its pages of players; the squad, a player's
    // stats and the competition's teams for its search and filters
    val getCompetitionPlayersByCategoryUseCase = single { players.GetCompetitionPlayersUseCase(footballRepository.get()) }
    /**
     * A separate GetTeamSquadUseCase from the one built inside allPlayersUseCase, both over
     * footballRepository.
     */
    val getCompetitionSquadUseCase = single { players.GetTeamSquadUseCase(footballRepository.get()) }
    /**
     * Returns the getStatsPlayerUseCase wrapper, so both names yield one instance.
     */
    val getCompetitionStatsUseCase get() = getStatsPlayerUseCase
    /**
     * Returns the getCompetitionTeamsUseCase wrapper, so both names yield one instance.
     */
    val teamsByCompetitionUseCase get() = getCompetitionTeamsUseCase
}
