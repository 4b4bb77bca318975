package com.weldaria.maker.repositories.remote.dto

import com.weldaria.maker.repositories.remote.dto.page.PresetDto

/**
 * One filter of a list request: the field, the operator ("in", "neq", "lt", "containsAll"...) and
 * the value. A filter without an operator leaves the backend's default, equality.
 */
data class FilterDto(
    val field: String,
    val condition: String? = null,
    val value: String,
)

/**
 * Encodes the filters as the backend's query parameters, in order: filters[0][field],
 * filters[0][operator] (only when set), filters[0][value], then filters[1][...] and so on.
 */
fun List<FilterDto>.encodeQueryMap(): Map<String, String> {
    val query = LinkedHashMap<String, String>()
    forEachIndexed { index, filter ->
        query["filters[$index][field]"] = filter.field
        filter.condition?.let { query["filters[$index][operator]"] = it }
        query["filters[$index][value]"] = filter.value
    }
    return query
}

/**
 * The preset's own filters as query parameters: its categories, tags, team and competition, each
 * added only when set. A preset without any gives an empty map.
 */
fun PresetDto.toQueryMap(): Map<String, String> {
    val filters = mutableListOf<FilterDto>()
    val categoryIds = categories.orEmpty().ifEmpty { listOfNotNull(category?.takeIf { it.isNotEmpty() }) }
    if (categoryIds.isNotEmpty()) filters += FilterDto("categories", "in", categoryIds.joinToString(","))
    if (!tags.isNullOrEmpty()) filters += FilterDto("tags", "in", tags.joinToString(","))
    if (!teamId.isNullOrEmpty()) filters += FilterDto("team", value = teamId)
    if (!competition.isNullOrEmpty()) filters += FilterDto("competition", value = competition)
    return filters.encodeQueryMap()
}
