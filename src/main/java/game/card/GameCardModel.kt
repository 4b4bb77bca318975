/*
 * Game card model that passes every constructor argument unchanged to CardModel and adds no fields
 * or behaviour of its own.
 */
package game.card

import card.CardModel
import model.CategoryItem
import model.ImageModel

class GameCardModel(
    id : String,
    image: ImageModel,
    title : String,
    category: CategoryItem,
    subtitle : String,
    selected : Boolean,
    index : Int
) : CardModel (
    id = id,
    image = image,
    title = title,
    category = category,
    subtitle = subtitle,
    selected = selected,
    index = index
)
