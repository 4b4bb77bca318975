/*
 * Maps a comments response DTO to the domain CommentsPage, turning each comment entry into a
 * Comment2. No nullable DTO field is left null: each becomes an empty string, zero, or a
 * placeholder EventType, Period or Player built from empty values. Event types go through
 * EventsMapper.toEventType, so comments and events share one type mapping.
 */
package app.mapper2

import app.mapper2.EventsMapper.toEventType
import app.image.toImageModel
import com.weldaria.maker.repositories.remote.dto.players.comments.CommentsMatchDto
import comments.Comment2
import comments.CommentsPage
import events.EventType
import games.Period
import model.ImageModel
import lineups.Player
import players.PreferredFoot

object CommentsMapper {


    fun CommentsMatchDto.toComments(): CommentsPage {
        // A null total becomes 0 and a null data list becomes an empty list, so a response with
        // neither yields a page of total 0 and no comments.
        return CommentsPage(
            total = total ?: 0, data = data?.map { commentsData ->
                Comment2(
                    id = commentsData.id ?: "",
                    type = commentsData.type?.toEventType() ?: EventType("", "", ""),
                    period = commentsData.period?.let { periodToDomain(it) } ?: Period("", "", "", ""),
                    relatedPlayer = commentsData.relatedPlayer?.let {
                        // When relatedPlayer is absent, the placeholder Player below is used, and
                        // its image is read from that same absent player, so it ends as
                        // ImageModel.empty().
                        mapLineupPlayer(it)
                    } ?: Player(
                        id = "",
                        playerMaster = "",
                        name = "",
                        nickname = "",
                        preferredFoot = PreferredFoot("", ""),
                        imageMainUrl = "",
                        slug = "",
                        image = commentsData.relatedPlayer?.image.let {
                            it?.toImageModel()
                        } ?: ImageModel.empty()
                    ),
                   relatedPlayerSecondary =  commentsData.relatedPlayerSecondary?.let {
                       // The secondary player falls back in the same way, to an all-empty Player
                       // with ImageModel.empty().
                       mapLineupPlayer(it)
                   } ?: Player(
                        id = "",
                        playerMaster = "",
                        name = "",
                        nickname = "",
                        preferredFoot = PreferredFoot("", ""),
                        imageMainUrl = "",
                        slug = "",
                        image = commentsData.relatedPlayerSecondary?.image.let {
                            it?.toImageModel()
                        } ?: ImageModel.empty()
                    ),

                    minute = commentsData.minute ?: 0,
                    second = commentsData.second ?: 0,
                    time = commentsData.time ?: "",
                    content = commentsData.content ?: ""
                )


            } ?: emptyList()
        )
    }
}
