package utils

/**
 * Helpers for the app languages.
 */
object LanguageUtils {
    /** The locale query value for the given locales, comma separated: ["es", "en"] gives "es,en". */
    fun toLocaleParam(languages: List<String>): String = languages.joinToString(",")
}
