/*
 * Enumerates snackbar kinds, each with a lowercase string key returned by getKey.
 */
package snackbar

enum class SnackbarType(private val key: String) {
    INFO("info"), ERROR("error"), SUCCESS("success"), FORM("form");

    fun getKey(): String = key
}
