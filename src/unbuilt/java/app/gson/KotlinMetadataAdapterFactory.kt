/*
 * Gson factory that wraps the next adapter for a type in KotlinClassTypeAdapter when the raw class
 * carries the kotlin.Metadata annotation.
 */
package app.gson

import app.adapter.KotlinClassTypeAdapter
import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.TypeAdapterFactory
import com.google.gson.reflect.TypeToken

class KotlinMetadataAdapterFactory : TypeAdapterFactory {
    override fun <T> create(gson: Gson, type: TypeToken<T>): TypeAdapter<T>? {
        val delegate = gson.getDelegateAdapter(this, type)
        type.rawType.declaredAnnotations.forEach { annotation ->
            if (annotation.annotationClass.qualifiedName == "kotlin.Metadata") {
                return KotlinClassTypeAdapter(
                    delegate,
                    type,
                )
            }
        }
        // Returning null lets Gson fall through to other factories for classes without that
        // annotation.
        return null
    }
}
