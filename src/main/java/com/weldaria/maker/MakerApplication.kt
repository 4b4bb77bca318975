package com.weldaria.maker

import android.app.Application
import androidx.lifecycle.SavedStateHandle
import app.di2.AppComponent
import app.di2.HoldersComponent
import app.di2.SaveFavouritesEffect
import app.di2.ViewModelFactory
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import timber.log.Timber

/**
 * The app's process: builds the object graph once (its members are created on first use), starts
 * Timber and Firebase with the options the settings give.
 */
class MakerApplication : Application() {

    lateinit var appComponent: AppComponent
        private set
    lateinit var holdersComponent: HoldersComponent
        private set

    /**
     * Makes the view-model component (the view-model factory) for one SavedStateHandle; the
     * Activity hands it to Hilt's view-model factory, so hiltViewModel() builds through it.
     */
    var viewModelComponent: (SavedStateHandle) -> SaveFavouritesEffect = { ViewModelFactory(appComponent, holdersComponent, it) }

    override fun onCreate() {
        super.onCreate()
        appComponent = AppComponent(this)
        holdersComponent = HoldersComponent(appComponent)
        if (Timber.treeCount == 0) Timber.plant(Timber.DebugTree())
        val settings = appComponent.settings
        if (FirebaseApp.getApps(this).isEmpty() && settings.firebaseApplicationId.isNotEmpty()) {
            FirebaseApp.initializeApp(
                this,
                FirebaseOptions.Builder()
                    .setApplicationId(settings.firebaseApplicationId)
                    .setProjectId(settings.firebaseProjectId)
                    .setApiKey(settings.firebaseApiKey)
                    .build()
            )
        }
    }
}
