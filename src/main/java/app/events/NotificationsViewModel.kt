/*
 * Loads and saves a user's notification topic choices for this device and exposes each step as
 * Compose state for the settings screen. getNotificationsForUser reads the user id and stored push
 * token, fetches the saved choices off the main thread, then passes a non-null map to
 * GetNotificationsUserCoroutine, which builds the item list that goes into notificationsState. A
 * null map or an error goes into notificationsForUserState instead. saveNotifications hands
 * writing to SaveNotificationsCoroutine, which works through this instance's public use cases,
 * preferences and states. Each load or save sets loadingState to true at the start and back to
 * false once its result is stored.
 */
package app.events

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.authentication.login.LoginManager
import app.consents2.PostNotificationsForUserUseCase
import app.notifications.model.NotificationItem
import app.notifications.usecase.GetNotificationsForUserUseCase
import app.notifications.usecase.GetNotificationsUserCoroutine
import app.notifications.usecase.GetNotificationsUserUseCase
import app.notifications.usecase.PutNotificationsEnabledUseCase
import app.onboarding.model.UserRole
import preferences.DataStorePreferences
import app.repositories.ErrorResult
import app.session.Session
import app.user.GetUserIdUseCase
import either.Either
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Session, the post use case, preferences, the user id use case and the login manager are public
 * because SaveNotificationsCoroutine and SaveGoToSettingsCoroutine reach them through this
 * instance.
 */
class NotificationsViewModel(
    val session: Session,
    private val getNotificationsUserUseCase: GetNotificationsUserUseCase,
    private val getNotificationsForUserUseCase: GetNotificationsForUserUseCase,
    val postNotificationsForUserUseCase: PostNotificationsForUserUseCase,
    putNotificationsEnabledUseCase: PutNotificationsEnabledUseCase,
    val dataStorePreferences: DataStorePreferences,
    val getUserIDUseCase: GetUserIdUseCase,
    val loginManager: LoginManager,
    savedStateHandle: SavedStateHandle,
) : ViewModel() {
    data class UiLoadingState(val loading: Boolean = false)
    /**
     * Holds the raw per-user map, but getNotificationsForUser sets it only when the fetch fails or
     * returns no map.
     */
    data class UiNotificationsForUserState(
        val loading: Boolean = false,
        val notifications: Either<ErrorResult, Map<String, Boolean>?> = Either.Right(null),
    )

    /**
     * Right(null) is the value before any load, so the screen can tell it apart from a loaded
     * list.
     */
    data class UiNotificationsState(
        val loading: Boolean = false,
        val notifications: Either<ErrorResult, List<NotificationItem>?> = Either.Right(null),
    )

    /**
     * Set by SaveNotificationsCoroutine to the post result, whether it is an error or the saved
     * map.
     */
    data class UiSaveNotificationsState(
        val save: Either<ErrorResult, Map<String, Boolean>?> = Either.Right(null),
    )

    /**
     * Id of the item that SaveNotificationsCoroutine leaves out of the map it posts.
     */
    val generalKey = "general"


    /**
     * One flag covers both loading and saving.
     */
    val loadingState: MutableState<UiLoadingState> = mutableStateOf(UiLoadingState())
    val notificationsState: MutableState<UiNotificationsState> = mutableStateOf(UiNotificationsState())
    val notificationsForUserState: MutableState<UiNotificationsForUserState> = mutableStateOf(UiNotificationsForUserState())
    val saveNotificationsState: MutableState<UiSaveNotificationsState> = mutableStateOf(UiSaveNotificationsState())

    private val mutableShowFirstTime = MutableStateFlow(false)
    val showFirstTime = mutableShowFirstTime.asStateFlow()

    /**
     * When the view model is created, stores false under SHOW_NOTIFICATIONS in preferences.
     */
    init {
        viewModelScope.launch {
            viewModelScope.launch {
                dataStorePreferences.putBoolean(
                    "SHOW_NOTIFICATIONS",
                    false,
                )
            }
        }
    }

    /**
     * loadingText and loadingList are not read here and are only passed on to
     * GetNotificationsUserCoroutine.
     */
    fun getNotificationsForUser(loadingText: Boolean, loadingList: Boolean) {
        viewModelScope.launch {

            loadingState.value = UiLoadingState(loading = true)

            // A missing id becomes an empty string, so the fetch still runs.
            val user_id: String = this@NotificationsViewModel.getUserIDUseCase() ?: ""
            // The settings are kept per user and device, the device being its push (FCM) token, as
            // saveNotifications writes them.
            val deviceToken = dataStorePreferences.getString("fcm_token").orEmpty()

            val result: Either<ErrorResult, Map<String, Boolean>?> =
                withContext(Dispatchers.IO) {
                    getNotificationsForUserUseCase(
                        user_id,
                        deviceToken,
                    )
                }

            // On Right with a map, the flow moves on to the item list. Right(null) and Left both
            // end loading and store the result as it came.
            when (result) {
                is Either.Right -> {
                    // With a map, loadingState stays true until the nested coroutine has built the
                    // items and stored them.
                    result.value?.let { notificationsForUserMap ->
                        viewModelScope.launch {
                            val notificationsUser =
                                withContext(Dispatchers.IO) {
                                    GetNotificationsUserCoroutine(
                                        getNotificationsUserUseCase,
                                        notificationsForUserMap,
                                        loadingText,
                                        loadingList,
                                    )()
                                }

                            notificationsState.value =
                                UiNotificationsState(loading = false, notifications = notificationsUser)
                            loadingState.value = UiLoadingState(loading = false)
                        }
                    } ?: run {
                        loadingState.value = UiLoadingState(loading = false)
                        notificationsForUserState.value =
                            UiNotificationsForUserState(loading = false, notifications = result)
                    }
                }

                is Either.Left -> {
                    loadingState.value = UiLoadingState(loading = false)
                    notificationsForUserState.value =
                        UiNotificationsForUserState(loading = false, notifications = result)
                }
            }
        }
    }

    /** Saves the topics' choices for the user's device (SaveNotificationsCoroutine). */
    suspend fun saveNotifications(list: SnapshotStateList<NotificationItem>) =
        SaveNotificationsCoroutine(this, list)()

    companion object {
        // Sets push on matching items. With searchField true, items are matched by id; otherwise
        // they are matched by name.
        fun setItemEnabled(
            list: SnapshotStateList<NotificationItem>,
            key: String,
            isEnabled: Boolean,
            searchField: Boolean,
        ) {
            // Loops over a copy of the list, so the list keeps its size and order. Only the push
            // flag of each item that matches changes, and every match changes when several items
            // share the key.
            list
                .toList()
                .forEach { item ->
                    if (searchField && item.id == key) item.push = isEnabled
                    else if (!searchField && item.name == key) item.push = isEnabled
                }
        }
    }
}
