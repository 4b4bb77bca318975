/*
 * Reads Firebase Remote Config and turns a factory-reset announce string into per-launch reset
 * decisions and local data wipes. Construction applies XML defaults, starts a fetch-and-activate
 * and registers a real-time update listener; both results go to FetchCompleteListener with this
 * repository. Other code in the module can write the internal mutable flows, while everything else
 * sees only their read-only StateFlow views. Preference keys LAUNCH_TIME, FACTORY_RESET and
 * FACTORY_RESET_TIME link init, getFactoryReset and shouldExecuted, so a reset decided on one
 * launch can be recognised on a later one.
 */
package app.remoteconfig

import android.app.Application
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import appinfo.AppInfo
import com.google.firebase.remoteconfig.ConfigUpdateListener
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.weldaria.maker.R
import app.dao.GuestDao
import app.dao.UserDao
import data.source.AuthLocalDataSource
import data.source.FanLocalDataSource
import data.source.GuestLocalDataSource
import app.db.entity.GuestTable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import util.log.Logger2
import app.authentication.login.LoginManager
import preferences.DataStorePreferences
import java.text.SimpleDateFormat
import java.util.Calendar

/**
 * Each instance registers its own config update listener in init, so building two instances
 * registers two listeners on the same shared Remote Config instance.
 */
class FirebaseRemoteConfigRepository(
    private val dataStorePreferences: DataStorePreferences,
    private val application: Application,
    private val context: Context,
    private val remoteConfigDataSource: UserDao,
    private val guestLocalDataSource: GuestLocalDataSource,
    private val fanLocalDataSource: FanLocalDataSource,
    private val authLocalDataSource: AuthLocalDataSource,
    private val guestDao: GuestDao,
    private val loginManager: LoginManager
) {

    // Whether the factory reset of the current announce already ran on an earlier launch
    internal val resetExecutedState = MutableStateFlow(false)
    /**
     * Each public flow is a read-only view of the internal state above it, so outside the module
     * only this class's own code can change the values.
     */
    val resetExecutedFlow: StateFlow<Boolean> = resetExecutedState.asStateFlow()

    // The app version under which maintenance applies; empty or "0" by default
    internal val maintenanceVersionState = MutableStateFlow("0")
    val maintenanceVersionFlow: StateFlow<String> = maintenanceVersionState.asStateFlow()

    /**
     * Starts at NOT_ANNOUNCE, which is also what parseAnnounceType returns for unknown strings.
     */
    internal val notificationStatusState = MutableStateFlow(UpdateType.NOT_ANNOUNCE)
    val notificationStatusFlow: StateFlow<UpdateType> = notificationStatusState.asStateFlow()

    // Whether the factory-reset announce applies to this app version or user
    internal val forceUpdateState = MutableStateFlow(false)
    val forceUpdateFlow: StateFlow<Boolean> = forceUpdateState.asStateFlow()

    internal val maintenanceState = MutableStateFlow(false)
    val maintenanceFlow: StateFlow<Boolean> = maintenanceState.asStateFlow()

    internal val codeState = MutableStateFlow("")

    // The latest app version published
    internal val versionState = MutableStateFlow("0")
    val versionFlow: StateFlow<String> = versionState.asStateFlow()

    internal val userIdState = MutableStateFlow<String?>(null)
    val userIdFlow: StateFlow<String?> = userIdState.asStateFlow()

    private val _tokenFlow = MutableStateFlow<String?>(null)
    val tokenFlow: StateFlow<String?> = _tokenFlow.asStateFlow()

    /**
     * getRemoteConfig returns the default FirebaseRemoteConfig instance, so the defaults, the
     * fetch and the listener all act on one object.
     */
    init {
        val firebaseRemoteConfig = getRemoteConfig()
        firebaseRemoteConfig.setDefaultsAsync(R.xml.remote_config_defaults)
        getRemoteConfig().fetchAndActivate()
            .addOnCompleteListener(FetchCompleteListener(this))
        // The launch timestamp has one-second resolution and marks the current launch, so
        // shouldExecuted can tell this launch from earlier ones.
        CoroutineScope(Dispatchers.Main).launch {
            val timeStamp = SimpleDateFormat("dd/MM/yyyy HH:mm:ss").format(Calendar.getInstance().time)
            dataStorePreferences.putString("LAUNCH_TIME", timeStamp)
        }

        val remoteConfig = getRemoteConfig()
        val listener = object : ConfigUpdateListener {
            override fun onUpdate(configUpdate: com.google.firebase.remoteconfig.ConfigUpdate) {
                // A real-time update has already been fetched, so only activate is needed, and its
                // result goes through the same completion listener as the first fetch.
                getRemoteConfig().activate().addOnCompleteListener(FetchCompleteListener(this@FirebaseRemoteConfigRepository))
            }

            override fun onError(error: com.google.firebase.remoteconfig.FirebaseRemoteConfigException) {
                Logger2.forest.error("FirebaseRemoteConfig update error with code: ${error.code}", error)
            }
        }
        remoteConfig.addOnConfigUpdateListener(listener)
    }

    // Each rule is an app version, "all", or a user id; a matching rule marks a factory reset.
    internal suspend fun getFactoryReset(announce: String): Boolean {
        var shouldReset = false
        val versionRules = announce.split(";")
        // This must run before FACTORY_RESET is overwritten below, so it compares the announce
        // against the value stored on an earlier call.
        resetExecutedState.value = shouldExecuted(announce)
        for (rule in versionRules) {
            if (rule.contains(".")) {
                // Any non-numeric segment, such as "2.1-beta", makes toInt throw
                // NumberFormatException and the rule is skipped.
                val ruleVersionParts = try { rule.split(".").map { it.toInt() } } catch (e: NumberFormatException) { continue }
                val currentVersionParts = try { AppInfo.getVersionName(application).split(".").map { it.toInt() } } catch (e: NumberFormatException) { continue }
                // Parts are compared left to right up to the shorter length, and a reset is marked
                // only when the rule version is higher than the app version.
                val minLength = minOf(ruleVersionParts.size, currentVersionParts.size)

                var isRuleBigger = false
                var isRuleSmaller = false
                for (i in 0 until minLength) {
                    if (ruleVersionParts[i] > currentVersionParts[i]) {
                        isRuleBigger = true
                        break
                    } else if (ruleVersionParts[i] < currentVersionParts[i]) {
                        isRuleSmaller = true
                        break
                    }
                }
                // With rule 2.1.0 and app 2.1, both parts are equal and the rule is longer, so a
                // reset is marked. With rule 2.1 and app 2.1.3, or with equal versions, nothing is
                // marked.
                if (isRuleBigger || (!isRuleSmaller && ruleVersionParts.size > currentVersionParts.size)) {
                    shouldReset = true
                }
            } else if (rule.equals("all", ignoreCase = true)) {
                shouldReset = true
            } else if (rule.isEmpty()) {
                // An empty rule matches nothing
            } else {
                // Any other rule is compared with the stored user's uuid; with no user, the
                // comparison is against the empty string.
                if (remoteConfigDataSource.getAllUsers()?.uuid.orEmpty() == rule) {
                    shouldReset = true
                }
            }
        }

        // Copying the current launch time marks the launch on which the reset was decided, and
        // shouldExecuted later compares against it.
        if (shouldReset) {
            val launchTime = dataStorePreferences.getString("LAUNCH_TIME")
            if (launchTime != null) {
                dataStorePreferences.putString("FACTORY_RESET_TIME", launchTime)
            }
        }
        // The announce is stored whether or not it matched, so the next call can check it against
        // this value.
        dataStorePreferences.putString("FACTORY_RESET", announce)

        return shouldReset
    }

    suspend fun clearCredentials() {
        fanLocalDataSource.getFan()?.let { fanLocalDataSource.deleteFan(it) }
        authLocalDataSource.getAuthInfo()?.let { authLocalDataSource.deleteAuthInfo(it) }
        dataStorePreferences.putString("CODE_TO_GET_TOKEN", "")
    }

    suspend fun deletePreferencesAndDatabase() {
        context.deleteDatabase("maker-app")
        dataStorePreferences.putString("LANGUAGE", "")
        dataStorePreferences.putBoolean("IS_FIRST_TIME_APP", true)
        dataStorePreferences.putBoolean("SHOW_NOTIFICATIONS", true)
    }

    suspend fun resetUser(context: Context, version: Int) {
        // Nothing happens when there is no guest row, its userVersion is null, or it is already at
        // or above version.
        val userVersion = guestDao.getAllGuests()?.userVersion

        if (userVersion != null && userVersion < version) {
            withContext(Dispatchers.Main) {
                // join waits until every write and the isUserReset flag are done before the
                // process is restarted.
                launch {
                    guestLocalDataSource.updateGuest(GuestTable().also { it.userVersion = version })
                    clearCredentials()
                    dataStorePreferences.putString("LANGUAGE", "")
                    dataStorePreferences.putBoolean("IS_FIRST_TIME_APP", true)
                    dataStorePreferences.putBoolean("SHOW_NOTIFICATIONS", true)
                    loginManager.isUserReset = true
                }.join()
                //  Get the package manager from the context
                val packageManager: PackageManager = context.packageManager
                // Both double-bang operators throw if the package has no launch intent or that
                // intent has no component.
                val intent: Intent = packageManager.getLaunchIntentForPackage(context.packageName)!!
                val componentName: ComponentName = intent.component!!
                val restartIntent: Intent = Intent.makeRestartActivityTask(componentName)
                context.startActivity(restartIntent)
                // Exiting the process after startActivity leaves the cleared task to start fresh
                // from the launcher activity.
                Runtime.getRuntime().exit(0)
            }
        }
    }

    /**
     * Returns true only when the stored announce equals this one and its reset was recorded on a
     * different launch. It returns false when FACTORY_RESET or LAUNCH_TIME was never stored.
     */
    suspend fun shouldExecuted(announce: String): Boolean {
        val factoryReset = dataStorePreferences.getString("FACTORY_RESET")
        val factoryResetTime = dataStorePreferences.getString("FACTORY_RESET_TIME")
        val launchTime = dataStorePreferences.getString("LAUNCH_TIME")
        if (factoryReset != null && launchTime != null) {
            return factoryReset == announce && launchTime != factoryResetTime
        }
        return false
    }

    companion object {
        fun getRemoteConfig(): FirebaseRemoteConfig {
            return FirebaseRemoteConfig.getInstance()
        }

        fun parseAnnounceType(announceType: String): UpdateType {
            // Matching is exact and case-sensitive, so "Mandatory" or an empty string gives
            // NOT_ANNOUNCE.
            return when (announceType) {
                "mandatory" -> UpdateType.MANDATORY
                "optional" -> UpdateType.OPTIONAL
                "notAnnounce" -> UpdateType.NOT_ANNOUNCE
                else -> UpdateType.NOT_ANNOUNCE
            }
        }
    }
}
