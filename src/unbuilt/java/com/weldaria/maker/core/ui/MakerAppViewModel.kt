/*
 * Holds app-start state for a Compose UI and starts the startup calls in an order fixed by its
 * constructor. Construction blocks on the privacy-policy check and the guest ad id check, then
 * launches the limit-ad-tracking read, the language load and the remote-config load in
 * viewModelScope. Only after the remote config arrives does initialize start the profile,
 * session-settings and privacy-flag jobs, which run concurrently with one another. Results reach
 * the UI through MutableState fields, while the push-notification outcome is stored in
 * DataStorePreferences and read back synchronously.
 */
package com.weldaria.maker.core.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import bb.GetIsoCodeUseCase
import bb.GetLanguagesUseCase
import bb.GetProductsUseCase
import bb.GetRemoteConfigUseCase
import bb.GetShowPrivacyPolicy
import bb.SaveUserLanguageUseCase
import bq.Logger
import cb.RemoteConfigState
import e.Resource2
import g9.GetRecaptchaClientUseCase
import g9.InitSessionUseCase
import gg.ErrorType
import ha.PutNotificationsEnabledUseCase
import i9.GetLocalGuestUseCase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import rg.DataStorePreferences
import v8.Language
import app.session.Session
import w8.RemoteConfig
import xb.GetDruidFanMeUserUseCase
import xb.GetExternalIdentitiesUseCase
import xb.GetFanMeUserUseCase
import xb.GetLoginUrlUseCase
import xb.GetProfileUrlUseCase
import xb.GuestAdIdShouldBeUpdatedUseCase
import xb.PutGetGuestUserUseCase
import xb.RegisterAppUseCase
import z7.UserType

class MakerAppViewModel(
    private val session: Session,
    private val language: Language,
    private val initSessionUseCase: InitSessionUseCase,
    private val getLanguagesUseCase: GetLanguagesUseCase,
    private val getRemoteConfigUseCase: GetRemoteConfigUseCase,
    private val getExternalIdentitiesUseCase: GetExternalIdentitiesUseCase,
    private val getGuestUserUseCase: GetDruidFanMeUserUseCase,
    private val dataStorePreferences: DataStorePreferences,
    private val registerAppUseCase: RegisterAppUseCase,
    private val guestAdIdShouldBeUpdatedUseCase: GuestAdIdShouldBeUpdatedUseCase,
    private val putGetGuestUserUseCase: PutGetGuestUserUseCase,
    private val getLocalGuestUseCase: GetLocalGuestUseCase,
    getIsLimitAddTrackEnabled: GetFanMeUserUseCase,
    saveUserLanguageUseCase: SaveUserLanguageUseCase,
    private val getShowPrivacyPolicy: GetShowPrivacyPolicy,
    private val getLoginUrlUseCase: GetLoginUrlUseCase,
    private val getRecaptchaClientUseCase: GetRecaptchaClientUseCase,
    private val getProductsUseCase: GetProductsUseCase,
    private val getIsoCodeUseCase: GetIsoCodeUseCase,
    getProfileUrlUseCase: GetProfileUrlUseCase,
    private val putNotificationsEnabledUseCase: PutNotificationsEnabledUseCase,
) : ViewModel() {

    var started = false
    private var initialized = true

    /**
     * This and the runBlocking initializer below block the constructing thread until each call
     * completes, in this order: privacy policy, guest ad id update. The limit-ad-tracking read
     * runs in the background and reads false until it completes.
     */
    init {
        checkPrivacyPolicy()
    }

    /**
     * Stays false when the guest lookup fails and until the background read finishes; it is a
     * plain property, so Compose is not told when it changes.
     */
    var isLimitAddTrackEnabled: Boolean = false
        private set

    init {
        viewModelScope.launch {
            // The lookup runs on the IO dispatcher, and the assignment happens back on
            // viewModelScope's dispatcher once it resumes.
            isLimitAddTrackEnabled = withContext(Dispatchers.IO) { loadLimitAddTrack() }
        }
    }

    init {
        runBlocking {
            guestAdIdShouldBeUpdatedUseCase.execute()
        }
    }

    data class UiStateLanguage(
        val loading: Boolean = false,
        val result: Resource2<ErrorType, Language?> = Resource2.Success(null)
    )

    data class UiStateRemoteConfig(
        val loading: Boolean = false,
        val time: Long = 0,
        val result: Resource2<ErrorType, RemoteConfig?> = Resource2.Success(null)
    )

    val uiStateLanguage: MutableState<UiStateRemoteConfig> = mutableStateOf(
        value = UiStateRemoteConfig(),
    )

    /**
     * Starts in the loading state so the UI shows loading before loadRemoteConfig runs.
     */
    val uiStateRemoteConfig: MutableState<RemoteConfigState> = mutableStateOf(
        RemoteConfigState(loading = true)
    )

    val uiStateLanguageResult: MutableState<UiStateLanguage> = mutableStateOf(
        value = UiStateLanguage(),
    )

    // null when there is no auth info or token at all
    val savedLanguageCode: MutableState<Boolean?> = mutableStateOf(session.authInfo?.token?.isNotEmpty())

    /**
     * Sits below the state fields because these coroutines write them, and viewModelScope's
     * immediate main dispatcher can start running them before the constructor returns. Languages
     * and remote config load in parallel, but initialize waits in the second coroutine until
     * loadRemoteConfig has finished.
     */
    init {
        viewModelScope.launch {
            loadLanguages()
        }
        viewModelScope.launch {
            loadRemoteConfig()
            initialize(this@MakerAppViewModel)
        }
    }

    private suspend fun loadLanguages() {
        uiStateLanguageResult.value = UiStateLanguage(
            result = getLanguagesUseCase.execute(
                language = language
            ),
        )
    }

    private suspend fun loadUserProfile() {
        withContext(Dispatchers.IO) {

            val druidInfo = session.druidUser
            // For example, with useAlternateName set, a druid user whose alternateName is null
            // gives a null userId, which then falls back to getGuestUserUuid below.
            val userId = when (druidInfo) {
                null -> null
                else -> when {
                    session.config.useAlternateName -> druidInfo.alternateName
                    else -> druidInfo.name
                }
            }

            // The user type is sent lowercased: a guest when there is no druid user, otherwise a
            // fan.
            registerAppUseCase.execute(
                language = language,
                userType = when (druidInfo) {
                    null -> UserType.GUEST.value()
                    else -> UserType.FAN.value()
                }.lowercase(),
                userId = userId ?: getGuestUserUuid(this@MakerAppViewModel),
            )
        }
    }

    private suspend fun loadGuestProfile() {
        withContext(Dispatchers.IO) {
            // The ad id check is skipped for signed-in druid users because && stops at the first
            // false.
            if (session.druidUser == null && guestAdIdShouldBeUpdatedUseCase.execute()) {
                // A failed lookup still writes an empty user id through putGetGuestUserUseCase.
                val userId = when (val guestResponse = getGuestUserUseCase.execute()) {
                    is Resource2.Success -> guestResponse.value.guestUuid
                    is Resource2.Failure -> ""
                }

                putGetGuestUserUseCase.execute(userId = userId)
            }
        }
    }

    private fun loadAppSettings() {
        // Returns at once; the session-settings call finishes on its own coroutine, and nothing
        // waits for it.
        viewModelScope.launch {
            initSessionUseCase.execute(
                language = language,
            )
        }
    }

    private suspend fun loadRemoteConfig() {
        // Resets to loading first, so a repeated load shows loading again before the result
        // replaces it.
        uiStateRemoteConfig.value = RemoteConfigState(loading = true)
        uiStateRemoteConfig.value = RemoteConfigState(
            result = getRemoteConfigUseCase.execute(
                language = language
            ),
        )
    }

    private suspend fun loadLimitAddTrack(): Boolean {
        // Makes a fresh guest-user call each time, and a failure counts as limit-ad-tracking off.
        return with(getGuestUserUseCase.execute()) {
            when (this) {
                is Resource2.Success -> value.limitAdTracking
                is Resource2.Failure -> false
            }
        }
    }

    private fun loadPrivacyFlags() {
        // Runs these three in sequence inside one coroutine, so products load only after the
        // recaptcha call returns and the ISO code after products.
        viewModelScope.launch {
            startRecaptcha()
            loadProducts()
            getIsoCode()
        }
    }

    private suspend fun startRecaptcha() {
        getRecaptchaClientUseCase.execute()
    }

    private fun checkPrivacyPolicy() {
        // runBlocking holds the calling thread until execute returns, and the returned value is
        // not kept.
        runBlocking {
            getShowPrivacyPolicy.execute()
        }
    }

    fun launchPrivacyCheck() {
        // Because checkPrivacyPolicy uses runBlocking, this coroutine's thread stays blocked for
        // the whole check.
        viewModelScope.launch {
            checkPrivacyPolicy()
        }
    }

    private suspend fun getIsoCode() {
        getIsoCodeUseCase.execute()
    }

    private suspend fun loadProducts() {
        withContext(Dispatchers.IO) {
            getProductsUseCase.execute()
        }
    }
    private suspend fun getSavedExternalEntities(): String? {
        // Null when no local guest is stored or it has no external entities.
        return getLocalGuestUseCase.execute()?.externalEntities
    }
    suspend fun getSavedGuestUserUuid(): String? {
        return getLocalGuestUseCase.execute()?.guestUuid
    }

    fun updatePushEnabled(isPushEnabled: Boolean) {
        viewModelScope.launch {
            val druidUser = session.druidUser
            val userType = if (druidUser != null) UserType.FAN else UserType.GUEST
            // A fan without an alternate name falls back to the guest uuid
            val userId = if (druidUser != null) {
                // For example, a fan with useAlternateName set and a null alternateName is sent
                // the guest uuid, or "" when there is no guest user either.
                if (session.config.useAlternateName) druidUser.alternateName ?: session.guestUser?.guestUuid ?: ""
                else druidUser.name ?: ""
            } else {
                session.guestUser?.guestUuid ?: ""
            }
            // The result is saved under IS_PUT_NOTIFICATIONS_SUCCESS so isPutNotificationsSuccess
            // can read it later.
            when (val putNotificationsEnabledResponse = putNotificationsEnabledUseCase.execute(
                userId = userId,
                userType = userType.value().lowercase(),
                notificationsEnabled = isPushEnabled
            )) {
                is Resource2.Success -> {
                    // runBlocking here blocks the coroutine's thread until the preference write
                    // completes.
                    runBlocking {
                        dataStorePreferences.setBoolean("IS_PUT_NOTIFICATIONS_SUCCESS", true)
                    }
                }
                is Resource2.Failure -> {
                    runBlocking {
                        dataStorePreferences.setBoolean("IS_PUT_NOTIFICATIONS_SUCCESS", false)
                    }
                }
            }
        }
    }

    fun isPutNotificationsSuccess(): Boolean = runBlocking {
       // Returns true when the key has never been written, such as before the first
       // updatePushEnabled call.
       return@runBlocking dataStorePreferences.getBooleanOrNull(
            "IS_PUT_NOTIFICATIONS_SUCCESS"
        ) ?: true
    }

    companion object {
        /**
         * Prefers the locally saved guest uuid; a null or empty one leads to a remote guest
         * lookup, and a failed lookup yields "".
         */
        private suspend fun getGuestUserUuid(model: MakerAppViewModel):
                String = model.getSavedGuestUserUuid()?.takeIf { it.isNotEmpty() } ?: run {
            val guestResponse = model.getGuestUserUseCase.execute()

            when (guestResponse) {
                is Resource2.Success -> guestResponse.value.guestUuid
                is Resource2.Failure -> ""
            }
        }

        private suspend fun getExternalIdentity(model: MakerAppViewModel): String {
            return model.getSavedExternalEntities()?.takeIf { it.isNotEmpty() } ?: run {
                // The identities are looked up with the current language code, and a successful
                // result is turned into a string with toString.
                when (val response = model.getExternalIdentitiesUseCase.execute(model.language.code)) {
                    is Resource2.Success -> response.value.toString()
                    is Resource2.Failure -> {
                        Logger.log(response.value.message)
                        // This return exits getExternalIdentity itself, not just the run block,
                        // after the error message is logged.
                        return ""
                    }
                }
            }
        }

        private fun initialize(model: MakerAppViewModel) {
            // The user and guest profile jobs run only when extraStartupJobs is set, and the two
            // run concurrently with no order between them.
            if (model.session.config.extraStartupJobs) {
                model.viewModelScope.launch {
                    model.loadUserProfile()
                }

                model.viewModelScope.launch {
                    model.loadGuestProfile()
                }
            }

            // Both of these launch further coroutines themselves, so these outer jobs finish
            // almost at once.
            model.viewModelScope.launch {
                model.loadAppSettings()
            }

            model.viewModelScope.launch {
                model.loadPrivacyFlags()
            }
        }
    }
}
