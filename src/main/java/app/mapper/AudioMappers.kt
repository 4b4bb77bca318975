package app.mapper

import app.model.AudioModel
import com.weldaria.maker.repositories.remote.dto.audio.AudioDto

/**
 * An audio file of a block or widget; missing fields become empty strings.
 */
fun AudioDto.toAudioModel(): AudioModel = AudioModel(
    id = id.orEmpty(),
    name = name.orEmpty(),
    url = url.orEmpty(),
    type = type.orEmpty(),
    fileName = fileName.orEmpty(),
    format = format.orEmpty(),
)
