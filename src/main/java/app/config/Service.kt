/*
 * Pairs each service constant with its lowercase string code in service.
 */
package app.config

enum class Service(
    val service: String,
) {
    GRO("gro"),
    PRE("pre"),
    PRO("pro"),
}
