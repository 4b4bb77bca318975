package news.colors

import androidx.compose.ui.graphics.Color

/**
 * The colours of news cards: the category label, the title and the text under it, each with a
 * "verso" colour for text laid over the card's image. The grid2 colours are those of the news grid
 * inside an article. Outside a provider every colour is null.
 */
data class NewsColors(
    val label: Color? = null,
    val labelVerso: Color? = null,
    val title: Color? = null,
    val titleVerso: Color? = null,
    val content: Color? = null,
    val screen: Color? = null,
    val grid2Background: Color? = null,
    val grid2Border: Color? = null,
    val grid2TitleColor: Color? = null,
    val grid2MetaDataText: Color? = null,
)
