/*
 * Maps gallery DTOs into Gallery models, with empty strings, false, zero and empty lists in place
 * of nulls.
 */
package data.mapper

import app.common.toDisplayDate
import app.image.toImageModel
import com.weldaria.maker.repositories.remote.dto.gallery.GalleryDto
import com.weldaria.maker.repositories.remote.dto.gallery.GalleryListDto
import model.Gallery
import model.ImageModel
import model.ImageSize2

// The gallery mappers, taken out of Mapper.kt (whose other mappers wait on the football models).

fun GalleryDto.toGallery(): Gallery {
    // category keeps only categoryDto's name. Null entries in imageCollection are dropped, so
    // totalImages, taken as sent, can differ from the list's size.
    return Gallery(
        id = id.orEmpty(),
        title = title.orEmpty(),
        image = image?.let { it.toImageModel() } ?: ImageModel("","","","", ImageSize2("","")),
        exclusiveContent = exclusiveContent ?: false,
        publishedAt = publishedAt?.let { it.toDisplayDate() }.orEmpty(),
        category = categoryDto?.name.orEmpty(),
        totalImages = totalImages ?: 0,
        imageCollection = imageCollection?.mapNotNull { it?.let { image -> image.toImageModel() } } ?: emptyList(),
        webUrl = webUrl.orEmpty()
    )
}

fun GalleryListDto.toGalleries(): List<Gallery> {
    // Each entry becomes a Gallery, in the same order.
    return data.map { it.toGallery() }.toList()
}
