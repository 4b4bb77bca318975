package actions

/** What a hero call-to-action opens: an app page or a link. */
enum class CtaType(val value: String) {
    PAGE("page"),
    URL("url"),
}
