/*
 * Wraps MsSettingsApi for notification settings. It reads a list of NotificationsDto, reads and
 * posts per-user, per-device maps of String keys to Boolean flags, sets an enabled flag and links
 * a guest id to a fan id. Each method makes one request and unwraps the response inline, with no
 * state kept between calls. The two methods that return nothing still require a body.
 */
package app.repositories

import base.BaseRepository
import com.weldaria.maker.repositories.remote.api.MsSettingsApi
import com.weldaria.maker.repositories.remote.dto.notifications.NotificationsDto
import com.weldaria.maker.repositories.remote.dto.notifications.PostNotificationsDto
import java.util.Locale
import repoconfig.RepositoryConfig
import retrofit2.HttpException

/**
 * Every call passes "no-cache" and the authorizationHeader() token. Reads throw HttpException unless the response
 * is 2xx with a non-null body.
 */
class NotificationsRepository(
    config: RepositoryConfig,
    val api: MsSettingsApi,
) : BaseRepository(config) {

    suspend fun getNotifications(): List<NotificationsDto> {
        api.getNotifications("no-cache", authorizationHeader()).run {
            if (isSuccessful) {
                body()?.let {
                    return it
                }
            }
            throw HttpException(this)
        }
    }

    suspend fun getNotificationsForUser(
        userId: String,
        deviceToken: String,
    ): Map<String, Boolean> {
        // The API takes deviceToken before userId, the reverse of this method's parameter order.
        api.getNotificationsForUser("no-cache", deviceToken, userId, authorizationHeader()).run {
            if (isSuccessful) {
                body()?.let {
                    return it
                }
            }
            throw HttpException(this)
        }
    }

    /**
     * Null ids are turned into empty strings instead of being rejected, so the request is still
     * sent when either id is missing.
     */
    suspend fun postAssociateGuestFan(guestId: String?, fanId: String?) {
        api.postUserAssociateGuestFan(
            "no-cache",
            guestId.orEmpty(),
            fanId.orEmpty(),
            authorizationHeader()
        ).run {
            // The body is only checked for presence and then dropped, so a 2xx response with an
            // empty body still counts as a failure.
            if (!isSuccessful || body() == null) {
                throw HttpException(this)
            }
        }
    }

    suspend fun postNotifications(
        userId: String,
        deviceToken: String,
        platform: String,
        notificationsSettings: Map<String, Boolean>,
    ): Map<String, Boolean> {
        // The language is read from Locale.getDefault() at call time, for example "en" under an
        // English default locale, so changing the default locale changes what later posts send.
        api.postNotifications(
            "no-cache",
            authorizationHeader(),
            PostNotificationsDto(
                userId,
                deviceToken,
                Locale.getDefault().language,
                platform,
                notificationsSettings
            )
        ).run {
            // The map returned is the one decoded from the response, not the notificationsSettings
            // argument that was sent.
            if (isSuccessful) {
                body()?.let {
                    return it
                }
            }
            throw HttpException(this)
        }
    }

    suspend fun putNotificationsEnabled(userId: String, deviceToken: String, enabled: Boolean) {
        api.putNotificationsEnabled(
            "no-cache",
            deviceToken,
            userId,
            enabled,
            authorizationHeader()
        ).run {
            if (!isSuccessful || body() == null) {
                throw HttpException(this)
            }
        }
    }
}
