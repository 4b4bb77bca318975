/*
 * Checks DeepLink.fromUri on links parsed with android.net.Uri under Robolectric. Links with the
 * club scheme are sorted by path into a DeepLinkType, and each type reads only its own query
 * parameters. A lineups path is accepted only under games. Any other link becomes a universal link
 * with a generated id.
 */
package app.deeplink

import android.net.Uri
import app.deeplink.DeepLink.DeepLinkType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DeepLinkTest {
    private fun parse(link: String) = DeepLink.fromUri(Uri.parse(link))

    @Test
    fun eachTypeReadsItsOwnQueryParameters() {
        val game = parse("club://app/games?id=7&hash=h&team=t")
        // Games reads id, hash and team.
        assertEquals(listOf(DeepLinkType.GAMES, "7", "h", "t"), listOf(game.type, game.id, game.hash, game.team))

        val link = parse("club://app/link?url=https%3A%2F%2Fexample.org&hash=h&id=9")
        // The url parameter comes back percent-decoded.
        assertEquals(listOf(DeepLinkType.LINK, "https://example.org", "h"), listOf(link.type, link.url, link.hash))
        // The link type drops id even though the link carries one.
        assertNull(link.id)

        for (type in listOf(DeepLinkType.PREVIEW, DeepLinkType.VIDEOS, DeepLinkType.PAGE, DeepLinkType.PREDICTIONS,
                DeepLinkType.NEWS, DeepLinkType.GALLERIES)) {
            // type.type is the path segment for each type.
            val parsed = parse("club://app/${type.type}?id=1&hash=x&team=t")
            // These types read id and hash but not team, which stays null.
            assertEquals(listOf(type, "1", "x", null), listOf(parsed.type, parsed.id, parsed.hash, parsed.team))
        }
    }

    @Test
    fun lineupsAreAcceptedOnlyUnderGames() {
        val lineups = parse("club://app/games/lineups?id=3&hash=h&team=t")
        // Nested under games, lineups keeps all three parameters.
        assertEquals(listOf(DeepLinkType.LINEUPS, "3", "h", "t"), listOf(lineups.type, lineups.id, lineups.hash, lineups.team))

        val wrong = parse("club://app/news/lineups?id=3")
        assertEquals(DeepLinkType.INCORRECT, wrong.type)
        // A wrong path keeps the whole original link in url.
        assertEquals("club://app/news/lineups?id=3", wrong.url)
    }

    @Test
    fun anyOtherLinkBecomesAUniversalLinkWithARandomId() {
        val other = parse("https://club.example/tickets/buy")
        assertEquals(DeepLinkType.APP_UNIVERSAL_LINKS, other.type)
        assertEquals("https://club.example/tickets/buy", other.url)
        // The id is generated, so only its length of 16 is checked.
        assertEquals(16, other.id!!.length)
    }
}
