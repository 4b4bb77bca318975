package app.model

/** One language the app offers, as the language sheet lists it; isSelected marks the current one. */
data class Language(
    val id: String,
    val name: String,
    val locale: String,
    val countryCode: String,
    val isoCode: String = "",
    val direction: String = "",
    val isMain: Boolean,
    val isSelected: Boolean = false,
)
