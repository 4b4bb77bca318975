/*
 * Runs the Firebase remote config repository against a local config server and checks how
 * published keys reach its state flows and how factory reset rules are decided. setUp creates the
 * FirebaseApp once per JVM, sets the installed version name to 3.11.0 and publishes an empty
 * config. repository() then builds the repository and waits until it has saved its launch time.
 * Factory reset checks run on IO while the test thread pumps the main looper, because the
 * repository's DataStore writes run on Main.
 */
package app.remoteconfig

import android.app.Application
import android.os.Looper
import app.authentication.LoginFixtures
import app.authentication.login.LoginManager
import app.authentication.testConfig
import app.dao.GuestDao
import app.dao.UserDao
import app.db.entity.FanTable
import app.db.entity.GuestTable
import app.repositories.ClubBackendRule
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import com.google.firebase.remoteconfig.RemoteConfigServer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The opt-in covers getCompleted on the Deferred in onIoPumpingMain.
 */
@OptIn(ExperimentalCoroutinesApi::class)
@RunWith(RobolectricTestRunner::class)
class FirebaseRemoteConfigRepositoryTest {
    private val application: Application = RuntimeEnvironment.getApplication()
    private val stores = LoginFixtures(ClubBackendRule())
    /**
     * An in-memory user table holding at most one row; factoryResetChecks fills it to give the
     * repository a signed-in fan.
     */
    private val users = object : UserDao {
        var row: FanTable? = null
        override suspend fun getAllUsers() = row
        override suspend fun insertUser(user: FanTable) { row = user }
        override suspend fun updateUser(user: FanTable) { row = user }
        override suspend fun deleteUser(user: FanTable) { row = null }
    }
    /**
     * Guest writes go to the same row that the fixtures' guest store holds, so both views of the
     * guest stay in step.
     */
    private val guests = object : GuestDao {
        override suspend fun insertGuest(guest: GuestTable) { stores.guest.row = guest }
        override suspend fun updateGuest(guest: GuestTable) { stores.guest.row = guest }
        override suspend fun getAllGuests() = stores.guest.row
    }

    @Before
    fun setUp() {
        // The default FirebaseApp outlives a single test in the same JVM, and initializing it a
        // second time would fail.
        if (FirebaseApp.getApps(application).isEmpty()) {
            FirebaseApp.initializeApp(
                application,
                FirebaseOptions.Builder().setApplicationId("1:1:android:1").setProjectId("club").setApiKey("key").build()
            )
        }
        // 3.11.0 is the installed version that reset rules are compared against: 3.12.0 and 4.0
        // are newer, while 3.11 and 3.10.9 are not.
        shadowOf(application.packageManager).getInternalMutablePackageInfo(application.packageName).versionName = "3.11.0"
        // Each test starts from an empty published config, so values from another test cannot
        // carry over.
        RemoteConfigServer.publish(emptyMap())
    }

    /** A repository as the app starts it, once its launch time is saved (DataStore writes on main). */
    private fun repository() = FirebaseRemoteConfigRepository(
        stores.preferences, application, application, users, stores.guest, stores.fan, stores.auth, guests,
        LoginManager(testConfig("LoginDsp"), stores.guest),
    ).also {
        // Polls up to 200 times, about two seconds of sleeping in all. Each round idles the main
        // looper so the repository's Main work can run, and polling stops as soon as LAUNCH_TIME
        // is stored. If the key never appears, the repository is returned anyway.
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            // The read runs on IO while this thread, which is the main looper's thread, only
            // blocks for its result.
            if (runBlocking(Dispatchers.IO) { stores.preferences.getString("LAUNCH_TIME") } != null) return@also
            Thread.sleep(10)
        }
    }

    @Test
    fun fetchedAndRealtimeValuesFeedTheGateStatesTheyName() {
        // The values are published before the repository is built, so its first fetch already sees
        // them.
        RemoteConfigServer.publish(
            mapOf(
                "ANDROID_IS_ACTIVE_MAINTENANCE_MODE" to "true",
                "ANDROID_MAINTENANCE_VERSION_LIMIT" to "3.11.5",
                "ANDROID_LATEST_APP_VERSION" to "3.12.0",
                "ANDROID_UPDATE_TYPE" to "mandatory",
                "ANDROID_USER_VERSION" to "2",
            )
        )
        val config = repository()
        assertTrue(config.maintenanceFlow.value)
        assertEquals("3.11.5", config.maintenanceVersionFlow.value)
        assertEquals("3.12.0", config.versionFlow.value)
        assertEquals(UpdateType.MANDATORY, config.notificationStatusFlow.value)
        assertEquals("2", config.userIdFlow.value)
        assertFalse(config.forceUpdateFlow.value)

        // a realtime update is activated and read again; unknown update types announce nothing
        RemoteConfigServer.publish(mapOf("ANDROID_LATEST_APP_VERSION" to "3.13.0", "ANDROID_UPDATE_TYPE" to "soon"))
        // Idling the main looper delivers the realtime update, and the repository activates and
        // reads the new config.
        shadowOf(Looper.getMainLooper()).idle()
        // Keys absent from the new publish fall back: maintenance goes to false and its version
        // limit to "0".
        assertFalse(config.maintenanceFlow.value)
        assertEquals("3.13.0", config.versionFlow.value)
        assertEquals(UpdateType.NOT_ANNOUNCE, config.notificationStatusFlow.value)
        assertEquals("0", config.maintenanceVersionFlow.value)
    }

    /**
     * Runs [block] off the main thread while this thread runs the main looper: DataStore edits run
     * their transform in the caller's context, which for the repository's own writes is Main.
     */
    private fun onIoPumpingMain(block: suspend () -> Unit) {
        // async keeps a failed assertion inside the Deferred, and getCompleted rethrows it on the
        // test thread so the test fails.
        val job = CoroutineScope(Dispatchers.IO).async { block() }
        // Idling Main every 5 ms lets the repository's Main-context DataStore edits finish.
        // Waiting here without idling would leave those edits queued.
        while (!job.isCompleted) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
        job.getCompleted()
    }

    @Test
    fun factoryResetAppliesToNewerVersionsAllOrTheUserAndRunsOncePerAnnounce() {
        val config = repository()
        onIoPumpingMain { factoryResetChecks(config) }
    }

    @Test
    fun aVersionRuleWithANonNumericPartIsSkippedAndTheOtherRulesStillApply() {
        val config = repository()
        onIoPumpingMain {
            // The rule 3.12-beta has a part that is not a number, so it matches nothing. Adding
            // ;all still makes the call true.
            assertFalse(config.getFactoryReset("3.12-beta"))
            assertTrue(config.getFactoryReset("3.12-beta;all"))
        }
    }

    /**
     * Rules are split on ';'. A version part resets only when it is newer than 3.11.0, an id part
     * resets only when it equals the stored fan's uuid, and ALL matches in any letter case.
     */
    private suspend fun factoryResetChecks(config: FirebaseRemoteConfigRepository) {
        assertTrue(config.getFactoryReset("3.12.0"))
        assertTrue(config.getFactoryReset("4.0"))
        assertFalse(config.getFactoryReset("3.10.9"))
        assertFalse(config.getFactoryReset("3.11"))
        assertFalse(config.getFactoryReset("fan-9"))
        // With a fan whose uuid is fan-9 stored, the id part of 3.0;fan-9 matches even though 3.0
        // is older.
        users.row = FanTable(0, "fan-9", "Ana", "Fan", "ES", "a@b.c", "", false, "fan", "")
        assertTrue(config.getFactoryReset("3.0;fan-9"))
        assertTrue(config.getFactoryReset("ALL"))
        // Within one launch, resetExecutedFlow stays false however many rules match.
        assertFalse(config.resetExecutedFlow.value)

        // the next launch of the app sees the same announce as done
        stores.preferences.putString("LAUNCH_TIME", "next launch")
        assertTrue(config.getFactoryReset("ALL"))
        assertTrue(config.resetExecutedFlow.value)
        // On a third launch a different announce, 3.20, matches and is not marked as executed.
        stores.preferences.putString("LAUNCH_TIME", "third launch")
        assertTrue(config.getFactoryReset("3.20"))
        assertFalse(config.resetExecutedFlow.value)

        // After deletion the preferences read back as on a fresh install: the first-time flag is
        // true and the language is empty.
        config.deletePreferencesAndDatabase()
        assertEquals(true, stores.preferences.getBoolean("IS_FIRST_TIME_APP"))
        assertEquals("", stores.preferences.getString("LANGUAGE"))
    }
}
