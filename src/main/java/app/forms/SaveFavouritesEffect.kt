/*
 * Disposable effect result whose dispose does nothing.
 */
package app.forms

import androidx.compose.runtime.DisposableEffectResult

class SaveFavouritesEffect : DisposableEffectResult {
    override fun dispose() {}
}
