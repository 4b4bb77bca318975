/*
 * Adds one summary drawer section row per section to a lazy list, giving every row the same item
 * count and click handler.
 */
package gamedetail.summary

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import detail.SportType
import section.Section

internal fun LazyListScope.LazyItemContent(
  sections: List<Section>,
  items: List<*>,
  onClick: (Any?, Any?) -> Unit
) {
  // With no key given, rows are keyed by position.
  this.items(sections) { section ->
    SummaryDrawerSection(
      section = section,
      numEvents = items.size,
      // The first sport type whose value contains the section's type, NONE otherwise
      sportType = section.type?.let { type -> SportType.values().firstOrNull { it.value.contains(type) } }
        ?: SportType.NONE,
      onClick = onClick
    )
  }
}
