/*
 * Sends each nickname from the current profile flow to analytics.
 */
package com.melmetix.engagementsdk

internal suspend fun ContentSession.trackUsernameChanges() {
    currentProfileOnce.flow().collect {
        analyticService.trackUsername(it.nickname)
    }
}
