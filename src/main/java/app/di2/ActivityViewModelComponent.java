package app.di2;

import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;
import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.internal.GeneratedComponent;
import java.util.AbstractMap;
import java.util.Map;
import java.util.Set;
import javax.inject.Provider;
import kotlin.jvm.functions.Function1;

/**
 * The activity's share of the view-model wiring Hilt would generate, written by hand: Hilt's
 * view-model factory (behind hiltViewModel() and the Activity's default factory) asks it which
 * classes are Hilt view models and for a builder of the view-model component, which is the
 * view-model factory made for the SavedStateHandle of the view model being created.
 */
public final class ActivityViewModelComponent
        implements HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint, GeneratedComponent {

    private final Function1<SavedStateHandle, SaveFavouritesEffect> viewModelComponent;

    public ActivityViewModelComponent(Function1<SavedStateHandle, SaveFavouritesEffect> viewModelComponent) {
        this.viewModelComponent = viewModelComponent;
    }

    /** The classes the view-model factory builds, as its provider map names them. */
    @Override
    public Map<Class<?>, Boolean> getViewModelKeys() {
        final Map<Class<?>, Provider<ViewModel>> providers =
                viewModelComponent.invoke(new SavedStateHandle()).getHiltViewModelMap();
        return new AbstractMap<Class<?>, Boolean>() {
            @Override
            public boolean containsKey(Object key) {
                return providers.containsKey(key);
            }

            @Override
            public Boolean get(Object key) {
                return providers.containsKey(key) ? Boolean.TRUE : null;
            }

            @Override
            public Set<Entry<Class<?>, Boolean>> entrySet() {
                throw new UnsupportedOperationException("view-model keys are looked up, not listed");
            }
        };
    }

    @Override
    public ViewModelComponentBuilder getViewModelComponentBuilder() {
        return new ViewModelComponentBuilder() {
            private SavedStateHandle handle;

            @Override
            public ViewModelComponentBuilder savedStateHandle(SavedStateHandle savedStateHandle) {
                handle = savedStateHandle;
                return this;
            }

            @Override
            public ViewModelComponentBuilder viewModelLifecycle(ViewModelLifecycle viewModelLifecycle) {
                return this;
            }

            @Override
            public ViewModelComponent build() {
                return viewModelComponent.invoke(handle);
            }
        };
    }
}
