package com.melmetix.comment.models

/**
 * Order of a comment list, by the ordering the server takes.
 */
enum class CommentSortingOptions(val ordering: String) {
    NEWEST("-created_at"),
    OLDEST("created_at"),
}
