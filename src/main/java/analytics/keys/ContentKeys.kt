package analytics.keys

/**
 * Content data-layer fields: the app language and the state of the last search.
 */
class ContentKeys(
    var language: String = "",
    var searchNumberResults: String = "",
    var searchPageNavigation: String = "",
)
