package app.theme.colors

/** The sports lists (the fan club directory) draw in the article cards' colours: the row, its title and its meta line. */
typealias SportColors = ArticleColors
