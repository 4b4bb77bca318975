package app.navigation2

import android.app.Application
import android.content.ComponentName
import androidx.activity.ComponentActivity
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.di2.ActivityViewModelComponent
import app.di2.SaveFavouritesEffect
import dagger.hilt.internal.GeneratedComponentManager
import javax.inject.Provider
import androidx.test.core.app.ApplicationProvider
import org.junit.rules.ExternalResource
import org.robolectric.Shadows.shadowOf

/**
 * A plain activity that hands Hilt's view-model factory a view-model component, so hiltViewModel()
 * in a route builds the view models [viewModels] gives, from the route's own SavedStateHandle.
 */
class RouteHostActivity : ComponentActivity(), GeneratedComponentManager<Any> {
    override fun generatedComponent(): Any = ActivityViewModelComponent { handle: SavedStateHandle ->
        object : SaveFavouritesEffect() {
            override fun getHiltViewModelMap(): Map<Class<*>, Provider<ViewModel>> =
                viewModels.mapValues { (_, make) -> Provider { make(handle) } }
            override fun getHiltViewModelAssistedMap(): Map<Class<*>, Any> = emptyMap()
        }
    }

    companion object {
        var viewModels: Map<Class<*>, (SavedStateHandle) -> ViewModel> = emptyMap()

        /** Registers the activity with the package manager before the compose rule launches it. */
        fun registration(): ExternalResource = object : ExternalResource() {
            override fun before() {
                val app = ApplicationProvider.getApplicationContext<Application>()
                shadowOf(app.packageManager).addActivityIfNotPresent(ComponentName(app, RouteHostActivity::class.java))
            }
        }
    }
}
