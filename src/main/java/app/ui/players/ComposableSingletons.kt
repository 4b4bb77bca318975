package app.ui.players

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable

/**
 * Shared lambdas live in one object, so each is created once.
 */
internal object ComposableSingletons {
  // Grid item with no content
  val emptyItem: @Composable LazyGridItemScope.() -> Unit = { }
}
