package gallery.card

import card.CardModel
import model.CategoryItem
import model.ImageModel

/** A gallery's card, as the search results give it; SearchResultRouter opens it in the gallery route. */
class GalleryCardModel(
    id: String,
    image: ImageModel,
    title: String,
    category: CategoryItem,
    subtitle: String,
    selected: Boolean,
    index: Int
) : CardModel(id, image, title, category, subtitle, selected, index)
