package com.ixsafen.blazesdk.core.networking.annotations

/**
 * Marks a user-management call that obtains a token; it carries none itself.
 */
@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class AuthRefreshCall
