package app.magazine

import app.image.toImageModel
import com.weldaria.maker.repositories.remote.dto.magazine.MagazineDto
import com.weldaria.maker.repositories.remote.dto.magazine.MagazinesDto
import model.ImageModel
import model.ImageSize2

/** A page of magazine issues: how many there are in all and the ones on it. */
data class MagazineList(
    val total: Int,
    val magazines: List<Magazine>
)

/**
 * The backend's magazines as the app's (taken out of DtoMappers, which stays out of the build with
 * its library fragments).
 */
object MagazineMappers {

    fun toMagazineItem(dto: MagazineDto): Magazine {
        return Magazine(
            title = dto.title.orEmpty(),
            url = dto.url.orEmpty(),
            image = dto.image?.let { it.toImageModel() } ?: ImageModel("", "", "", "", ImageSize2("", ""))
        )
    }

    fun toMagazinesPage(dto: MagazinesDto): MagazineList {
        // A missing total is reported as 0.
        val total = dto.total ?: 0
        val items = dto.data?.map { toMagazineItem(it) } ?: emptyList()
        return MagazineList(total, items)
    }
}
