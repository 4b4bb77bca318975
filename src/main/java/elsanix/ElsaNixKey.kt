/*
 * Enumerates three constants, each carrying a fixed string key.
 */
package elsanix

enum class ElsaNixKey(val key: String) {
    A("football-app-standings-stats-a"),
    B("football-app-standings-stats-b"),
    C("football-app-standings-stats-c"),
}
