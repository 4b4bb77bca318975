package summary

import model.CategoryItem
import model.ImageModel

/** A summarised content item (a video) as a search result shows it. */
open class SummaryItem(
    val id: String,
    val title: String,
    val prefix: String,
    val category: CategoryItem,
    val isVisible: Boolean,
    val image: ImageModel?,
    val position: Int
)
