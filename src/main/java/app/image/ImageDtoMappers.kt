package app.image

import com.weldaria.maker.repositories.remote.dto.ImageDto
import com.weldaria.maker.repositories.remote.dto.ThumbnailsDto
import model.ImageModel
import model.ImageSize2

/**
 * The backend's image as the app's image model; missing texts are empty and missing variants
 * null. (The first commit calls it as com.google.android.gms.internal.measurement.d1_2.k.)
 */
fun ImageDto.toImageModel(): ImageModel = ImageModel(
    id = id.orEmpty(),
    url = url.orEmpty(),
    source = source.orEmpty(),
    target = target.orEmpty(),
    thumbnails = thumbnails?.toImageSize() ?: ImageSize2(),
)

/** The portrait and landscape variants (called as d1_2.n). */
fun ThumbnailsDto.toImageSize(): ImageSize2 = ImageSize2(portrait = portrait, landscape = landscape)
