/*
 * Builds a fixed `TeamDto`, using literal strings and nested objects from other mock builders.
 */
package com.weldaria.maker.repositories.remote.dto.teams

import com.weldaria.maker.repositories.remote.dto.ImageDto
import com.weldaria.maker.repositories.remote.dto.players.VenueDtoMock
import com.weldaria.maker.repositories.remote.dto.players.detailplayer.GenderDtoMock

/**
 * Arguments are positional, so their order must follow `TeamDto`'s constructor. One argument is
 * null, two lists are empty and `ImageDto.mock` is passed twice.
 */
fun TeamDtoMock(): TeamDto = TeamDto(
    "id",
    "name",
    "shortName",
    "nickname",
    "displayname",
    "street",
    "postalcode",
    VenueDtoMock(),
    "2022-03-17T17:34:00Z",
    "shield",
    "shieldUrl",
    "slug",
    ImageDto.mock,
    "teamMaster",
    null,
    GenderDtoMock(),
    ImageDto.mock,
    listOf(),
    listOf(),
    "webPageUrl",
    "facebookUrl",
    "twitterUrl",
    "instagramUrl",
    "",
    ""
)
