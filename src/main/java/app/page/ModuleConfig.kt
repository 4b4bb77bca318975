package app.page

/**
 * Colors and designs are plain strings; no format is checked here.
 */
data class ModuleConfig(
    val distribution: String,
    val cardDesign: String,
    val featuredCardDesign: String,
    val listCardDesign: String,
    val showLegend: Boolean,
    val colorStyle: String,
    val color_1: String,
    val color_2: String,
    val color_3: String,
    val title_color: String,
    val subtitle_color: String,
    /** The order a players list sorts its players in (a PlayersOrder key); null: the default. */
    val sortOrder: String? = null,
)
