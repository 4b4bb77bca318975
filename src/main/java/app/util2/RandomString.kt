package app.util2

/**
 * Callers reach the random id helper as GeneralUtils.randomString.
 */
internal object GeneralUtils {
    /**
     * A length of zero or less yields an empty string because 1..length is then empty.
     */
    fun randomString(length: Int): String {
        return (1..length).map {
            "ABCDEFGHIJKLMNOPQRSTUVWXTZabcdefghiklmnopqrstuvwxyz0123456789".random()
        }.joinToString(separator = "")
    }
}
