package evvotro

import androidx.activity.ComponentActivity
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.di2.ActivityViewModelComponent
import app.di2.SaveFavouritesEffect
import dagger.hilt.internal.GeneratedComponentManager
import javax.inject.Provider

/**
 * A plain activity that, like MainActivity, hands Hilt's view-model factory a view-model component,
 * so hiltViewModel() in the composables it hosts builds the view models [viewModels] gives.
 */
class ViewModelHostActivity : ComponentActivity(), GeneratedComponentManager<Any> {
    override fun generatedComponent(): Any = ActivityViewModelComponent { _: SavedStateHandle ->
        object : SaveFavouritesEffect() {
            override fun getHiltViewModelMap(): Map<Class<*>, Provider<ViewModel>> =
                viewModels.mapValues { (_, make) -> Provider { make() } }
            override fun getHiltViewModelAssistedMap(): Map<Class<*>, Any> = emptyMap()
        }
    }

    companion object {
        var viewModels: Map<Class<*>, () -> ViewModel> = emptyMap()
    }
}
