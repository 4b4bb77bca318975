package app.onboarding.model

/**
 * The countries the profile form offers.
 */
data class CountriesInfo(val countries: List<CountryInfo>)

/**
 * A country with its phone prefix.
 */
data class CountryInfo(
    val id: String,
    val name: String,
    val prefix: String,
)
