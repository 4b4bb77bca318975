package core.data.network

/**
 * Where the club backend is: its base URL comes from the maker.api.baseUrl system property (set by
 * the app's start or by a test), never from a fixed address.
 */
object ApiSettings {
    const val BASE_URL_PROPERTY = "maker.api.baseUrl"

    /** The base URL, ending with "/"; fails when the setting is missing. */
    fun baseUrl(): String {
        val url = System.getProperty(BASE_URL_PROPERTY)
            ?: throw IllegalStateException("The club backend's address is not set ($BASE_URL_PROPERTY)")
        return if (url.endsWith("/")) url else "$url/"
    }
}
