/*
 * Pins the slugs that SectionUrlBuilder and EventBuilder make from display text, and the defaults
 * each uses when a screen or value is missing.
 */
package analytics

import analytics.models.AnalyticsHierarchy
import app.config.AnalyticsScreen
import org.junit.Assert.assertEquals
import org.junit.Test

class SectionUrlBuilderTest {
    @Test
    fun slugsDropSpacesDashesAndAccentsAndOnlyWithACategory() {
        assertEquals(
            AnalyticsHierarchy(level1 = "galleries", level2 = "atleticomadridb", level3 = "fotoano"),
            SectionUrlBuilder(AnalyticsScreen.GALLERIES_GALLERYNAME_IMAGENAME).buildRoute("Atlético Madrid-B", "Foto Año")
        )
        // The login screen reports under the home section, so a default route need not match the
        // screen's own name.
        assertEquals(AnalyticsHierarchy(level1 = "home"), SectionUrlBuilder(AnalyticsScreen.LOGIN).buildDefaultRoute())
        assertEquals(AnalyticsHierarchy(level1 = "videos"), SectionUrlBuilder(AnalyticsScreen.VIDEOS).buildDefaultRoute())
    }

    @Test
    fun eventBuilderFillsTheFieldsEachScreenKindReports() {
        val search = EventBuilder(AnalyticsScreen.SEARCH, "search", "Últimas Noticias", "Derby-Ñu").build()
        assertEquals(listOf("in-app", "ultimasnoticias", "search", "derbynu"),
            listOf(search.eventCategory, search.eventLabel, search.eventAction, search.searchTerm))

        // With no screen and no values, every field except the label is an empty string rather
        // than null, and the category is not in-app.
        val other = EventBuilder(null, null, "label", null).build()
        assertEquals(listOf("", "label", "", ""), listOf(other.eventCategory, other.eventLabel, other.eventAction, other.searchTerm))
    }
}
