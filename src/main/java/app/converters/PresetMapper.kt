package app.converters

import app.page.Preset
import com.weldaria.maker.repositories.remote.dto.page.PresetDto
import repoconfig.RepositoryType

/**
 * A module's preset as the page gives it (the first commit calls it as
 * com.google.android.gms.common.api.internal.a_2.w). Missing strings and lists become empty, a
 * missing or unreadable limit becomes 10, and an origin other than client, master or mixed becomes
 * null. The fields the page does not send (custom collection, rankings, event types, typology,
 * teams) are left empty.
 */
fun PresetDto.toPreset(): Preset = Preset(
    presetId = presetId.orEmpty(),
    randomHash = randomHash.orEmpty(),
    categoryList = categories.orEmpty(),
    category = category,
    tags = tags.orEmpty(),
    limit = limit?.toIntOrNull() ?: 10,
    teamId = teamId.orEmpty(),
    order = order,
    source = source.orEmpty(),
    latest = latest,
    customCollection = emptyList(),
    path = path.orEmpty(),
    format = format.orEmpty(),
    origin = RepositoryType.values().find { it.type == origin },
    competition = competition,
    hideAllTab = hideAllTab,
    teamFilter = teamFilter,
    positionFilter = positionFilter,
    searcherFilter = searcherFilter,
    nationalityFilter = nationalityFilter,
    rankings = null,
    edition = edition,
    round = round,
    group = group,
    eventTypes = null,
    typology = null,
    teams = null,
)

/**
 * A preset with only its id and random hash set, for a module or block that comes with none: every
 * filter empty and the limit 10.
 */
fun blankPreset(presetId: String, randomHash: String): Preset = PresetDto(
    presetId, randomHash, null, null, null, null, null, null, null, null, null, null, null, null,
    null, null, null, null, null, null, null, null,
).toPreset()

/**
 * A module's preset as the backend's list endpoints take it (the first commit calls it as
 * com.google.android.gms.common.api.internal.a_2.x): the reverse of toPreset, the limit as text.
 */
fun Preset.toPresetDto(): PresetDto = PresetDto(
    presetId = presetId,
    randomHash = randomHash,
    category = category,
    categories = categoryList,
    tags = tags,
    limit = limit.toString(),
    teamId = teamId,
    order = order,
    source = source,
    latest = latest,
    path = path,
    format = format,
    origin = origin?.type,
    competition = competition,
    edition = edition,
    round = round,
    group = group,
    hideAllTab = hideAllTab,
    teamFilter = teamFilter,
    positionFilter = positionFilter,
    searcherFilter = searcherFilter,
    nationalityFilter = nationalityFilter,
)
