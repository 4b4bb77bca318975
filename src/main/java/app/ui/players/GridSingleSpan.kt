/*
 * A span lambda that makes every lazy grid item one cell wide, whatever its index.
 */
package app.ui.players

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

private val instance: LazyGridItemSpanScope.(Int) -> GridItemSpan = { GridItemSpan(1) }
