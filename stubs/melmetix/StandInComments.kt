/*
 * Stand-in for the engagement SDK's server (com.melmetix): comment boards, comments and replies
 * (filtered, ordered and paged per request, with the content filter applied to new ones), and the
 * current profile's comment reports.
 */
package stubs.melmetix

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.time.Instant

internal fun MelmeTixStandIn.registerCommentRoutes() {
    route("GET", "/comment-boards/([^/]+)/") { call -> ok(commentBoards.found(call.groups[0])) }

    route("GET", "/comment-boards/([^/]+)/comments/") { call ->
        val boardId = commentBoards.found(call.groups[0])["id"].asString
        val parentId = call.query["parent_comment_id"]
        val topLevel = call.query["top_level"] == "true"
        val since = call.query["since"]?.let { Instant.parse(it) }
        val until = call.query["until"]?.let { Instant.parse(it) }
        val search = call.query["search"]
        val selected = comments.values.filter { comment ->
            val created = Instant.parse(comment["created_at"].asString)
            val parent = comment["parent_comment_id"]?.takeUnless { it.isJsonNull }?.asString
            comment["comment_board_id"].asString == boardId &&
                (parentId == null || parent == parentId) &&
                (!topLevel || parent == null) &&
                (since == null || created.isAfter(since)) &&
                (until == null || created.isBefore(until)) &&
                (search == null || comment["text"]?.asString?.contains(search, ignoreCase = true) == true)
        }
        val ordered = if (call.query["ordering"] == "created_at") selected else selected.reversed()
        ok(page(call, ordered.map { renderComment(it) }))
    }

    route("POST", "/comment-boards/([^/]+)/comments/") { call ->
        val author = call.requireProfile()
        val board = commentBoards.found(call.groups[0])
        if (board["allow_comments"]?.asBoolean == false) throw StandInFailure(403, "This board takes no comments.")
        val text = call.string("text")?.takeIf { it.isNotBlank() } ?: throw StandInFailure(400, "text is required.")
        val parentId = call.string("parent_comment_id")
        if (parentId != null) {
            val parent = comments.found(parentId)
            if (parent["comment_board_id"].asString != board["id"].asString) throw StandInFailure(400, "Parent is on another board.")
            if (depthOf(parent) + 1 > board["replies_depth"].asInt) throw StandInFailure(400, "Replies may not nest this deep.")
        }
        val filteredText = filtered(text)
        val comment = JsonObject().apply {
            addProperty("id", newId())
            addProperty("comment_board_id", board["id"].asString)
            addString("parent_comment_id", parentId)
            addProperty("text", text)
            addString("image_url", call.string("image_url"))
            addString("custom_data", call.string("custom_data"))
            addProperty("author_id", author["id"].asString)
            addProperty("is_deleted", false)
            add("content_filter", JsonArray().apply { if (filteredText != null) add("filtered") })
            addString("filtered_text", filteredText)
            addProperty("created_at", now())
        }
        comments[comment["id"].asString] = comment
        created(renderComment(comment))
    }

    // A deleted comment stays in its thread, marked deleted.
    route("DELETE", "/comment-boards/([^/]+)/comments/([^/]+)/") { call ->
        val me = call.requireProfile()["id"].asString
        val comment = comments.found(call.groups[1])
        if (comment["comment_board_id"].asString != call.groups[0]) throw StandInFailure(404, "Not found.")
        if (comment["author_id"].asString != me) throw StandInFailure(403, "You may only delete your own comments.")
        comment.addProperty("is_deleted", true)
        comment.addProperty("deleted_by_id", me)
        noContent()
    }

    route("GET", "/comment-reports/") { call ->
        val me = call.requireProfile()["id"].asString
        val boardId = call.query["comment_board_id"]
        val status = call.query["report_status"]
        ok(page(call, commentReports.values.filter {
            it["reported_by_id"].asString == me &&
                (boardId == null || it["comment_board_id"].asString == boardId) &&
                (status == null || it["report_status"].asString == status)
        }))
    }

    route("POST", "/comment-reports/") { call ->
        val me = call.requireProfile()["id"].asString
        val comment = comments.found(call.string("comment_id") ?: throw StandInFailure(400, "comment_id is required."))
        val report = JsonObject().apply {
            addProperty("id", newId())
            addProperty("comment_id", comment["id"].asString)
            addProperty("comment_board_id", comment["comment_board_id"].asString)
            addProperty("report_status", "pending")
            addString("description", call.string("description"))
            addProperty("reported_by_id", me)
            addProperty("created_at", now())
        }
        commentReports[report["id"].asString] = report
        created(report)
    }

    route("DELETE", "/comment-reports/([^/]+)/") { call ->
        val report = commentReports.found(call.groups[0])
        if (report["reported_by_id"].asString != call.requireProfile()["id"].asString) throw StandInFailure(403, "Not your report.")
        commentReports.remove(call.groups[0])
        noContent()
    }
}

/** 1 for a top-level comment's replies, 2 for replies to those, and so on; 0 for a top-level comment. */
private fun MelmeTixStandIn.depthOf(comment: JsonObject): Int {
    var depth = 0
    var parent = comment["parent_comment_id"]?.takeUnless { it.isJsonNull }?.asString
    while (parent != null) {
        depth++
        parent = comments[parent]?.get("parent_comment_id")?.takeUnless { it.isJsonNull }?.asString
    }
    return depth
}

/** A comment with its author's public profile and its count of replies. */
private fun MelmeTixStandIn.renderComment(comment: JsonObject): JsonObject = comment.deepCopy().apply {
    add("author", publicProfile(profiles.found(comment["author_id"].asString)))
    addProperty("replies_count", comments.values.count { it["parent_comment_id"]?.takeUnless { p -> p.isJsonNull }?.asString == comment["id"].asString })
}
