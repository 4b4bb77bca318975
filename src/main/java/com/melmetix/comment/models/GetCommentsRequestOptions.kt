package com.melmetix.comment.models

/**
 * Which comments of the board to list: their order, a creation window, only top-level ones or
 * all, and whether the pages may be cached.
 */
data class GetCommentsRequestOptions(
    val sorting: CommentSortingOptions,
    val since: String?,
    val until: String?,
    val search: String?,
    val topLevel: Boolean,
    val repliedSince: String?,
    val repliedUntil: String?,
    val cacheResults: Boolean,
)
