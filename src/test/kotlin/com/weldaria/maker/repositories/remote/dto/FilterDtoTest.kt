/*
 * Tests how a list of filters becomes numbered query-map entries, and how a preset's fields turn
 * into such filters, by comparing the encoded maps key by key.
 */
package com.weldaria.maker.repositories.remote.dto

import com.weldaria.maker.repositories.remote.dto.page.PresetDto
import org.junit.Assert.assertEquals
import org.junit.Test

class FilterDtoTest {

    @Test
    fun filtersAreNumberedInOrderAndTheOperatorOnlySentWhenSet() {
        // The second filter keeps the default operator, so the expected map has no
        // filters[1][operator] key; the indices follow the list's order.
        val query = listOf(FilterDto("categories", "in", "a,b"), FilterDto("team", value = "t1")).encodeQueryMap()
        assertEquals(
            mapOf(
                "filters[0][field]" to "categories", "filters[0][operator]" to "in", "filters[0][value]" to "a,b",
                "filters[1][field]" to "team", "filters[1][value]" to "t1",
            ),
            query,
        )
    }

    @Test
    fun aPresetFiltersByItsCategoriesTagsTeamAndCompetition() {
        // Only the category, categories, tags, team and competition arguments vary; every other
        // constructor argument is fixed.
        fun preset(category: String?, categories: List<String>?, tags: List<String>?, team: String?) = PresetDto(
            "p", null, category, categories, tags, "4", team, null, null, null, null, null, null, "comp-1", null, null, null,
            null, null, null, null, null,
        )
        // The filters are expected in the order categories, tags, team, competition; the single
        // category "ignored" is dropped because a list of categories is given.
        assertEquals(
            listOf("categories" to "c1,c2", "tags" to "x", "team" to "t1", "competition" to "comp-1"),
            preset("ignored", listOf("c1", "c2"), listOf("x"), "t1").toQueryMap().let { map ->
                (0 until 4).map { map.getValue("filters[$it][field]") to map.getValue("filters[$it][value]") }
            },
        )
        // Without a list of categories the single category is used; empty values add nothing.
        val single = preset("c9", emptyList(), emptyList(), "").toQueryMap()
        // The lone category still gets the in operator, while empty tags and an empty team add
        // nothing, so competition moves up to index 1.
        assertEquals(mapOf("filters[0][field]" to "categories", "filters[0][operator]" to "in", "filters[0][value]" to "c9", "filters[1][field]" to "competition", "filters[1][value]" to "comp-1"), single)
    }
}
