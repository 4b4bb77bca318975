/*
 * Holds the application configuration, read from JSON through the @SerializedName keys. Every
 * property has a default, so the class also has a no-argument constructor. Endpoint URLs are used
 * as they are. The template properties contain {placeholders} that callers fill with
 * String.replace: the profile client fills {profile_id} and {block_id}, and
 * getChatRoomUrlFromTemplate fills {chat_room_id}.
 */
package com.melmetix.common.model

import com.google.gson.annotations.SerializedName

/**
 * The application's configuration as the server gives it: its name and the URLs, or URL
 * templates with {placeholders}, of every endpoint the SDK calls.
 */
data class SdkConfiguration(
    @SerializedName("client_id") val clientId: String = "",
    @SerializedName("name") val name: String = "",
    @SerializedName("profile_url") val profileUrl: String = "",
    @SerializedName("profile_detail_url_template") val profileDetailUrlTemplate: String = "",
    @SerializedName("profile_blocks_url") val profileBlocksUrl: String = "",
    @SerializedName("profile_block_detail_url_template") val profileBlockDetailUrlTemplate: String = "",
    @SerializedName("profile_block_ids_url") val profileBlockIdsUrl: String = "",
    @SerializedName("program_detail_url_template") val programDetailUrlTemplate: String = "",
    @SerializedName("create_chat_room_url") val createChatRoomUrl: String = "",
    @SerializedName("chat_room_detail_url_template") val chatRoomDetailUrlTemplate: String = "",
    @SerializedName("chat_room_events_url") val chatRoomEventsUrl: String = "",
    @SerializedName("profile_chat_room_memberships_url") val profileChatRoomMembershipsUrl: String = "",
    @SerializedName("pinned_messages_url") val pinnedMessagesUrl: String = "",
    @SerializedName("pinned_message_detail_url_template") val pinnedMessageDetailUrlTemplate: String = "",
    @SerializedName("user_reactions_url") val userReactionsUrl: String = "",
    @SerializedName("user_reaction_detail_url_template") val userReactionDetailUrlTemplate: String = "",
    @SerializedName("comment_board_detail_url_template") val commentBoardDetailUrlTemplate: String = "",
    @SerializedName("comments_url_template") val commentsUrlTemplate: String = "",
    @SerializedName("comment_detail_url_template") val commentDetailUrlTemplate: String = "",
    @SerializedName("comment_reports_url") val commentReportsUrl: String = "",
    @SerializedName("comment_report_detail_url_template") val commentReportDetailUrlTemplate: String = "",
    @SerializedName("create_widget_url_template") val createWidgetUrlTemplate: String = "",
    @SerializedName("widget_detail_url_template") val widgetDetailUrlTemplate: String = "",
    @SerializedName("widget_schedule_url_template") val widgetScheduleUrlTemplate: String = "",
    @SerializedName("widget_option_url_template") val widgetOptionUrlTemplate: String = "",
    /** Seconds between two polls of the chat room events. */
    @SerializedName("api_polling_interval") val apiPollingInterval: Int = 5,
) {
    // Replaces every occurrence of {chat_room_id} with the id exactly as given, without encoding.
    // For example, a template ending in rooms/{chat_room_id}/ with the id r1 gives a URL ending in
    // rooms/r1/. A template without the placeholder comes back unchanged.
    fun getChatRoomUrlFromTemplate(chatRoomId: String): String =
        chatRoomDetailUrlTemplate.replace("{chat_room_id}", chatRoomId)
}
