/*
 * Serializes a value to JSON with the given Gson type adapter, writing UTF-8 text into an
 * in-memory buffer. It then returns those bytes as a request body with a JSON media type.
 */
package network.converter

import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonWriter
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okio.Buffer
import retrofit2.Converter
import java.io.IOException
import java.io.OutputStreamWriter
import java.nio.charset.Charset

/**
 * Convert an object to JSON and write to request body.
 */
internal class JsonRequestBodyConverter<T>(
    private val gson: Gson,
    private val adapter: TypeAdapter<T>
) : Converter<T, RequestBody> {
    @Throws(IOException::class)
    override fun convert(value: T): RequestBody {
        val buffer = Buffer()
        val writer = OutputStreamWriter(buffer.outputStream(), UTF_8)
        val jsonWriter: JsonWriter = gson.newJsonWriter(writer)
        adapter.write(jsonWriter, value)
        // Closing flushes the stream writer's buffered characters into the buffer; reading the
        // buffer before this could return incomplete JSON.
        jsonWriter.close()
        return RequestBody.Companion.create(
            MEDIA_TYPE,
            buffer.readByteString()
        )
    }

    companion object {
        private val MEDIA_TYPE: MediaType =
            "application/json; charset=UTF-8".toMediaType()
        private val UTF_8 = Charset.forName("UTF-8")
    }
}
