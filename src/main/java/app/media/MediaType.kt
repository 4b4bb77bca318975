package app.media

/** The kinds of content a match page links to, by the type code the backend gives them (as toContentType reads). */
enum class MediaType(val value: String) {
    NEWS("news"),
    GALLERY("gallery"),
    VIDEO("video"),
}
