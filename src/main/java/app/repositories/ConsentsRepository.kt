/*
 * Fetches consent information for a username from MsDspApi in four variants, each scoped by
 * tenantKey(), and hands the two write operations to separate action objects. Every read unwraps
 * the Retrofit response the same way: it returns the decoded body or throws HttpException carrying
 * the response. The guest and prospect reads also send "no-cache" ahead of the tenant key. Both
 * writers receive this repository so they can reach api and tenantKey() through it.
 */
package app.repositories

import base.BaseRepository
import com.weldaria.maker.repositories.remote.api.MsDspApi
import com.weldaria.maker.repositories.remote.dto.profile.consents.ConsentsInfoDto
import repoconfig.RepositoryConfig
import retrofit2.HttpException

class ConsentsRepository(
    config: RepositoryConfig,
    val api: MsDspApi,
) : BaseRepository(config) {

    suspend fun getConsents(username: String): ConsentsInfoDto {
        api.getConsents(tenantKey(), username).run {
            if (isSuccessful) {
                body()?.let {
                    return it
                }
            }
            // A 2xx response with a null body also reaches this throw, so callers get
            // HttpException both for error codes and for empty successes.
            throw HttpException(this)
        }
    }

    suspend fun getFanMeConsents(username: String): ConsentsInfoDto {
        api.getFanMeConsents(tenantKey(), username).run {
            if (isSuccessful) {
                body()?.let {
                    return it
                }
            }
            throw HttpException(this)
        }
    }

    suspend fun getGuestConsents(username: String): ConsentsInfoDto {
        api.getGuestConsents("no-cache", tenantKey(), username).run {
            if (isSuccessful) {
                body()?.let {
                    return it
                }
            }
            throw HttpException(this)
        }
    }

    suspend fun getProspectConsents(username: String): ConsentsInfoDto {
        api.getProspectConsents("no-cache", tenantKey(), username).run {
            if (isSuccessful) {
                body()?.let {
                    return it
                }
            }
            throw HttpException(this)
        }
    }

    /**
     * The action is built and invoked at once, so the call completes normally or throws like the
     * reads.
     */
    suspend fun putFanMeConsents(consents: List<String>, optedOutConsents: List<String>, userId: String) =
        PutFanMeConsentsAction(consents, optedOutConsents, this, userId)()

    suspend fun putProspectConsents(
        marketingConsents: List<String>,
        privacyConsents: List<String>,
        token: String,
        prospectId: String,
    ) = PutProspectConsentsCoroutine(marketingConsents, privacyConsents, this, token, prospectId).put()
}
