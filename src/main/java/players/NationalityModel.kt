package players

/**
 * A player's nationality; code is its country code.
 */
data class NationalityModel(
    val id: String,
    val name: String,
    val code: String,
)
