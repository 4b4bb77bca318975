package com.melmetix.comment.models

/**
 * Moderation status of a comment report.
 */
enum class ReportStatusOptions(val key: String) {
    PENDING("pending"),
    DISMISSED("dismissed"),
}
