/*
 * Immutable record of five strings; equality compares all five, pin included.
 */
package ralrivel.model

data class RalriVel(
    val id: String,
    val name: String,
    val number: String,
    val documentNumber: String,
    val pin: String
)
