package app.customcollection

import model.ImageModel

/**
 * One hand-picked entry of a module's custom collection: a page of the app (type "page", id the
 * page's id) or any other link, opened at url.
 */
data class CustomCollectionItem(
    val id: String,
    val type: String,
    val title: String,
    val image: ImageModel,
    val url: String
)
