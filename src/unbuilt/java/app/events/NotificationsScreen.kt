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
import snackbar.SnackbarType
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
        viewModel.updateProfileId(enabled, isNotificationsEnabled.value)

        // Track analytics
        telemetry.trackEvent(SectionUrlBuilder(AnalyticsScreen.NOTIFICATIONS)
            .buildDefaultRoute(), null)
    }

    when (val saveResult = viewModel.saveState.value.result) {
        is Either.Right -> {
            val success = saveResult.value
            if (success != null) {
                // With skip shown, a successful save reloads the data instead of leaving the
                // screen.
                if (showSkip) {
                    viewModel.updateProfileId(enabled, isNotificationsEnabled.value)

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
                    snackbarType = SnackbarType.ERROR.key
                )
            } else {
                viewModel.showError.value = true
            }

        }
    }
    val replicaColors = ThemeAccessors.colors

    Scaffold(
        topBar = {
            if (showSkip) {
                BackTopBar(
                    title = title,
                    onBack = { onBack() }
                )
            } else {
                val colorsOverrides = ThemeAccessors.colorsOverrides
                MakerTopBarColor(colors = colorsOverrides) {

                    SkipButton(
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
                        .padding(horizontal = ThemeAccessors.spacings.screenPadding)
                        .weight(0.7f)
                        .verticalScroll(rememberScrollState()),
                    verticalArrangement = Arrangement.Top

                ) {
                    when (val userNotificationsResult = viewModel.notificationsForUser.value.result) {
                        is Either.Right -> {}
                        is Either.Left -> {
                            ErrorView(
                                error = userNotificationsResult.value,
                                onRetry = { viewModel.updateProfileId(enabled, isNotificationsEnabled.value) }
                            )

                        }
                    }
                    when (val notificationsResult = viewModel.notifications.value.result) {
                        is Either.Right -> {
                            val notifications = notificationsResult.value
                            // A null list shows nothing, neither the empty view nor the items.
                            if (notifications != null) {
                                if (notifications.isEmpty()) {
                                    EmptyView()
                                } else {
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
                                onRetry = { viewModel.updateProfileId(enabled, isNotificationsEnabled.value) }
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
                    seeButton = isNotificationsEnabled.value,
                    showSkip = showSkip,
                    onSave = { viewModel.save(currentList, navigateToMainScreen) }
                )
            }
            if (viewModel.loading.value.loading) {
                // This is drawn after the column, so it sits on top of the content.
                LoadingIndicator(color = replicaColors.brand.primary)
            }
        }

    )
    // Refreshes the system notification state when the user returns to the screen
    LifecycleListener(onEvent = { _, event ->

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
                        if (it.id == viewModel.pushNotificationsId) {
                            it.selected = isNotificationsEnabled.value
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
