package app.forms

import androidx.compose.runtime.DisposableEffectResult

/** Disposable effect result that does nothing on dispose. */
class NoOpDisposable22 : DisposableEffectResult { override fun dispose() {} }
