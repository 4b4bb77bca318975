package cards

import model.ImageModel

// The first constructor argument is accepted but not stored.
class Card(
    id: String,
    val title: String,
    val subtitle: String,
    val badge: ImageModel,
    val width: Float,
    val height: Float
)
