package app.magazine

import model.ImageModel

/** A digital magazine issue: its title, its cover and the address it is read at. */
data class Magazine(
    val title: String,
    val url: String,
    val image: ImageModel
)
