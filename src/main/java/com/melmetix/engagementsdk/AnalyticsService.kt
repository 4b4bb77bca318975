package com.melmetix.engagementsdk

/**
 * Where the SDK reports what the user does; the host gives the implementation.
 */
interface AnalyticsService {
    fun trackSession(sessionId: String)

    fun trackUsername(username: String)

    fun trackConfiguration(configurationName: String)

    fun trackMessageSent(messageId: String, text: String?, imageEnabled: Boolean, roomId: String)

    fun trackPoints(points: Int, rank: Int)
}
