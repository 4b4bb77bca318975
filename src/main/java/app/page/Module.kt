/*
 * Immutable page module record combining header, preset, data and display config; both variant
 * keys and state may be null.
 */
package app.page

data class Module (

  val id: String,
  val moduleType: ListType,
  val moduleHeaderModel: ModuleHeaderModel,
  val preset: Preset,
  val variantKey: String?,
  val secondaryVariantKey: String?,
  val content: String,
  val data: DataModuleModel,
  val info: AudioLabels,
  val showLegend: Boolean,
  val moduleConfig: ModuleConfig,
  val state: ModuleState?
)
