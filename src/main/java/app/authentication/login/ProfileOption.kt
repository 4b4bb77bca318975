package app.authentication.login

/**
 * The options of the profile screen, in the order a login flow lists them.
 */
enum class ProfileOption {
    RALRIVEL,
    FAVOURITES,
    INTEREST,
    ACCOUNT,
    CONSENTS,
}
