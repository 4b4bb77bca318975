/*
 * Exercises LoginManager with the DSP, Druid, Alliance and no-login flows through their initial
 * set-up and start-destination choices, and also covers LoginInitSetup, the Druid route helper and
 * AppViewModel's wiring. Each test builds a LoginManager from testConfig with a login-type string,
 * assigns the matching flow object and seeds the in-memory guest or auth row. It then checks the
 * flags the set-up leaves on the manager. The set-up calls suspend and run under runBlocking; the
 * view-model test instead pumps the main looper until a preference write lands.
 */
package app.authentication

import androidx.navigation.NavHostController
import androidx.navigation.compose.ComposeNavigator
import androidx.navigation.compose.composable
import androidx.navigation.createGraph
import androidx.test.core.app.ApplicationProvider
import app.auth.dsp.GetFavouritesDspUseCase
import app.auth.dsp.GetIsoCodeAuthUseCase
import app.authentication.druid.DeleteDruidRefreshTokenUseCase
import app.authentication.druid.DeleteFanMeUserDruidUseCase
import app.authentication.druid.GetExternalIdentitiesDruidUseCase
import app.authentication.druid.GetGuestConsentsDruidUseCase
import app.authentication.druid.GetLoginUrlDruidUseCase
import app.authentication.druid.GetProspectConsentsUseCase
import app.authentication.druid.GetShowPrivacyPolicyDruid
import app.authentication.druid.GuestUserDruidUseCase
import app.authentication.druid.PostFavouritesDruidUseCase
import app.authentication.druid.PostInterestsDruidUseCase
import app.authentication.druid.PutGuestUserUseDruidCase
import app.authentication.druid.PutProspectUseCase
import app.authentication.login.LoginAlliance
import app.authentication.login.LoginDruid
import app.authentication.login.LoginDsp
import app.authentication.login.LoginInitSetup
import app.authentication.login.LoginManager
import app.authentication.login.NoLogin
import app.config.Environment
import app.consents2.CreateGuestUserUseCase
import app.consents2.GetBrandStylesUseCase
import app.consents2.GetBrandingsDefaultUseCase
import app.consents2.GetIsLimitAddTrackEnabled
import app.consents2.GuestAdIdShouldBeUpdatedUseCase
import app.db.entity.GuestTable
import app.onboarding.model.ContactInfo
import app.onboarding.model.SessionData
import either.Either
import app.guest.GetLocalGuestUseCase
import app.navigation.navigateToBoolRoute
import app.repositories.BrandingsRepository
import app.repositories.ClubBackendRule
import app.repositories.DranoLinRepository
import app.repositories.IsoCodeRepository
import app.repositories.LanguageRepository
import app.session.Language
import app.session.Session
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import corners.LargeCornerRadius
import domain.usecases.SaveUserLanguageUseCase
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf
import android.os.Looper
import app.ui.AppViewModel
import app.db.entity.AuthInfoTable
import app.consents2.InitSessionUseCase
import app.notifications.usecase.PutNotificationsEnabledUseCase
import app.repositories.NotificationsRepository
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import shadows.MediumShadow

@RunWith(RobolectricTestRunner::class)
class LoginFlowsSetupTest {
    @get:Rule val stub = ClubBackendRule()
    private val app by lazy { LoginFixtures(stub) }

    /**
     * Uses the fixtures' DSP flow; druid below is assembled here with the same arguments, in the
     * same order, as LoginFixtures.druid.
     */
    private fun dsp(manager: LoginManager, session: Session) = app.dsp(manager, session)

    private fun druid(manager: LoginManager, session: Session) = LoginDruid(
        manager, GetLoginUrlDruidUseCase(app.profiles), GetShowPrivacyPolicyDruid(app.privacy),
        GetExternalIdentitiesDruidUseCase(app.profiles), GetIsLimitAddTrackEnabled(app.guests),
        PutGuestUserUseDruidCase(app.guests), GuestAdIdShouldBeUpdatedUseCase(app.guests), { app.profiles },
        DeleteDruidRefreshTokenUseCase(manager, session, app.profiles), GetGuestConsentsDruidUseCase(app.consents),
        GetProspectConsentsUseCase(app.consents), DeleteFanMeUserDruidUseCase(app.profiles),
        PutProspectUseCase(app.consents), GuestUserDruidUseCase(app.guests), GetFavouritesDspUseCase(app.profiles),
        PostFavouritesDruidUseCase(app.profiles), PostInterestsDruidUseCase(app.profiles), session,
        Language(code = "es"),
    )

    /**
     * The DranoLin repository shares the fixtures' preferences and guest, fan and auth rows, so
     * the Alliance flow's writes show up in app.guest. The lambda hands out that same instance on
     * every call.
     */
    private fun alliance(manager: LoginManager, session: Session): LoginAlliance {
        val dranoLin = DranoLinRepository(stub.config, stub.api(), app.preferences, app.guest, app.fan, app.auth)
        return LoginAlliance(
            manager, CreateGuestUserUseCase(app.guests), { dranoLin },
            usecase.dranolin.SingleSignOutUserDranoLinUseCase(dranoLin),
            usecase.dranolin.DeleteAccountDranoLinUseCase(dranoLin), session,
        )
    }

    @Test
    fun dspSetUpFetchesTheLoginUrlTheAttIdentityAndWhetherThePolicyIsRead() = runBlocking {
        val config = testConfig("LoginDsp")
        val manager = LoginManager(config, app.guest)
        manager.loginDsp = dsp(manager, Session(config))
        // For guest-1, version 2.1 is the one the privacy check treats as current (see
        // LoginUseCasesTest), which is what makes isPrivacyPolicyRead true below.
        app.guest.row = GuestTable(uuid = "guest-1", majorVersionPrivacyPolicy = 2, minorVersionPrivacyPolicy = 1)

        val shown = MutableStateFlow(false)
        // initialSetup returns true and sets the passed flag; the same flag is later passed into
        // getStartDestination.
        assertTrue(manager.currentFlow().initialSetup(shown))
        assertTrue(shown.value)
        assertTrue(manager.loginUrlAvailable)
        assertTrue(manager.isPrivacyPolicyRead)
        // The ATT identity is fetched during set-up and kept on the manager for later reads.
        assertEquals("att-token-1", manager.getExternalIdentityId())
        // a read policy starts at main once the fan's profile is set up, else at the policy
        assertEquals("main", manager.currentFlow().getStartDestination(true, null, true, null, true, shown))
        // Only the first argument differs from the main case above; with it false, the start is
        // the policy screen.
        assertEquals("privacyPolicy", manager.currentFlow().getStartDestination(false, null, true, null, true, shown))
    }

    @Test
    fun druidSetUpAsksForTheLoginOnceThePolicyIsRead() = runBlocking {
        val config = testConfig("LoginDruid")
        val manager = LoginManager(config, app.guest)
        val session = Session(config)
        manager.loginDruid = druid(manager, session)
        app.guest.row = GuestTable(uuid = "guest-1", majorVersionPrivacyPolicy = 2, minorVersionPrivacyPolicy = 1)

        val shown = MutableStateFlow(false)
        assertTrue(manager.currentFlow().initialSetup(shown))
        assertTrue(shown.value)
        assertTrue(manager.loginUrlAvailable)
        assertTrue(manager.isPrivacyPolicyRead)
        // With a login URL available and the policy read, the Druid flow starts at its login-init
        // screen.
        assertEquals("loginDruidInit", manager.currentFlow()
            .getStartDestination(true, manager.loginUrlAvailable, null, manager.isPrivacyPolicyRead, true, shown))
        // With the second argument false (no login URL), the same flow starts at main instead.
        assertEquals("main", manager.currentFlow().getStartDestination(true, false, null, true, true, shown))
    }

    @Test
    fun allianceSetUpCreatesTheGuestAndAsksForOnboarding() = runBlocking {
        val config = testConfig("LoginAlliance")
        val manager = LoginManager(config, app.guest)
        // The Alliance set-up needs no login URL or policy; it creates the guest through
        // CreateGuestUserUseCase.
        manager.loginAlliance = alliance(manager, Session(config))

        val firstTime = MutableStateFlow(false)
        assertTrue(manager.currentFlow().initialSetup(firstTime))
        assertTrue(firstTime.value)
        assertTrue(manager.onboardingRequired)
        // The created guest's makerId lands in the shared in-memory guest row.
        assertTrue(app.guest.row!!.makerId.isNotEmpty())
        // The first four arguments are null for this flow; only the fifth decides the start: true
        // gives notifications, and false gives main on the next line.
        assertEquals("notifications", manager.currentFlow().getStartDestination(null, null, null, null, true, firstTime))
        assertEquals("main", manager.currentFlow().getStartDestination(null, null, null, null, false, firstTime))
    }

    @Test
    fun theAllianceSignOutRevokesTheSessionsDranoLinToken() = runBlocking {
        val config = testConfig("LoginAlliance")
        val session = Session(config)
        // Issues and exchanges a code for fan-1 in the rule's token store, so the session carries
        // a token pair that the backend recognises and can revoke.
        val (access, refresh) = stub.backend.tokens.exchange(stub.backend.tokens.issueCode("fan-1"))!!
        session.user = ContactInfo("fan-1", "", "", "Ana", "Fan", "", "", "", "", "", "", "", "", "", "", "", false, emptyList(), "", null)
        session.sessionData = SessionData(access, refresh)
        // the sign-out carries the session's token as its bearer (not the fan's name)
        assertTrue(alliance(LoginManager(config, app.guest), session).ensureSession() is Either.Right)
        // After ensureSession the access token no longer maps to any user, which shows the
        // sign-out revoked it.
        assertEquals(null, stub.backend.tokens.userOf(access))
    }

    @Test
    fun initialSetUpSetsTheLanguageLoadsIsoCodeConfigAndBrandingsThenRunsTheFlow() = runBlocking {
        val context = ApplicationProvider.getApplicationContext<android.app.Application>()
        // FirebaseApp may be initialised only once per process, so the guard skips it when an
        // earlier test already did; FirebaseRemoteConfig.getInstance below needs that default app.
        if (FirebaseApp.getApps(context).isEmpty()) {
            FirebaseApp.initializeApp(
                context, FirebaseOptions.Builder().setApplicationId("1:1:android:1").setProjectId("club").setApiKey("key").build()
            )
        }
        // The empty login type selects the no-login flow, and the DranoLin environment "qa" is
        // what makes the manager's environment Environment.QA below.
        val config = testConfig("").copy(clubUrlEnvironmentDranoLin = "qa")
        val session = Session(config)
        val manager = LoginManager(config, app.guest)
        manager.noLogin = NoLogin(CreateGuestUserUseCase(app.guests), session)
        // Every dependency is assigned on the manager before LoginInitSetup is built, since the
        // assertions below cover each of them.
        manager.language = Language()
        manager.getLocalGuestUseCase = GetLocalGuestUseCase(app.guest)
        manager.saveUserLanguageUseCase = SaveUserLanguageUseCase(LanguageRepository(stub.config, stub.api(), app.guest))
        manager.isoCodeUseCase = GetIsoCodeAuthUseCase(session, IsoCodeRepository(stub.config, stub.api()))
        manager.configUseCase = FirebaseRemoteConfig.getInstance()
        val brandings = BrandingsRepository(stub.config, stub.api())
        manager.brandingsUseCase = GetBrandingsDefaultUseCase(session, brandings)
        manager.brandStylesUseCase = GetBrandStylesUseCase(session, brandings)
        val branded = mutableListOf<String>()
        // Records each branding id handed to the callback, so the test can check which brandings
        // arrived and in what order.
        manager.brandingCallback = { branded += it.id }
        // the guest chose English before
        app.guest.row = GuestTable(language = "en")

        val brandingsLoaded = MutableStateFlow(false)
        val finished = MutableStateFlow(false)
        val ready = MutableStateFlow(false)
        val setup = LoginInitSetup(manager, session, brandingsLoaded, finished, context, ready, "es", "es-es")
        // Runs with the runBlocking scope and returns true once the whole set-up has run.
        assertTrue(setup(this))

        assertTrue(ready.value)
        // The guest's stored "en" wins over the "es" passed to LoginInitSetup, and the stored row
        // stays English too.
        assertEquals("en", manager.language.code)
        assertEquals("en", app.guest.row!!.language)
        assertEquals("ES", session.isoCode)
        assertEquals(Environment.QA, manager.environment)
        assertEquals(listOf("brand-main"), branded)
        // Besides reporting brand-main through the callback, the set-up stores it as the default
        // branding id on the shared config.
        assertEquals("brand-main", config.brandingDefaultId)
        // Corner and shadow styles are set on the config from the brand styles use case.
        assertTrue(config.brandCorners is LargeCornerRadius)
        assertTrue(config.brandShadows is MediumShadow)
        assertTrue(brandingsLoaded.value)
        assertTrue(finished.value)
    }

    @Test
    fun theDruidLoginRouteWithoutADeleteFlagOpensAsNoDeletion() {
        val context = ApplicationProvider.getApplicationContext<android.app.Application>()
        val nav = NavHostController(context)
        // The Compose navigator must be registered before the graph is built, because the
        // composable destinations need it.
        nav.navigatorProvider.addNavigator(ComposeNavigator())
        nav.graph = nav.createGraph(startDestination = "start") {
            composable("start") {}
            composable("loginDruid/{isDeleteAccount}") {}
        }
        nav.navigateToBoolRoute(null)
        // navigateToBoolRoute(null) lands on the loginDruid route, with isDeleteAccount filled in
        // as "false".
        assertEquals("false", nav.currentBackStackEntry!!.arguments!!.getString("isDeleteAccount"))
    }

    @Test
    fun theAppViewModelHandsEveryFlowToTheManagerVerifiesAStoredSessionAndKeepsWhetherThePushSettingWasSaved() {
        val config = testConfig("LoginDsp")
        val session = Session(config)
        val manager = LoginManager(config, app.guest)
        val dsp = dsp(manager, session)
        app.guest.row = GuestTable(uuid = "guest-1")
        // A stored auth row with tokens is what the view model's session check finds.
        app.auth.row = AuthInfoTable(0, "token-1", "refresh-1")
        val model = AppViewModel(
            session, Language(), manager, InitSessionUseCase(session, app.profiles), app.preferences,
            GetLocalGuestUseCase(app.guest), PutNotificationsEnabledUseCase(NotificationsRepository(stub.config, stub.api())),
            druid(manager, session), NoLogin(CreateGuestUserUseCase(app.guests), session), dsp, alliance(manager, session),
        )
        // Constructing the view model hands the flows to the manager; with the "LoginDsp" type,
        // the current flow is the very DSP object passed in.
        assertSame(dsp, manager.currentFlow())
        // The device id comes from the local guest row's uuid.
        assertEquals("guest-1", model.deviceId.value)

        model.updatePushEnabled(true)
        var saved: Boolean? = null
        // The save runs asynchronously: each round runs pending main-looper tasks and reads the
        // flag, sleeping 50 ms while it is still missing, so the wait ends after 100 rounds, about
        // five seconds of sleep. Once the flag is found, the remaining rounds do nothing.
        repeat(100) {
            if (saved == null) {
                shadowOf(Looper.getMainLooper()).idle()
                // Wrapped in runBlocking because this test method is not itself a coroutine.
                saved = runBlocking { app.preferences.getBoolean("IS_PUT_NOTIFICATIONS_SUCCESS") }
                if (saved == null) Thread.sleep(50)
            }
        }
        // the device never registered its notifications, so the backend refuses and the flag says so
        assertEquals(false, saved)
        // the stored session's token marks the login verified
        assertTrue(manager.isLogInVerified)
    }
}
