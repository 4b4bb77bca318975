/*
 * Two gender values, each carrying a lowercase string key.
 */
package app.converters

enum class Gender(
    val key: String
) {
    MALE("male"),
    FEMALE("female")
}
