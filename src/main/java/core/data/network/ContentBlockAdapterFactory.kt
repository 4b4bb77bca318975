/*
 * Picks the concrete content block class from each JSON object's type field before decoding it, so
 * a list of ContentBlockDto can hold mixed block kinds. create builds one Moshi adapter per known
 * type. The adapter it returns first scans a peeked copy of the object for its type, then hands
 * the real reader to the matching adapter.
 */
package core.data.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.weldaria.maker.repositories.remote.dto.news.contentblocks.ContentBlockDto
import java.lang.reflect.Type

/**
 * Reads a news or video content block by its "type" (text, image, video, audio, gallery, form)
 * into the matching ContentBlockDto; a block of any other type becomes UnknownContentBlockDto.
 */
class ContentBlockAdapterFactory : JsonAdapter.Factory {

    override fun create(type: Type, annotations: Set<Annotation>, moshi: Moshi): JsonAdapter<*>? {
        // Returning null tells Moshi to try its other factories for any type other than
        // ContentBlockDto.
        if (Types.getRawType(type) != ContentBlockDto::class.java) return null
        val adapters = SUBTYPES.mapValues { moshi.adapter<ContentBlockDto>(it.value) }
        return object : JsonAdapter<ContentBlockDto>() {
            override fun fromJson(reader: JsonReader): ContentBlockDto? {
                // peekJson reads ahead without consuming anything, so the original reader still
                // sits at the start of the object for the chosen adapter.
                val blockType = reader.peekJson().use { peek ->
                    var found: String? = null
                    peek.beginObject()
                    while (peek.hasNext()) {
                        // Only a string type counts; a numeric or null type is skipped and leaves
                        // found null, and when "type" appears twice the last string wins.
                        if (peek.nextName() == "type" && peek.peek() == JsonReader.Token.STRING) found = peek.nextString()
                        else peek.skipValue()
                    }
                    found
                }
                // A missing or unlisted type, such as "quiz", finds no adapter here.
                val adapter = adapters[blockType]
                if (adapter == null) {
                    // The whole object must be consumed so the reader moves on to the next value,
                    // such as the next array element.
                    reader.skipValue()
                    return ContentBlockDto.UnknownContentBlockDto
                }
                return adapter.fromJson(reader)
            }

            override fun toJson(writer: JsonWriter, value: ContentBlockDto?) {
                // Writing looks the adapter up by the value's own type; a null value, or one whose
                // type is not listed, is written as JSON null.
                val adapter = value?.let { adapters[it.type] }
                if (adapter == null) writer.nullValue() else adapter.toJson(writer, value)
            }
        }
    }

    private companion object {
        /**
         * Keys must match the JSON type strings exactly, and a new block kind is decoded only once
         * it has an entry here.
         */
        val SUBTYPES: Map<String, Class<out ContentBlockDto>> = mapOf(
            "text" to ContentBlockDto.TextContentBlockDto::class.java,
            "image" to ContentBlockDto.ImageContentBlockDto::class.java,
            "video" to ContentBlockDto.VideoContentBlockDto::class.java,
            "audio" to ContentBlockDto.AudioContentBlockDto::class.java,
            "gallery" to ContentBlockDto.GalleryContentBlockDto::class.java,
            "form" to ContentBlockDto.FormContentBlockDto::class.java,
        )
    }
}
