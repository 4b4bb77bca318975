/*
 * Names the update announcement kinds, each paired with its raw string.
 */
package app.remoteconfig

enum class UpdateType(
    private val type: String,
) {
    MANDATORY("mandatory"),
    OPTIONAL("optional"),
    NOT_ANNOUNCE("notAnnounce"),
}
