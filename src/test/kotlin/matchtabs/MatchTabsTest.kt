package matchtabs

import org.junit.Assert.assertEquals
import org.junit.Test

/** The tab a match page opens on: the one its initial-tab key names (a deep link to the line-ups), else the first. */
class MatchTabsTest {
    @Test
    fun theInitialTabKeyPicksItsTabAndAnUnknownKeyTheFirst() {
        assertEquals(2, tabIndexFor(MatchPhase.POST, "lineups"))
        assertEquals(0, tabIndexFor(MatchPhase.POST, ""))
    }
}
