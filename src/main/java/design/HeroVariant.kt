package design

/** The hero module's two designs, named by key in the module's config. */
enum class HeroVariant(val key: String) {
    A("A"),
    B("B"),
}
