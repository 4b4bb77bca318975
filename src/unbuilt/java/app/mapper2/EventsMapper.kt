package app.mapper2

import com.google.android.gms.internal.measurement.k
import com.weldaria.maker.repositories.remote.dto.players.events.EventsDataDto
import com.weldaria.maker.repositories.remote.dto.players.events.EventsMatchDto
import com.weldaria.maker.repositories.remote.dto.players.events.EventsTypeDto
import events.Event
import events.EventType
import events.EventsPage
import games.Period
import model.ImageModel
import model.ImageSize2
import lineups.Player2
import players.PlayerName
import teams.Team

object EventsMapper {


    fun EventsMatchDto.toEvents(): EventsPage {
        return EventsPage(
            total = total ?: 0,
            data = data?.map { eventsDataDto ->
                return@map eventsDataDto.toEvent()
            } ?: emptyList()
        )
    }

    /**
     * Every nullable DTO field gets a non-null default: empty strings, zero minute and second, and
     * blank Team, EventType and Period values.
     */
    fun EventsDataDto.toEvent(): Event {
        return Event(
            id = id ?: "",
            type = this.type?.toEventType() ?: EventType("", "", ""),
            qualificationType = this.qualificationType?.toEventType() ?: EventType("", "", ""),
            team = this.team?.let {
                it.mapTeamMatch()
            } ?: Team(
                id = "",
                name = "",
                nickName = "",
                internalName = "",
                webCode = "",
                scoreHome = "",
                scoreAway = "",
                thumbnail = ImageModel("", "", "", "", ImageSize2("", "")),
                stadio = "",
                stadioLocation = "",
                formation = emptyList(),
                hasClassificationPointsDeducted = false,
                colorStrip = "",
                colorText = "",
                gkPlayerId = "",
                gkPlayerImageId = ""
            ),
            relatedPlayer = this.relatedPlayer?.let {
                // Without a related player, the fallback takes id, name and nickname from player,
                // so those three fields can still be filled.
                it.mapLineupPlayer()
            } ?: Player2(
                id = this.player?.id ?: "",
                typeId = "",
                name = this.player?.name ?: "",
                nickname = this.player?.nickname ?: "",
                playerName = PlayerName("", ""),
                thumbnail = "",
                thumbnailHD = "",
                image = this.relatedPlayer?.image.let {
                    // When relatedPlayer is null this is null too, which gives ImageModel.empty().
                    it?.k()
                } ?: ImageModel.empty()
            ),

            period = this.period?.periodToDomain() ?: Period("", "", "", ""),
            minute = this.minute ?: 0,
            second = this.second ?: 0,
        )
    }

    /**
     * Missing id, name or type become empty strings. CommentsMapper also uses this through its
     * import.
     */
    fun EventsTypeDto.toEventType(): EventType {
        return EventType(
            id = id ?: "",
            name = name ?: "",
            type = type ?: ""
        )
    }
}
