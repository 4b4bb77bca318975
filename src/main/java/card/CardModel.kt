package card

import model.CategoryItem
import model.ImageModel

/** A content card (a news item or a gallery) as a search result shows it. */
open class CardModel(
    val id: String,
    val image: ImageModel,
    val title: String,
    val category: CategoryItem,
    val subtitle: String,
    val selected: Boolean,
    val index: Int
)
