package com.melmetix.common

/**
 * Where the host keeps the profile access token between runs. A null token makes the SDK create
 * a new profile and store its token here.
 */
interface AccessTokenDelegate {
    fun getAccessToken(): String?

    fun storeAccessToken(accessToken: String?)
}
