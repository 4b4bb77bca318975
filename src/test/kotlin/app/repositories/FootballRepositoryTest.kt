/*
 * Reads matches, teams, games, standings, squads, rankings and ticketing through
 * FootballRepository, and master and client data through ClubsRepository. The checks cover ids,
 * order, counts and filters against the backend's seeded data. A table filter that matches nothing
 * is expected to raise an error rather than return an empty list.
 */
package app.repositories

import com.weldaria.maker.repositories.remote.dto.players.games.TicketingDto
import errors.AppException
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.fail
import org.junit.Rule
import org.junit.Test
import repoconfig.RepositoryType

class FootballRepositoryTest {
    @get:Rule val stub = ClubBackendRule()

    /**
     * Created lazily because stub.config and the services exist only after the rule's before() has
     * run, which is after the test instance is constructed.
     */
    private val repository by lazy { FootballRepository(stub.config, stub.api()) }

    @Test
    fun aMatchIsReadWithItsTeamsEventsAndLineups() = runBlocking {
        val match = repository.getMatch("game-1", "client")
        assertEquals("team-club", match.homeTeam?.id)
        assertEquals(2, match.homeScore)
        assertEquals("Referee One", match.referees?.single()?.referee?.name)
        // Event minutes come back in ascending order.
        assertEquals(listOf(12, 30, 60, 80), repository.getEventsMatch("game-1", "client").data?.map { it.minute })
        // Starters first, then by place and shirt number.
        assertEquals(listOf(true, true, false), repository.getTeamLineUp("game-1", "client").homeTeam?.map { it.starting })
        // The head-to-head for these two teams is one match, won by the home side, with no draws.
        val h2h = repository.getH2hMatch("client", "team-club", "team-rivals")
        assertEquals(listOf(1, 1, 0), listOf(h2h.total, h2h.homeWins, h2h.draws))
    }

    @Test
    fun teamsArePagedByPageNumberThenSize() = runBlocking {
        // Pages start at 1, so with three teams and a page size of 2 the second page holds only
        // the last one.
        val firstPage = repository.getTeams(page = 1, pageSize = 2)
        assertEquals(3, firstPage.total)
        assertEquals(listOf("team-club", "team-rivals"), firstPage.data?.map { it.id })
        assertEquals(listOf("team-city"), repository.getTeams(page = 2, pageSize = 2).data?.map { it.id })
    }

    @Test
    fun gamesOfATeamAreSplitIntoCurrentNextAndPrevious() = runBlocking {
        // game-4 is the current game. Next games follow in ascending order and previous ones come
        // most recent first.
        val module = repository.getGamesBySourceAndModule(RepositoryType.CLIENT, "team-club", "carousel")
        assertEquals(listOf("game-4"), module.current?.map { it.id })
        assertEquals(listOf("game-3", "game-5"), module.next?.map { it.id })
        assertEquals(listOf("game-2", "game-1"), module.previous?.map { it.id })

        // Limiting to the league competition keeps only game-3 among the next games.
        val league = repository.getGamesByCompetitionAndModule(RepositoryType.CLIENT, "team-club", "comp-league", "carousel")
        assertEquals(listOf("game-3"), league.next?.map { it.id })

        // With limit 1, total still counts both played league games, while data holds only the
        // latest, game-2.
        val lastPlayed = repository.getRecentlyPlayedGames("client", "team-club", "comp-league", 1)
        assertEquals(2, lastPlayed.total)
        assertEquals(listOf("game-2"), lastPlayed.data?.map { it.id })

        // With null source and competition, the call still returns the team's games that have
        // tickets on sale.
        val selling = repository.getGamesWithTickets(null, "team-club", null)
        assertEquals(listOf("game-3", "game-5"), selling.data?.map { it.games?.id })
    }

    @Test
    fun standingsSquadsAndRankingsFollowTheirFilters() = runBlocking {
        val table = repository.getClassificationBySource("client", "ed-league-2024", emptyMap())
        assertEquals(listOf(1, 2, 3), table.data?.map { it.position })
        // Filters go as indexed field/value query pairs, and filtering on team leaves only the
        // club's row, which has 4 points.
        val club = repository.getClassificationBySource(
            "client", "ed-league-2024", mapOf("filters[0][field]" to "team", "filters[0][value]" to "team-club"),
        )
        assertEquals(4f, club.data?.single()?.points)
        // A filter that matches no row raises AppException with a message instead of returning an
        // empty table.
        try {
            repository.getClassificationBySource(
                "client", "ed-league-2024", mapOf("filters[0][field]" to "team", "filters[0][value]" to "team-none"),
            )
            fail("an empty table is an error")
        } catch (e: AppException) {
            assertEquals("Classification is empty", e.message)
        }

        assertEquals(listOf("pl-1", "pl-2", "pl-3"), repository.getSquadBySource("client", "team-club", "ed-cup-2024").data?.map { it.id })
        // A team argument narrows the top scorers to that team; with null, both scorers in the
        // edition come back.
        assertEquals(listOf("pl-4"), repository.getTop10Players("client", "ed-league-2024", "team-rivals").goals.map { it.player.id })
        assertEquals(2, repository.getTop10Players("client", "ed-league-2024", null).goals.size)
        assertEquals(5, repository.getPositions("client").size)
        assertEquals("https://tickets.example.org", (repository.getTicketing("game-3") as TicketingDto).urlTarget)
    }

    @Test
    fun theMasterServiceIsReachedWithTheGenericKey() = runBlocking {
        // ClubsRepository takes the source as a string, so RepositoryType.type supplies it for
        // both master and client calls.
        val clubs = ClubsRepository(stub.config, stub.api())
        assertEquals("ed-cup-2024", clubs.getEditionsCurrent(RepositoryType.MASTER.type, "comp-cup").id)
        assertEquals("gw-3", clubs.getCompetitionSkeleton(RepositoryType.MASTER.type, "comp-league").currentGameweek?.id)
        assertEquals(3, clubs.getTeamsByCompetitionAndSource(RepositoryType.CLIENT.type, "comp-league").total)
        assertEquals("Club", clubs.getTeamInfo(RepositoryType.MASTER.type, "team-club").name)
        // The two indexed filters combine, and gameweek gw-3 with status scheduled leaves only
        // game-3.
        assertEquals(
            listOf("game-3"),
            clubs.getGamesByEditionAndSource("client", "ed-league-2024", mapOf("filters[0][field]" to "gameweek", "filters[0][value]" to "gw-3", "filters[1][field]" to "status", "filters[1][value]" to "scheduled")).data?.map { it.id },
        )
    }
}
