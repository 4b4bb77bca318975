/*
 * Groups the goals, clean sheets and assists top-10 lists of entries.
 */
package com.weldaria.maker.repositories.remote.dto.top10

data class Top10PetitionDto(
    val goals: List<Top10ItemDto>,
    val cleanSheets: List<Top10ItemDto>,
    val assists: List<Top10ItemDto>
)
