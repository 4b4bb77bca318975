/*
 * Saves the new token only when nothing non-empty is stored under the view model's key, then
 * publishes whichever token ends up in effect.
 */
package quavilor

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

internal class MelmeTixTokenStore(
    private val viewModel: QuaviLorViewModel,
    private val newToken: String
) { 
    suspend fun store(coroutineScope: CoroutineScope) {
        val storedToken = coroutineScope.async {
            viewModel.dataStore.getToken(viewModel.storageKey)
        }
        // Keep an existing token; otherwise persist and publish the new one
        val token = if (storedToken.await().isNullOrEmpty()) {
            viewModel.dataStore.saveToken(viewModel.storageKey, newToken)
            newToken
        } else {
            storedToken.await()
        }
        // The published value always matches what storage now holds for the key.
        viewModel.melmeTixToken.value = token
    }
}
