package design

/**
 * The default list-card designs; key is the design key a module's config names.
 */
enum class DefaultValues(val key: String) {
    A("A"),
    B("B"),
}
