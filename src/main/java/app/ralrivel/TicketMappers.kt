package app.ralrivel

import com.weldaria.maker.repositories.remote.dto.profile.ralrivel.GetTicketDownloadResult
import com.weldaria.maker.repositories.remote.dto.profile.ralrivel.RalriVelPersonalDataDto
import ralrivel.model.RalriVelPersonalData
import ralrivel.model.RalriVelTicketList
import ralrivel.model.TicketDetail
import ralrivel.model.TicketGame

/**
 * Ticket and personal-data mappers of the digital passes (the decompiled code reached them as
 * `a_2.t/A/z` and `i.p`). The ticket endpoints answer plain JSON objects; missing fields become
 * empty strings or 0.
 */

/** One ticket or game object: its id (a number), name and date. */
internal fun ticketGameFromDto(dto: Any): TicketGame {
    val map = dto as? Map<*, *> ?: return TicketGame(0, "", "")
    val id = map["id"]
    return TicketGame(
        id = (id as? Number)?.toInt() ?: id?.toString()?.toIntOrNull() ?: 0,
        name = map["name"]?.toString().orEmpty(),
        date = map["date"]?.toString().orEmpty(),
    )
}

/** The tickets endpoint answers a plain list; total is its size. */
internal fun ticketListFromDto(dto: Any): RalriVelTicketList {
    val tickets = (dto as? List<*>).orEmpty().filterNotNull().map(::ticketGameFromDto)
    return RalriVelTicketList(total = tickets.size, data = tickets)
}

/** A downloaded ticket: only its id and file link are known; the other fields stay empty. */
internal fun ticketDetailFromDto(ticketId: String, dto: GetTicketDownloadResult): TicketDetail =
    TicketDetail(
        id = ticketId,
        name = "",
        surname = "",
        documentNumber = "",
        email = "",
        phone = "",
        gameId = "",
        gameName = dto.content.orEmpty(),
        gameDate = "",
        image = dto.url.orEmpty(),
    )

/** The subscriber data of a pass; a missing field becomes an empty string. */
internal fun RalriVelPersonalDataDto.personalDataFromDto(): RalriVelPersonalData =
    RalriVelPersonalData(
        documentNumber = documentNumber.orEmpty(),
        email = email.orEmpty(),
        phone = phone.orEmpty(),
        street = street.orEmpty(),
        streetType = streetType.orEmpty(),
        streetNumber = streetNumber.orEmpty(),
        floor = floor.orEmpty(),
        floorStair = floorStair.orEmpty(),
        country = country.orEmpty(),
        locality = locality.orEmpty(),
        zip = zip.orEmpty(),
        iban = iban.orEmpty(),
    )
