package overrides

import androidx.compose.ui.graphics.Color

/**
 * Colours the app's configuration sets for single parts of the app, over the theme's. A part or
 * colour left null keeps the theme's colour.
 */
data class ThemeColors(
    val group: Group? = null,
    val news: News? = null,
    val newsDetail: NewsDetail? = null,
    val pageComponents: PageComponents? = null,
    val modules: Modules? = null,
) {
    /** Colours shared by a group of modules. */
    data class Group(val values: Values? = null, val player: Player? = null)

    data class Values(
        val primary: Color? = null,
        val secondary: Color? = null,
        val tertiary: Color? = null,
        val surface: Color? = null,
        val onSurface: Color? = null,
    )

    /** Player cards, lightest to darkest. */
    data class Player(
        val light: Color? = null,
        val soft: Color? = null,
        val base: Color? = null,
        val medium: Color? = null,
        val dark: Color? = null,
    )

    data class News(val grid2: NewsGrid? = null)

    data class NewsGrid(
        val background: Color? = null,
        val screen: Color? = null,
        val border: Color? = null,
        val title: Color? = null,
        val metaData: Color? = null,
    )

    data class NewsDetail(val list: NewsDetailList? = null)

    data class NewsDetailList(val title: Color? = null, val meta: Color? = null, val socialMeta: Color? = null)

    /** The page's own parts: the top bar and the tab rows. */
    data class PageComponents(val topbar: TopBar? = null, val tabs: Tabs? = null)

    data class TopBar(
        val backgroundColor: Color? = null,
        val borderBottomColor: Color? = null,
        val iconColor: Color? = null,
        val arrowColor: Color? = null,
        val textColor: Color? = null,
    )

    data class Tabs(
        val backgroundColor: Color? = null,
        val textColor: Color? = null,
        val textActiveColor: Color? = null,
        val tabActiveColor: Color? = null,
    )

    /** Colours of single module kinds. */
    data class Modules(val slider: Slider? = null, val classification: Classification? = null)

    data class Slider(
        val primary: Color? = null,
        val secondary: Color? = null,
        val tertiary: Color? = null,
        val quaternary: Color? = null,
    )

    data class Classification(
        val headerBackgroundColor: Color? = null,
        val headerActiveBackgroundColor: Color? = null,
        val textColor: Color? = null,
        val activeTextColor: Color? = null,
    )
}
