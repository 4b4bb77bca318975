/*
 * Holds configuration values that Moshi reads from JSON. Every field is a nullable String, so
 * flag-like values such as notificationEnabled or useDsp arrive as text, and callers must parse
 * them.
 */
package com.weldaria.maker.core.data.dto

import androidx.compose.runtime.internal.StabilityInferred
import com.squareup.moshi.Json

@StabilityInferred(parameters = 0)
data class ConfigDto(
    @Json(name = "subscriptionKey") val subscriptionKey: String?,
    val genericSubscriptionKey: String?,
    val xTenantAppKey: String?,
    val tealiumDatasource: String?,
    val tealiumDatalayerVersion: String?,
    val recaptchaKey: String?,
    val useDruid: String?,
    val lltm: String?,
    val mid: String?,
    val applicationId: String?,
    val accessToken: String?,
    val senderId: String?,
    val marketingCloudServerUrl: String?,
    val notificationEnabled: String?,
    val useDsp: String?,
    val firebaseNotificationEnabled: String?,
    val melmeTixKey: String?,
    val useQuaviLor: String?
)
