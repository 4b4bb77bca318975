/*
 * Defines three button kinds whose string keys the colour lookups compare against.
 */
package app.navigation

enum class ButtonType (private val key: String) {
    PRIMARY("primary"),
    SECONDARY("secondary"),
    NEUTRAL("neutral");

    fun getKey() = key
}
