/*
 * Takes a composable and ignores it, for callers that need a handler.
 */
package app.ui.generic

import androidx.compose.runtime.Composable

object IgnoreContentAction : (@Composable () -> Unit) -> Unit {
    override fun invoke(content: @Composable () -> Unit) {}
}
