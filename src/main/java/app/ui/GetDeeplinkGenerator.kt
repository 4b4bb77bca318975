/*
 * Runs the deeplink generator use case in the view model scope and publishes its Either result as
 * a new deeplink state.
 */
package app.ui

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

fun MakerAppScaffoldViewModel.getDeeplinkGenerator(deeplinkUrl: String) {
    viewModelScope.launch {
        deeplinkState.value = MakerAppScaffoldViewModel.UiDeepLinkState(
            url = getDeeplinkGeneratorUseCase(deeplinkUrl),
        )
    }
}
