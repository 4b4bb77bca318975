package domain.models

/** One of the club's social networks: its name, the link it opens and its kind. */
data class SocialNetwork(
    val name: String,
    val url: String,
    val type: String,
)
