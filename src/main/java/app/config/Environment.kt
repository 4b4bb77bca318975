/*
 * Pairs each environment constant with a lowercase string value.
 */
package app.config

enum class Environment(val environment: String) {
    PR("pr"),
    QA("qa"),
}
