/*
 * Holds the settings of one preset as an immutable data class: required identifiers, category,
 * tag, limit and path values alongside many nullable filter and competition fields. Nullable
 * fields such as latest or the filter flags may carry no value, so readers must handle null;
 * equality compares every field.
 */
package app.page

import app.customcollection.CustomCollectionItem
import repoconfig.RepositoryType

data class Preset(
    val presetId: String,
    val randomHash: String,
    val categoryList: List<String>,
    val category: String?,
    val tags: List<String>,
    val limit: Int,
    val teamId: String,
    val order: String?,
    val source: String,
    val latest: Boolean?,
    val customCollection: List<CustomCollectionItem>,
    val path: String,
    val format: String,
    val origin: RepositoryType?,
    val competition: String?,
    val hideAllTab: Boolean?,
    val teamFilter: Boolean?,
    val positionFilter: Boolean?,
    val searcherFilter: Boolean?,
    val nationalityFilter: Boolean?,
    val rankings: List<String>?,
    val edition: String?,
    val round: String?,
    val group: String?,
    val eventTypes: List<String>?,
    val typology: String?,
    val teams: List<String>?
)
