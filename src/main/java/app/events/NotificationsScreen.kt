package app.events

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Scaffold
import androidx.compose.material.ScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import app.notifications.model.NotificationItem
import errors.ErrorView
import kotlinx.coroutines.launch
import topbar.TopBar
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import app.components.buttons.ButtonSaveChangesNotifications
import app.config.AnalyticsScreen
import app.push.NotificationHelper
import app.theme.ThemeAccessors
import analytics.DataLayerTracker
import analytics.SectionUrlBuilder
import components.LoadingIndicator
import either.Either
import snackbar.ShowSnackbarMessage
import theme.colors.topbar.MakerTopBarColor
import app.lifecycle.LifecycleListener
import com.weldaria.maker.common.R

@Composable
fun NotificationsScreen(
    title: String,
    onBack: () -> Unit,
    navigateToMainScreen: () -> Unit,
    showSkip: Boolean = true,
    viewModel: NotificationsViewModel = hiltViewModel(),
    marketingCloud: NotificationHelper,
    enabled: Boolean,
    scaffoldState: ScaffoldState,
    telemetry: DataLayerTracker
) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // The system permission state is read once here and then refreshed only on ON_RESUME. It can
    // go stale while the screen stays resumed.
    val isNotificationsEnabled = remember {
        mutableStateOf(
            marketingCloud.isNotificationsEnabled(context)
        )
    }
    // This list holds the user's edits. It is the list passed to save and the one rewritten on
    // resume, so it must not be recreated on recomposition.
    val currentList = remember { mutableStateListOf<NotificationItem>() }
    val TEXT = stringResource(R.string.nt_push_notifications)
    val savedText = stringResource(R.string.nt_receive_notifications)
    val permissionsGranted = remember { mutableStateOf(false) }

    // Runs once when the screen enters the composition
    LaunchedEffect(Unit) {
        // Loads with both the passed flag and the current system permission state.
        viewModel.getNotificationsForUser(enabled, isNotificationsEnabled.value)

        // Track analytics
        telemetry.trackEvent(SectionUrlBuilder(AnalyticsScreen.NOTIFICATIONS)
            .buildDefaultRoute(), null)
    }

    when (val saveResult = viewModel.saveNotificationsState.value.save) {
        is Either.Right -> {
            val success = saveResult.value
            if (success != null) {
                // With skip shown, a successful save reloads the data instead of leaving the
                // screen.
                if (showSkip) {
                    viewModel.getNotificationsForUser(enabled, isNotificationsEnabled.value)

                } else {
                    // Navigation is wrapped in an effect so a successful save navigates once, not
                    // on every recomposition.
                    LaunchedEffect(Unit) {
                        navigateToMainScreen()
                    }
                }

            }
        }
        is Either.Left -> {
            // With skip shown, errors go to the snackbar. Otherwise they set a flag on the view
            // model.
            if(showSkip) {
                ShowSnackbarMessage(
                    scaffoldState = scaffoldState,
                    message = stringResource(R.string.nt_error_saving_snackbar),
                                    )
            } else {
                ErrorView(error = saveResult.value)
            }

        }
    }
    val replicaColors = ThemeAccessors.colors

    Scaffold(
        topBar = {
            if (showSkip) {
                TopBar(
                    title = title,
                    onBack = { onBack() }
                )
            } else {
                val colorsOverrides = ThemeAccessors.colorsOverrides
                MakerTopBarColor(overrideColors = colorsOverrides) {

                    TopBarContent(
                        title = title,
                        onSkipClick = navigateToMainScreen
                    )
                }
            }
        },
        backgroundColor = replicaColors.background,
        content = { paddingValues ->
            Column(
                modifier = Modifier
                    .padding(paddingValues)
                    .fillMaxSize(),
                verticalArrangement = Arrangement.Top
            ) {
                // This is the only weighted child, so it takes all the height the save button
                // leaves and scrolls inside it.
                Column(
                    modifier = Modifier
                        .padding(horizontal = ThemeAccessors.spacings.medium)
                        .weight(0.7f)
                        .verticalScroll(rememberScrollState()),
                    verticalArrangement = Arrangement.Top

                ) {
                    when (val userNotificationsResult = viewModel.notificationsForUserState.value.notifications) {
                        is Either.Right -> {}
                        is Either.Left -> {
                            ErrorView(
                                error = userNotificationsResult.value,
                                onRefresh = { viewModel.getNotificationsForUser(enabled, isNotificationsEnabled.value) }
                            )

                        }
                    }
                    when (val notificationsResult = viewModel.notificationsState.value.notifications) {
                        is Either.Right -> {
                            val notifications = notificationsResult.value
                            // A null list shows nothing, neither the empty view nor the items.
                            if (notifications != null) {
                                if (notifications.isNotEmpty()) {
                                    // Keyed on Unit, so the copy runs only when this branch enters
                                    // composition. A later non-empty list that arrives while the
                                    // branch stays composed is not copied into currentList.
                                    LaunchedEffect(Unit) {
                                        currentList.clear()
                                        currentList.addAll(notifications)
                                    }
                                }
                            }


                        }
                        is Either.Left -> {
                            ErrorView(
                                onRefresh = { viewModel.getNotificationsForUser(enabled, isNotificationsEnabled.value) }
                            )

                        }
                    }
                    NotificationsList(
                        Modifier,
                        permissionsGranted.value,
                        showSkip,
                        viewModel,
                        onBack,
                        navigateToMainScreen,
                        marketingCloud,
                        currentList
                    )
                }
                // Saves currentList, so edits and resume updates are what gets sent.
                ButtonSaveChangesNotifications(
                    enabled = isNotificationsEnabled.value,
                    saveChanges = showSkip,
                    onSavePressed = { scope.launch { viewModel.saveNotifications(currentList) } }
                )
            }
            if (viewModel.loadingState.value.loading) {
                // This is drawn after the column, so it sits on top of the content.
                LoadingIndicator(color = replicaColors.primary.base)
            }
        }

    )
    // Refreshes the system notification state when the user returns to the screen
    LifecycleListener(onNewEvent = { _, event ->

        when (event) {
            Lifecycle.Event.ON_RESUME -> {
                    isNotificationsEnabled.value =
                        marketingCloud.isNotificationsEnabled(context)

                // The items are changed in place. Clearing and re-adding them causes readers of
                // the state list to recompose. An empty list is left alone, because nothing has
                // been loaded yet.
                if (currentList.isNotEmpty()) {
                    val newList = mutableListOf<NotificationItem>()
                    currentList.forEach {
                        // The push item's selection always follows the system setting, whatever
                        // the user chose.
                        if (it.permission) {
                            it.push = isNotificationsEnabled.value
                        }
                        it.systemEnabled = isNotificationsEnabled.value
                        newList.add(it)
                    }
                    currentList.clear()
                    currentList.addAll(newList)
                }

            }

            Lifecycle.Event.ON_PAUSE -> {}

            Lifecycle.Event.ON_CREATE -> {}

            Lifecycle.Event.ON_START -> {}

            Lifecycle.Event.ON_STOP -> {}

            Lifecycle.Event.ON_DESTROY -> {}

            Lifecycle.Event.ON_ANY -> {}
        }
    })

}
