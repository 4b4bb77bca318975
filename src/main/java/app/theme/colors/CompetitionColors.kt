package app.theme.colors

/** The competition and events modules draw in the page's content colours: their cards, the cards' text and the accent (dates). */
typealias CompetitionColors = GalleryColors
