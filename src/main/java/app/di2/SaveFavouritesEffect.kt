package app.di2

import dagger.hilt.android.components.ViewModelComponent
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory
import dagger.hilt.internal.GeneratedComponent

/**
 * The base of the view-model component (ViewModelFactory): what Hilt's view-model factory looks up
 * on the component it built for one SavedStateHandle, the providers by view-model class.
 */
abstract class SaveFavouritesEffect : ViewModelComponent, GeneratedComponent,
    HiltViewModelFactory.ViewModelFactoriesEntryPoint
