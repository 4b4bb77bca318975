/*
 * Builds the notification settings state for the session's current user. getNotificationsForUser
 * picks a name and a user type from the session, fetches that user's per-key settings off the main
 * thread and publishes them through Compose state objects. The loading flag goes up when a request
 * starts and comes down once settings or a failure arrive. The companion helper sets the enabled
 * flag on every item in a shared list that matches a key, comparing either the backend key or the
 * alternate key.
 */
package com.weldaria.maker.core.ui.onboarding.notifications

import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import account.UserType
import app.session.Session
import datastore.DataStorePreferences
import errors.ErrorType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import notification.NotificationItem
import notificationusecases.PostNotificationsForUserUseCase
import resource.Resource
import userusecases.GetDruidFanMeUserUseCase
import userusecases.GetNotificationsForUserUseCase
import userusecases.GetNotificationsUserUseCase

class NotificationsViewModel(
    private val session: Session,
    private val getNotificationsUserUseCase: GetNotificationsUserUseCase,
    private val getNotificationsForUserUseCase: GetNotificationsForUserUseCase,
    private val postNotificationsForUserUseCase: PostNotificationsForUserUseCase,
    putNotificationsEnabledUseCase: GetDruidFanMeUserUseCase,
    private val dataStorePreferences: DataStorePreferences
) : ViewModel() {
    data class UiLoadingState(val loading: Boolean = false)

    data class UiNotificationsState(
        val loading: Boolean = false,
        val notifications: Resource<ErrorType, List<NotificationItem>> = Resource.ResourceLoading(null)
    )

    data class UiNotificationsForUserState(
        val loading: Boolean = false,
        val notifications: Resource<ErrorType, Map<String, Boolean>> = Resource.ResourceLoading(null)
    )

    data class UiSaveNotificationsState(
        val save: Resource<ErrorType, Map<String, Boolean>> = Resource.ResourceLoading(null)
    )

    val loadingState = mutableStateOf(UiLoadingState())
    val notificationsState = mutableStateOf(UiNotificationsState())
    val notificationsForUserState = mutableStateOf(UiNotificationsForUserState())
    val saveNotificationsState = mutableStateOf(UiSaveNotificationsState())

    /**
     * The mutable flow stays private so only this class can change it, and observers get the
     * read-only notificationsEnabled view.
     */
    private val notificationsEnabledFlow = MutableStateFlow(false)
    val notificationsEnabled = notificationsEnabledFlow.asStateFlow()

    fun getNotificationsForUser(isNextButtonPressed: Boolean) {
        viewModelScope.launch {
            loadingState.apply {
                value = UiLoadingState(loading = true)
            }

            val druidUser = session.druidUser
            // No druid user gives null, so the guest name is tried next. With useDruidName set the
            // full name is used. Otherwise the nickname is used, and a missing nickname becomes an
            // empty string, which also keeps the guest name from being used.
            val druidUserName = if (druidUser == null) {
                null
            } else if (session.settings.useDruidName) {
                druidUser.fullName
            } else {
                druidUser.nickname ?: ""
            }
            // Without a druid user name the guest name is used
            val userName = druidUserName ?: session.guestInfo?.name

            // Any signed-in druid user counts as a fan, and the label is lowercased before it is
            // passed to the use case.
            val userType = if (druidUser == null) UserType.GUEST.label().lowercase() else UserType.FAN.label().lowercase()

            // The lookup runs on Dispatchers.Default, and a missing name is sent as an empty
            // string.
            val result = withContext(Dispatchers.Default) { getNotificationsForUserUseCase(userName ?: "", userType) }

            when (result) {
                is Resource.ResourceLoading -> {
                    // A loading result that carries data is treated as the loaded settings. If its
                    // data is null, nothing is published and the loading flag stays raised.
                    result.data?.let { data ->
                        viewModelScope.launch {
                            updateNotificationsForUser(data, isNextButtonPressed)
                        }
                    }
                }

                is Resource.Failure -> {
                    val error = result.error

                    loadingState.apply {
                        value = UiLoadingState(loading = false)
                    }

                    notificationsForUserState.apply {
                        // The failure resource itself is stored, so the screen can read its error
                        // from the state.
                        value = UiNotificationsForUserState(notifications = result)
                    }
                }
            }
        }
    }

    private fun updateNotificationsForUser(notifications: Map<String, Boolean>, isNextButtonPressed: Boolean) {
        loadingState.value = UiLoadingState(loading = false)
        // The settings are wrapped in ResourceLoading with data, the same shape they arrived in.
        notificationsForUserState.value =
            UiNotificationsForUserState(notifications = Resource.ResourceLoading(notifications))
    }

    companion object {
        fun updateNotificationStates(
            notifications: SnapshotStateList<NotificationItem>,
            key: String,
            isEnabled: Boolean,
            backEnd: Boolean
        ) {
            // Loops over a copy of the list, so the list itself is never changed; only the shared
            // item objects get their enabled flag set. For example, key "goal" with backEnd true
            // and isEnabled false disables every item whose key is "goal", and with backEnd false
            // it matches alternateKey instead.
            notifications.toList().listIterator().forEach { enableItem ->
                if (backEnd) {
                    if (enableItem.key == key) enableItem.enabled = isEnabled
                } else if (!backEnd) {
                    if (enableItem.alternateKey == key) enableItem.enabled = isEnabled
                }
            }
        }
    }
}
