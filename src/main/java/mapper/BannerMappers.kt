/*
 * Maps a banner DTO to the app's Banner. Each null text becomes an empty string and a null format
 * list becomes an empty list. A null format, or a format without an image, gets an all-empty
 * ImageModel and an empty format name. Start and end dates stay as raw strings and are not parsed.
 */
package mapper

import app.banner.model.Banner
import app.banner.model.BannerFormat
import app.image.toImageModel
import com.weldaria.maker.repositories.remote.dto.banner.BannerDto
import model.ImageModel
import model.ImageSize2

// Taken out of DtoMappers (which stays out of the build) as the extension its caller uses.

fun BannerDto.toBanner(): Banner {
    val dto = this
    return Banner(
        id = dto.id ?: "",
        name = dto.name ?: "",
        url = dto.url ?: "",
        target = dto.target ?: "",
        device = dto.device ?: "",
        formats = dto.formats?.map { format ->
            BannerFormat(
                image = format?.image?.let { it.toImageModel() }
                    ?: ImageModel(
                        "",
                        "",
                        "",
                        "",
                        ImageSize2("", ""),
                    ),
                format = format?.format ?: ""
            )
        } ?: emptyList(),
        startDateTime = dto.startDateTime ?: "",
        endDateTime = dto.endDateTime ?: ""
    )
}

