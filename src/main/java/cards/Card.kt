package cards

import model.ImageModel

// The first constructor argument is accepted but not stored.
class Card(
    id: String,
    val name: String,
    val url: String,
    val image: ImageModel,
    val price: Float,
    val oldPrice: Float
)
