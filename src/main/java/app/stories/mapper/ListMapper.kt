package app.stories.mapper

/**
 * Base of the DTO-to-model mappers: [map] converts one item, [mapList] a whole list, where a null
 * list maps to an empty one.
 */
abstract class ListMapper {
    abstract fun map(input: Any?): Any?

    @Suppress("UNCHECKED_CAST")
    fun <T> mapList(items: List<*>?): List<T> = items.orEmpty().map { map(it) as T }
}
