package editions

/** The edition a competition (or a team in it) is playing now; [id] is the edition's id. */
data class CurrentEditions(
    val id: String,
)
