/*
 * Reads the token stored under the view model's key and publishes it to melmeTixToken.
 */
package quavilor

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

internal class MelmeTixTokenLoader(private val viewModel: QuaviLorViewModel) {
    suspend fun load(coroutineScope: CoroutineScope) {
        val storedToken = coroutineScope.async {
            viewModel.dataStore.getToken(viewModel.storageKey)
        }
        // An empty stored string is published as null, the same as a missing token.
        val token = storedToken.await()?.let { if (it.isNotEmpty()) storedToken.await() else null}
        viewModel.melmeTixToken.value = token
    }
}
