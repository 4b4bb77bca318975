/*
 * Converts event response DTOs into domain events: toEvents walks the data list and hands each
 * entry to toEvent, which uses toEventType for both the type and the qualification type. Missing
 * DTO values never surface as null; each is replaced by an empty string, zero, false, an empty
 * list or a placeholder object.
 */
package app.mapper2

import app.image.toImageModel
import com.weldaria.maker.repositories.remote.dto.players.events.EventsDataDto
import com.weldaria.maker.repositories.remote.dto.players.events.EventsMatchDto
import com.weldaria.maker.repositories.remote.dto.players.events.EventsTypeDto
import events.Event
import events.EventType
import events.EventsPage
import games.Period
import model.ImageModel
import model.ImageSize2
import games.TeamMatch
import lineups.Player
import players.PreferredFoot

object EventsMapper {


    fun EventsMatchDto.toEvents(): EventsPage {
        // The total falls back to 0 and a missing data list to an empty list, and the entries keep
        // their order.
        return EventsPage(
            total = total ?: 0,
            data = data?.map { eventsDataDto ->
                return@map eventsDataDto.toEvent()
            } ?: emptyList()
        )
    }

    fun EventsDataDto.toEvent(): Event {
        return Event(
            id = id ?: "",
            type = this.type?.toEventType() ?: EventType("", "", ""),
            qualificationType = this.qualificationType?.toEventType() ?: EventType("", "", ""),
            team = this.team?.let {
                // With no team, a TeamMatch is used that has empty strings, an empty streakGame
                // list, ownTeam false and a blank ImageModel.
                MatchMapper.mapTeamMatch(it)
            } ?: TeamMatch(
                id = "",
                teamMaster = "",
                name = "",
                shortName = "",
                nickname = "",
                displayName = "",
                slug = "",
                image = ImageModel("", "", "", "", ImageSize2("", "")),
                shield = "",
                shieldUrl = "",
                streakGame = emptyList(),
                ownTeam = false,
                webPageUrl = "",
                facebookUrl = "",
                twitterUrl = "",
                instagramUrl = ""
            ),
            player = this.player?.let { mapLineupPlayer(it) } ?: Player(
                id = "",
                playerMaster = "",
                name = "",
                nickname = "",
                preferredFoot = PreferredFoot("", ""),
                imageMainUrl = "",
                slug = "",
                image = ImageModel.empty()
            ),
            relatedPlayer = this.relatedPlayer?.let {
                // Without a relatedPlayer, the fallback borrows id, name and nickname from the
                // main player. For a player with id "p1" and name "A", the placeholder gets id
                // "p1" and name "A", while its image stays ImageModel.empty().
                mapLineupPlayer(it)
            } ?: Player(
                id = this.player?.id ?: "",
                playerMaster = "",
                name = this.player?.name ?: "",
                nickname = this.player?.nickname ?: "",
                preferredFoot = PreferredFoot("", ""),
                imageMainUrl = "",
                slug = "",
                image = this.relatedPlayer?.image.let {
                    it?.toImageModel()
                } ?: ImageModel.empty()
            ),

            period = this.period?.let { periodToDomain(it) } ?: Period("", "", "", ""),
            minute = this.minute ?: 0,
            second = this.second ?: 0,
        )
    }

    fun EventsTypeDto.toEventType(): EventType {
        // Each null field becomes an empty string, so a DTO with no values maps to EventType("",
        // "", "").
        return EventType(
            id = id ?: "",
            name = name ?: "",
            type = type ?: ""
        )
    }
}
