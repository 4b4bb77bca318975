package com.weldaria.maker

import android.content.Intent
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.navigation.compose.rememberNavController
import app.push.NotificationHelper
import app.ui.MainAppContentLambda
import com.weldaria.maker.core.data.firebasemessaging.CustomFirebaseMessagingService
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import app.ui.AppViewModel
import app.ui.getIsFirstTimeApp
import app.ui.initialSetup
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import androidx.compose.material.rememberScaffoldState
import androidx.lifecycle.ViewModelProvider
import app.deeplink.DeepLink
import app.di2.ActivityViewModelComponent
import app.theme.AppTheme
import app.ui.FirebaseRemoteConfigScreen
import app.ui.InitAppScaffold
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory
import dagger.hilt.internal.GeneratedComponentManager

/**
 * The app's one Activity: takes what the start needs from the object graph (config, login
 * manager, tracker, the notifications-first-time flag), reads the deep link from the intent's
 * data, runs the initial set-up (language, iso code, environment, remote config, brandings, the
 * login flow's set-up) through the app's view model, and composes the app's theme, the remote-config gate and the init scaffold
 * with the init graph once that set-up has finished. It is the
 * component Hilt's view-model factory looks up, so hiltViewModel() and its default factory build
 * view models through the app's view-model factory.
 */
class MainActivity : ComponentActivity(), GeneratedComponentManager<Any> {

    internal val app: MakerApplication get() = application as MakerApplication

    private val viewModelComponent by lazy { ActivityViewModelComponent(app.viewModelComponent) }

    override fun generatedComponent(): Any = viewModelComponent

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = HiltViewModelFactory.createInternal(this, super.defaultViewModelProviderFactory)

    /** The app's view model (from the view-model factory): it hands the login flows to the manager. */
    val appViewModel: AppViewModel by viewModels()

    /** The deep link this start was opened with; null for a plain launch. */
    var deepLink: DeepLink? = null
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val graph = app.appComponent
        val config = graph.config.get()
        deepLink = intent?.data?.let { DeepLink.fromUri(it) }
        val remoteConfig = graph.remoteConfig.get()
        graph.loginManager.get().configUseCase = FirebaseRemoteConfig.getInstance()
        if (savedInstanceState == null) {
            appViewModel.getIsFirstTimeApp()
            appViewModel.initialSetup(this)
        }
        setContent {
            AppTheme(
                colorsBranding = overrides.ThemeColors(null, null, null, null),
                theme = config.theme,
                primaryBranding = config.brandPrimary,
                secondaryBranding = config.brandSecondary,
                tertiaryBranding = config.brandTertiary,
                neutralBranding = config.brandNeutral,
                cornersBranding = config.brandCorners,
                shadowsBranding = config.brandShadows,
            ) {
                val scaffoldState = rememberScaffoldState()
                FirebaseRemoteConfigScreen(remoteConfig)
                // The init graph opens once the login flow's set-up has finished.
                val ready by appViewModel.stateCurrent.collectAsState()
                InitAppScaffold(scaffoldState) {
                    if (ready) MainAppContentLambda(
                        app.holdersComponent.dataLayerTracker, NotificationHelper(), scaffoldState, config,
                        rememberNavController(), deepLink, graph.loginManager.get(),
                        { startService(Intent(this, CustomFirebaseMessagingService::class.java)) },
                        savedInstanceState, app.holdersComponent.showNotificationsFirstTime,
                    )()
                }
            }
        }
    }
}
