/*
 * A span lambda for the drawer grid: every item is one cell wide.
 */
package app.ui.players

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

private val instance: LazyGridItemSpanScope.(Int) -> GridItemSpan = { GridItemSpan(1) }
