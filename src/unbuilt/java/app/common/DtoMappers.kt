/*
 * Groups stateless helpers that turn remote DTOs into app models, replacing missing fields with
 * empty strings, false or zero. It also adds an "all" category entry, encodes text as Base64 and
 * drains a packet into a ByteBuffer.
 */
package app.common

import android.content.Context
import android.util.Base64
import app.db.entity.GuestTable
import app.magazine.Magazine
import app.magazine.MagazineList
import app.model.CategoryItem
import model.ImageModel
import model.ImageSize2
import app.model.Language
import app.onboarding.model.SubscriberDetails
import buffers.ChunkCopy
import app.image.toImageModel
import com.weldaria.maker.common.R
import com.weldaria.maker.repositories.remote.dto.category.CategoryDto
import com.weldaria.maker.repositories.remote.dto.category.CategoryDtoList
import com.weldaria.maker.repositories.remote.dto.languages.LanguageDto
import com.weldaria.maker.repositories.remote.dto.languages.LanguageResponseDto
import com.weldaria.maker.repositories.remote.dto.magazine.MagazineDto
import com.weldaria.maker.repositories.remote.dto.magazine.MagazinesDto
import packets.PacketInput
import java.io.EOFException
import java.nio.ByteBuffer

object DtoMappers {

    fun addAllCategoryOption(context: Context, list: ArrayList<CategoryItem>) {
        // Index 0 puts the "all" entry first; its id and slug are empty, and calling this twice
        // adds it twice.
        list.add(
            0, CategoryItem(
                id = "", name = context.getString(R.string.all), slug = ""
            )
        )
    }

    fun encodeBase64(input: String): String {
        // Encodes the UTF-8 bytes without line breaks; "hi" becomes "aGk=".
        return Base64.encodeToString(
            input.toByteArray(charset("UTF-8")), Base64.NO_WRAP
        )
    }

    fun copyPacketIntoBuffer(packet: PacketInput, buffer: ByteBuffer) {
        while (buffer.hasRemaining()) {
            val head = packet.prepareHead() ?: break
            // w is the space left in the buffer and s the unread bytes in the current head chunk.
            val w = buffer.remaining()
            val s = head.writePosition - head.readPosition
            // With 10 bytes of space and chunks of 4 and 8, the first chunk is copied whole and
            // released, then 6 bytes of the second fit, its read position is stored on the packet
            // and it is not released.
            if (w < s) {
                ChunkCopy.copyTo(head, buffer, w)
                packet.headPosition = head.readPosition
                break
            } else {
                ChunkCopy.copyTo(head, buffer, s)
                packet.releaseHead(head)
            }
        }
        // Running out of chunks before the buffer is full throws, reporting the missing byte
        // count.
        if (buffer.hasRemaining()) {
            throw EOFException("Not enough data in packet to fill buffer: " + buffer.remaining() + " more bytes required")
        }
    }



    fun toLanguageItem(dto: LanguageDto): Language {
        return Language(
            id = dto.id.orEmpty(),
            name = dto.name.orEmpty(),
            locale = dto.locale.orEmpty(),
            countryCode = dto.isoCode.orEmpty(),
            direction = dto.direction.orEmpty(),
            isMain = dto.main ?: false
        )
    }

    fun toMagazineItem(dto: MagazineDto): Magazine {
        return Magazine(
            title = dto.title.orEmpty(),
            url = dto.url.orEmpty(),
            image = dto.image?.let { it.toImageModel() } ?: ImageModel("", "", "", "", ImageSize2("", ""))
        )
    }

    fun toMagazinesPage(dto: MagazinesDto): MagazineList {
        // The total is taken from the DTO, not counted from the items; null data gives an empty
        // list.
        val total = dto.total ?: 0
        val items = dto.data?.map { toMagazineItem(it) } ?: emptyList()
        return MagazineList(total, items)
    }

}
