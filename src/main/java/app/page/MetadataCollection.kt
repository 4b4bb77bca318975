/*
 * Immutable record linking a source to a target entity by id, with extra metadata.
 */
package app.page

data class MetadataCollection(
    val id: String,
    val source: String,
    val target: String,
    val targetEntity: String,
    val targetEntityId: String,
    val extra: ExtraMetadata
)
