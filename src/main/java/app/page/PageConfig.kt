/*
 * Immutable page configuration covering identity, branding, link type, grid sections, access
 * control and metadata collections; several flags and the URL are nullable, and brandingEntity
 * defaults to null.
 */
package app.page

data class PageConfig (
  val id: String,
  val name: String,
  val branding: String,
  val exclusiveContent: Boolean?,
  val type: LinkType,
  val subType: String?,
  val grids: List<GenericSection>,
  val tabsConfig: Preset?,
  val filters: Preset?,
  val showRrSs: Boolean?,
  val hideTitle: Boolean,
  val accessControl: AccessControl,
  val metadataCollections: List<MetadataCollection>,
  val url: String?,
  val brandingEntity: Branding? = null
)
