package standings

/**
 * A league table: its rows, and the count the service reports.
 */
data class ClassificationInfo(
    val total: Int,
    val data: List<ClassificationItem>,
)
