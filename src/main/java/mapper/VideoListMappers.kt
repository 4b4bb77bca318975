package mapper

import app.image.size.toVideo
import com.weldaria.maker.repositories.remote.dto.video.VideoListDto
import model.VideoItem

// Taken out of DtoMappers (which stays out of the build) as the extension its callers import.

/**
 * `dto.data` is used without a null check.
 */
fun VideoListDto.toVideoList(): List<VideoItem> = run {
    val videoDto = this.data
    videoDto.map {
        it.toVideo()
    }.toList()
}
