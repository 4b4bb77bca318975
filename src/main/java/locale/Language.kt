package locale

/**
 * The app language each request carries (Content-Language), as a tag such as "en" or "es".
 */
data class Language(val value: String)
