package shop.variant

/** The shop module's card designs, by the module's variant key: A a row of cards, B a pager. */
enum class ShopVariant(val key: String) {
    A("A"),
    B("B")
}
