// Stand-in for the club's backend (see ClubBackend.kt): the football services, msfootball and
// msmasterfootball, which answer from the same football data.
package stubs.backend

import stubs.backend.ClubBackend.Companion.FOOTBALL

class FootballRoutes(private val backend: ClubBackend) {
    private val data = backend.data

    fun register() = with(backend) {
        val v1 = "$FOOTBALL/api/app/v1"

        route("GET", "$FOOTBALL/api/app/v2/teams/{id}/games", Access.KEY) { call ->
            Reply.json(Lists.answer(gamesOf(call.param(0)), call.query, defaultSort = "date"))
        }
        route("GET", "$v1/teams", Access.KEY) { Reply.json(Lists.answer(data.list("football.teams"), it.query)) }
        route("GET", "$v1/teams/{teamId}", Access.KEY) { Reply.json(data.byId("football.teams", it.param(0))) }
        route("GET", "$v1/teams/{teamId}/statswidget", Access.KEY) { Reply.json(data.byId("football.statswidget", it.param(0))) }
        route("GET", "$v1/teams/{teamId}/competitions/{competitionId}/editions/current", Access.KEY) { call ->
            val team = data.byId("football.teams", call.param(0))
            val edition = currentEdition(call.param(1))
            Reply.json(mapOf("id" to edition["id"], "team" to team, "venue" to team["venue"], "group" to null))
        }
        route("GET", "$v1/teams/{teamId}/competitions/{competitionId}/games/module/{moduleType}", Access.KEY) { call ->
            Reply.json(module(gamesOf(call.param(0)).filter { idOf(it["competition"]) == call.param(1) }, call))
        }
        route("GET", "$v1/teams/{teamId}/games/module/{moduleType}", Access.KEY) { call ->
            Reply.json(module(gamesOf(call.param(0)), call))
        }
        route("GET", "$v1/teams/{teamId}/competitions/{competitionId}/games/previous", Access.KEY) { call ->
            val played = gamesOf(call.param(0)).filter { idOf(it["competition"]) == call.param(1) && it["status"] == "played" }
            Reply.json(Lists.page(Lists.sort(played, "-date"), call.query))
        }
        route("GET", "$v1/teams/{teamId}/competitions/{competitionId}/games/current-gameweek", Access.KEY) { call ->
            val gameweek = idOf(currentEdition(call.param(1))["currentGameweek"])
            val games = data.list("football.games").filter { idOf(it["competition"]) == call.param(1) && idOf(it["gameweek"]) == gameweek }
            Reply.json(Lists.answer(games, call.query, defaultSize = 100, defaultSort = "date"))
        }
        route("GET", "$v1/teams/{teamId}/ticketing", Access.KEY) { call -> Reply.json(onSale(gamesOf(call.param(0)))) }
        route("GET", "$v1/teams/{teamId}/competitions/{competitionId}/ticketing", Access.KEY) { call ->
            Reply.json(onSale(gamesOf(call.param(0)).filter { idOf(it["competition"]) == call.param(1) }))
        }

        route("GET", "$v1/competitions/{id}/skeleton", Access.KEY) { Reply.json(data.byId("football.competitions", it.param(0))["skeleton"]) }
        route("GET", "$v1/competitions/{id}/editions/current", Access.KEY) { call ->
            Reply.json(mapOf("id" to currentEdition(call.param(0))["id"]))
        }
        route("GET", "$v1/competitions/{id}/editions/current/teams", Access.KEY) { call ->
            Reply.json(Lists.all(teamsOf(currentEdition(call.param(0)))))
        }
        route("GET", "$v1/competitions/{id}/editions/current/players", Access.KEY) { call ->
            val edition = currentEdition(call.param(0))["id"].toString()
            val players = data.list("football.players").filter { edition in Lists.valuesOf(it["editions"]) }
            Reply.json(Lists.answer(players, call.query))
        }
        route("GET", "$v1/seasons/{seasonId}/competitions/{competitionId}/edition", Access.KEY) { call ->
            val edition = data.list("football.editions").firstOrNull {
                idOf(it["season"]) == call.param(0) && idOf(it["competition"]) == call.param(1)
            } ?: throw NotFound("no edition of ${call.param(1)} in ${call.param(0)}")
            Reply.json(mapOf("id" to edition["id"]))
        }

        route("GET", "$v1/editions/{id}/skeleton", Access.KEY) { Reply.json(data.byId("football.editions", it.param(0))["skeleton"]) }
        route("GET", "$v1/editions/{id}/teams", Access.KEY) { call ->
            Reply.json(Lists.page(data.byId("football.editions", call.param(0))["teams"] as List<Item>, call.query))
        }
        route("GET", "$v1/editions/{id}/standings", Access.KEY) { call ->
            Reply.json(Lists.answer(rowsOf("football.standings", call.param(0)), call.query, defaultSize = 100, defaultSort = "position"))
        }
        route("GET", "$v1/editions/{id}/games", Access.KEY) { call ->
            val games = data.list("football.games").filter { idOf(it["edition"]) == call.param(0) }
            Reply.json(Lists.answer(games, call.query, defaultSort = "date"))
        }
        route("GET", "$v1/editions/{id}/teams/stats", Access.KEY) { call ->
            Reply.json(Lists.answer(rowsOf("football.accumulated", call.param(0)), call.query, defaultSize = 100))
        }
        route("GET", "$v1/editions/{id}/squad", Access.KEY) { call ->
            // the favourite-player screen asks for a team's squad with the team's id in the edition's place,
            // the team page with a competition's id, which stands for that competition's current edition
            val competition = data.list("football.competitions").firstOrNull { it["id"] == call.param(0) }
            val edition = competition?.get("currentEdition")?.toString() ?: call.param(0)
            val players = data.list("football.players").filter { edition in Lists.valuesOf(it["editions"]) || idOf(it["team"]) == call.param(0) }
            val team = call.query["team"]
            Reply.json(Lists.all(players.filter { team == null || idOf(it["team"]) == team }))
        }
        route("GET", "$v1/editions/{editionId}/players/rankings", Access.KEY) { call ->
            val rankings = data.byId("football.rankings", call.param(0))
            val filters = Lists.filters(call.query).map { Triple(it.first, "eq", it.third) }
            Reply.json(listOf("goals", "cleanSheets", "assists").associateWith { Lists.filter(rankings[it] as List<Item>, filters) })
        }

        route("GET", "$v1/games/{id}", Access.KEY) { Reply.json(data.byId("football.games", it.param(0))) }
        route("GET", "$v1/games/{id}/source", Access.KEY) { call ->
            val game = data.byId("football.games", call.param(0))
            Reply.json(mapOf("id" to game["id"], "source" to game["source"]))
        }
        route("GET", "$v1/games/{id}/ticketing", Access.KEY) { call ->
            Reply.json(data.byId("football.games", call.param(0))["ticketing"] ?: throw NotFound("no ticketing for ${call.param(0)}"))
        }
        route("GET", "$v1/games/{id}/events", Access.KEY) { Reply.json(Lists.all(rowsOf("football.events", it.param(0)))) }
        route("GET", "$v1/games/{id}/comments", Access.KEY) { Reply.json(Lists.all(rowsOf("football.comments", it.param(0)))) }
        route("GET", "$v1/games/{id}/stats", Access.KEY) { Reply.json(data.byId("football.stats", it.param(0))) }
        route("GET", "$v1/games/{id}/lineups", Access.KEY) { call ->
            val lineup = data.byId("football.lineups", call.param(0))
            val sort = call.query["sort"]
            Reply.json(mapOf(
                "homeTeam" to Lists.sort(lineup["homeTeam"] as List<Item>, sort),
                "awayTeam" to Lists.sort(lineup["awayTeam"] as List<Item>, sort),
                "playerDisplayType" to lineup["playerDisplayType"],
            ))
        }
        route("GET", "$v1/games/h2h/{teamA}/{teamB}", Access.KEY) { call -> Reply.json(headToHead(call.param(0), call.param(1))) }
        route("GET", "$v1/man-of-the-match", Access.KEY) { Reply.json(Lists.answer(data.list("football.mom"), it.query)) }

        route("GET", "$v1/players/{id}", Access.KEY) { Reply.json(data.byId("football.players", it.param(0))) }
        route("GET", "$v1/players/{id}/stats", Access.KEY) { Reply.json(Lists.all(rowsOf("football.playerStats", it.param(0)))) }
        route("GET", "$v1/positions", Access.KEY) { Reply.json(Lists.all(data.list("football.positions"))) }
        route("GET", "$v1/nationalities", Access.KEY) { Reply.json(Lists.all(data.list("football.nationalities"))) }
    }

    private fun idOf(value: Any?): String? = if (value is Map<*, *>) value["id"]?.toString() else value?.toString()

    /** The games a team plays, at home or away. */
    private fun gamesOf(teamId: String): List<Item> {
        data.byId("football.teams", teamId)
        return data.list("football.games").filter { idOf(it["homeTeam"]) == teamId || idOf(it["awayTeam"]) == teamId }
    }

    /** The current edition of a competition. */
    private fun currentEdition(competitionId: String): Item =
        data.byId("football.editions", data.byId("football.competitions", competitionId)["currentEdition"].toString())

    private fun teamsOf(edition: Item): List<Any?> = (edition["teams"] as List<Item>).map { it["team"] }

    /** The rows kept for an id (a game's events, an edition's standings...). */
    private fun rowsOf(name: String, id: String): List<Item> = data.byId(name, id)["data"] as List<Item>

    /** Live games now, the next ones soonest first and the last ones latest first, page[size] each. */
    private fun module(games: List<Item>, call: Call): Map<String, Any?> {
        val size = call.intQuery("page[size]", 4)
        return mapOf(
            "total" to games.size,
            "current" to games.filter { it["status"] == "live" },
            "next" to Lists.sort(games.filter { it["status"] == "scheduled" }, "date").take(size),
            "previous" to Lists.sort(games.filter { it["status"] == "played" }, "-date").take(size),
        )
    }

    /** The games not yet played that have tickets on sale. */
    private fun onSale(games: List<Item>): Map<String, Any?> {
        val selling = Lists.sort(games.filter { it["status"] == "scheduled" && it["ticketing"] != null }, "date")
        return Lists.all(selling.map { mapOf("games" to it, "ticketing" to it["ticketing"]) })
    }

    /** The played games between two teams, and how many each won. */
    private fun headToHead(teamA: String, teamB: String): Map<String, Any?> {
        val played = data.list("football.games").filter {
            it["status"] == "played" && setOf(idOf(it["homeTeam"]), idOf(it["awayTeam"])) == setOf(teamA, teamB)
        }
        fun winner(game: Item): String? {
            val home = (game["homeScore"] as Number).toInt()
            val away = (game["awayScore"] as Number).toInt()
            return when {
                home > away -> idOf(game["homeTeam"])
                away > home -> idOf(game["awayTeam"])
                else -> null
            }
        }
        return mapOf(
            "total" to played.size,
            "homeWins" to played.count { winner(it) == teamA },
            "awayWins" to played.count { winner(it) == teamB },
            "draws" to played.count { winner(it) == null },
            "data" to Lists.sort(played, "-date"),
        )
    }
}
