/*
 * Gson serializer that writes a ValueHolder as a JSON primitive of its value, and writes a missing
 * holder as JSON null instead of leaving it out.
 */
package app.serialization

import app.value.ValueHolder
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type

class NullableValueSerializer : JsonSerializer<ValueHolder?> {
    override fun serialize(src: ValueHolder?, typeOfSrc: Type?, context: JsonSerializationContext?): JsonElement {
        return if (src != null) JsonPrimitive(src.value) else JsonNull.INSTANCE
    }
}
