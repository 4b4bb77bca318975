package app.football.stats

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class StatValuesTest {

    private val stats = mapOf("goals" to 3, "possessionPercentage" to 54.5, "label" to "x",
        "accuratePass" to 412, "totalPass" to 500)

    @Test
    fun statLookupsReadNumbersByKey() {
        // findStatValue tells a missing or non-numeric stat apart (null); getStatValue reads it as 0.
        assertEquals(3f, findStatValue(stats, "goals"))
        assertEquals(54.5f, findStatValue(stats, "possessionPercentage"))
        assertNull(findStatValue(stats, "saves"))
        assertNull(findStatValue(stats, "label"))
        assertNull(findStatValue("not a map", "goals"))
        assertEquals(0f, getStatValue(stats, "saves"))
        assertEquals(0f, getStatValue(stats, "label"))
        assertEquals(3f, getStatValue(stats, "goals"))
    }

    @Test
    fun passingAccuracyIsThePercentageOfAccuratePasses() {
        assertEquals(82.4f, computePassingAccuracy(stats))
        assertEquals(66.67f, computePassingAccuracy(mapOf("accuratePass" to 2, "totalPass" to 3)))
        // No passes at all gives NaN, which DisplayStat takes as "draw no row".
        assertTrue(computePassingAccuracy(mapOf("accuratePass" to 0, "totalPass" to 0)).isNaN())
    }
}
