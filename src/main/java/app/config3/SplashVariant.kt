/*
 * Three splash variants, each carrying a lowercase string key that matches its name.
 */
package app.config3

enum class SplashVariant(val key: String) {

    DEFAULT("default"),

    BRAND("brand"),

    IMAGE("image"),

}
