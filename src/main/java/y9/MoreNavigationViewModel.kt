package y9

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.navigation3.NavigationUseCase
import either.Either
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import navigation.model.NavBarScreenItem

/**
 * The navigation bar's entries, loaded once from the layout service through [NavigationUseCase].
 * Empty until they come; an error (logged by the use case) leaves them empty.
 */
internal class MoreNavigationViewModel(
    private val navigationUseCase: NavigationUseCase,
) : ViewModel() {

    private val navBarItemsState = MutableStateFlow<List<NavBarScreenItem>>(emptyList())
    val navBarItems: StateFlow<List<NavBarScreenItem>> = navBarItemsState.asStateFlow()

    init {
        viewModelScope.launch {
            val result = navigationUseCase()
            if (result is Either.Right) navBarItemsState.value = result.value
        }
    }
}
