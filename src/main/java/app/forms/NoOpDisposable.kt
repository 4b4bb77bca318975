/*
 * Disposable effect result whose dispose call does nothing at all.
 */
package app.forms

import androidx.compose.runtime.DisposableEffectResult

class NoOpDisposable: DisposableEffectResult {
    override fun dispose() {}
}
