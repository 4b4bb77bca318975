/*
 * Six analytics hierarchy levels, each an empty string by default.
 */
package analytics.models

data class AnalyticsHierarchy(
    val level1: String = "",
    val level2: String = "",
    val level3: String = "",
    val level4: String = "",
    val level5: String = "",
    val level6: String = ""
)
