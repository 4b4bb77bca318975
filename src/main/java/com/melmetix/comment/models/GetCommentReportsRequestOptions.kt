package com.melmetix.comment.models

/**
 * Which of the current profile's reports to list: those of one status on one board.
 */
data class GetCommentReportsRequestOptions(
    val reportStatus: ReportStatusOptions,
    val commentBoardId: String,
)
