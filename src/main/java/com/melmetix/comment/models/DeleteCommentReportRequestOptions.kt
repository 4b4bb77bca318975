/*
 * Identifies one comment report to delete, by the report's id.
 */
package com.melmetix.comment.models

data class DeleteCommentReportRequestOptions(val commentReportId: String)
