// Stand-in for the club's backend (see ClubBackend.kt): its content, read from the JSON files of
// its data folder, and the list rules of its APIs (filters, sort, pages).
package stubs.backend

import java.io.File

typealias Item = MutableMap<String, Any?>

/**
 * The data files, one per name (news.json is "news"), read once and then changed in memory by
 * the writing calls.
 */
class DataFiles(dir: File) {
    private val files: MutableMap<String, Any?> = dir.listFiles { f -> f.name.endsWith(".json") }
        .orEmpty()
        .associateTo(LinkedHashMap()) { it.name.removeSuffix(".json") to Json.parse(it.readText()) }

    /** The list held by a file (or by one of its keys, as "football.games"). */
    @Suppress("UNCHECKED_CAST")
    fun list(name: String): MutableList<Item> = (lookup(name) as? MutableList<Item>)
        ?: throw IllegalStateException("No list $name in the data files")

    @Suppress("UNCHECKED_CAST")
    fun objectOf(name: String): Item = (lookup(name) as? Item)
        ?: throw IllegalStateException("No object $name in the data files")

    /** The item of a list by its id, or 404. */
    fun byId(name: String, id: String): Item = list(name).firstOrNull { it["id"]?.toString() == id }
        ?: throw NotFound("$name/$id not found")

    @Suppress("UNCHECKED_CAST")
    private fun lookup(name: String): Any? {
        var value: Any? = files[name.substringBefore(".")]
        name.split(".").drop(1).forEach { value = (value as? Map<String, Any?>)?.get(it) }
        return value
    }
}

/** The list rules every list endpoint follows. */
object Lists {

    /** The filters of a request: filters[i][field], filters[i][operator] and filters[i][value]. */
    fun filters(query: Map<String, String>): List<Triple<String, String, String>> {
        val indexes = query.keys.mapNotNull { Regex("""filters\[(\d+)]\[field]""").matchEntire(it)?.groupValues?.get(1)?.toInt() }.sorted()
        return indexes.map { i ->
            Triple(query.getValue("filters[$i][field]"), query["filters[$i][operator]"] ?: "eq", query["filters[$i][value]"].orEmpty())
        }
    }

    /**
     * Keeps the items every filter matches. A field compares the item's value there: a string or
     * number, an object by its id, or a list by any of its entries. "aOrB" fields match either
     * field, and a field ending in "Like" matches a part of the text, ignoring case. Operators: eq
     * (the default), neq, in and containsAll (comma-separated values), lt, lte, gt and gte.
     */
    fun filter(items: List<Item>, filters: List<Triple<String, String, String>>): List<Item> =
        items.filter { item -> filters.all { (field, operator, value) -> matches(item, field, operator, value) } }

    private fun matches(item: Item, field: String, operator: String, value: String): Boolean {
        val like = field.endsWith("Like")
        val fields = field.removeSuffix("Like").split(Regex("Or(?=[A-Z])")).map { it.replaceFirstChar(Char::lowercase) }
        val present = fields.filter { item.containsKey(it) }
        if (present.isEmpty()) return false
        val values = present.flatMap { valuesOf(item[it]) }
        val wanted = value.split(",").map { it.trim() }
        if (like) return values.any { it.contains(value, ignoreCase = true) }
        return when (operator) {
            "eq" -> values.any { it == value }
            "neq" -> values.none { it == value }
            "in" -> values.any { it in wanted }
            "containsAll" -> values.containsAll(wanted)
            "lt" -> values.any { it < value }
            "lte" -> values.any { it <= value }
            "gt" -> values.any { it > value }
            "gte" -> values.any { it >= value }
            else -> throw BadRequest("filters", "Unknown operator $operator")
        }
    }

    /** The comparable texts of a value: an object by its id, a list by its entries. */
    fun valuesOf(value: Any?): List<String> = when (value) {
        null -> emptyList()
        is Map<*, *> -> listOfNotNull(value["id"]?.toString())
        is List<*> -> value.flatMap { valuesOf(it) }
        else -> listOf(value.toString())
    }

    /** Sorts by the comma-separated fields of sort, each descending when it starts with "-". */
    fun sort(items: List<Item>, sort: String?): List<Item> {
        if (sort.isNullOrEmpty()) return items
        val comparator = sort.split(",").map { key ->
            val field = key.removePrefix("-")
            val byField = Comparator<Item> { a, b -> compareValues(sortable(a[field]), sortable(b[field])) }
            if (key.startsWith("-")) byField.reversed() else byField
        }.reduce { a, b -> a.then(b) }
        return items.sortedWith(comparator)
    }

    private fun sortable(value: Any?): Comparable<*>? = when (value) {
        is Number -> value.toDouble()
        null -> null
        else -> value.toString()
    }

    /** One page (numbered from 1) of page[size] items, with the total before paging. */
    fun page(items: List<Item>, query: Map<String, String>, defaultSize: Int = 10): Map<String, Any?> {
        val number = query["page[number]"]?.toIntOrNull() ?: 1
        val size = query["page[size]"]?.toIntOrNull() ?: defaultSize
        if (number < 1 || size < 1) throw BadRequest("page", "Pages start at 1 and hold at least one item")
        return mapOf("total" to items.size, "data" to items.drop((number - 1) * size).take(size))
    }

    /** The request's filters, sort and page applied to items, as {total, data}. */
    fun answer(items: List<Item>, query: Map<String, String>, defaultSize: Int = 10, defaultSort: String? = null): Map<String, Any?> =
        page(sort(filter(items, filters(query)), query["sort"] ?: defaultSort), query, defaultSize)

    /** The whole list as {total, data}. */
    fun all(items: List<Any?>): Map<String, Any?> = mapOf("total" to items.size, "data" to items)
}
